/*
 * Two document kinds; valueOf accepts only POD or DACC.
 */
package com.dortavik.zoom.billing.enums;

public enum DocumentType {

  POD, DACC
}
