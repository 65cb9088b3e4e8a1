/*
 * Three cnote kinds, retail, normal and normal to-pay; valueOf matches only these exact names.
 */
package com.dortavik.zoom.billing.enums;

public enum CnoteType {

  RETAIL, NORMAL,NORMAL_TO_PAY
}
