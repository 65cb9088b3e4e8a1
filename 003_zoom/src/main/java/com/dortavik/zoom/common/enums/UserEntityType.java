package com.dortavik.zoom.common.enums;

public enum UserEntityType {

  CLIENT,//Refers to customer
  ORGANIZATION,
  BP,
  RP,
  NONE
}
