package com.dortavik.zoom.backend.client.enums;

/**
 * Action on a return-to-origin (RTO) consignment, sent by name in the RTO path: create the RTO consignment note, or only initiate the return.
 */
public enum RTOAction {
  CREATE_RTO_CNOTE,
  INITIATE
}
