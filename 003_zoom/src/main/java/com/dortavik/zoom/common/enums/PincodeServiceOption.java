/*
 * Names the two services a pincode can offer: pickup and delivery.
 */
package com.dortavik.zoom.common.enums;

public enum PincodeServiceOption {

  PICKUP, DELIVERY;

}
