package com.dortavik.zoom.common.enums;

/**
 * Besides its name and ordinal, each constant carries no data.
 */
public enum ConsignmentHandoverType {
  //Handover at the time of delivery
  NORMAL,
  //Handover to deliver RTO or forward shipments
  RECOVERY,
  //Handover to the client in case of handling damage cases
  WRITE_OFF,
  //There will be an OFD attempt along with security deposit to be collected in case of CR
  //Also, analogous to older AD Recommended Cnote
  SECURITY_DEPOSIT
}
