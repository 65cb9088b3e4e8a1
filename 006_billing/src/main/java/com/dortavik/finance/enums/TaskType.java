package com.dortavik.finance.enums;

/**
 * Kind of scheduled task.
 */
public enum TaskType {
  CMS_CLIENT_ADDRESS_UPDATE,
  INVOICE_CLIENT_SETTING_UPDATE
}
