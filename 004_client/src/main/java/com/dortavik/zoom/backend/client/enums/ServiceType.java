/*
 * Enumerates service types and declares a single constant, EXPRESS.
 */
package com.dortavik.zoom.backend.client.enums;

public enum ServiceType {
  EXPRESS
}
