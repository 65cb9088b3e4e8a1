/*
 * Choice between pickup and delivery service, one enum constant each.
 */
package com.dortavik.zoom.backend.client.enums;

public enum PincodeServiceOption {
  PICKUP, DELIVERY
}
