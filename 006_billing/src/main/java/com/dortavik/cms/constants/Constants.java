package com.dortavik.cms.constants;

/**
 * Error codes the contract service (CMS) answers with, compared against a failed call's app error
 * code.
 */
public final class Constants {

  public static final Integer CONTRACT_NOT_FOUND_ERROR_CODE = 1001;
  public static final Integer LANE_NOT_FOUND_ERROR_CODE = 1002;

  private Constants() {
  }
}
