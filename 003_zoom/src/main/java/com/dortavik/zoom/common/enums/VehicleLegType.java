package com.dortavik.zoom.common.enums;

public enum VehicleLegType {
  FMLM, //Vehicle can only be used in first mile or last mile hub to warehouse movement
  MM;//Vehicle can be used in middle mile warehouse to warehouse movement
}
