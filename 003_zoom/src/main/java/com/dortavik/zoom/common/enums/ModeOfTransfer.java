/*
 * Ways a transfer is carried out: in person, by feeder, or by feeder vendor.
 */
package com.dortavik.zoom.common.enums;

public enum ModeOfTransfer {
  IN_PERSON_TRANSFER,FEEDER_TRANSFER,FEEDER_VENDOR
}
