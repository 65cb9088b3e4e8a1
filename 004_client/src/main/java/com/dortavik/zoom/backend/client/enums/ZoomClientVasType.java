package com.dortavik.zoom.backend.client.enums;

/**
 * Value-added service of a client whose details the backend is asked for; sent by name.
 */
public enum ZoomClientVasType {
  COD_DOD,
  ONLINE
}
