/*
 * Lists the two length units, inches and centimetres, as enum constants.
 */
package com.dortavik.zoom.error.correction.client.enums;

public enum Unit {
  IN, CM
}
