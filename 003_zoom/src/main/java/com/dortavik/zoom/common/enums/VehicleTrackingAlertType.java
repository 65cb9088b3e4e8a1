package com.dortavik.zoom.common.enums;

public enum VehicleTrackingAlertType {
  UNS, // 'Undefined now showing' vehicle in market
  DELAY
}
