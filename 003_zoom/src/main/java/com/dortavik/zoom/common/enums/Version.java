package com.dortavik.zoom.common.enums;

public enum Version {
  NA,
  V1,
  V2,
  V3, //Zoom consignment model
  /**
   * valueOf is case-sensitive, so "V3A" or "v3b" matches no constant.
   */
  V3a,//Non CoC part of zoom consignment model
  V3b//CoC part of zoom consignment model
}
