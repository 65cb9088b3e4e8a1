/*
 * Holds one CMS event name, a contract custom-fields update; the trailing comma is legal Java.
 */
package com.dortavik.zoom.billing.enums;

public enum CmsEventName {
  CONTRACT_CUSTOM_FIELDS_UPDATE,
}
