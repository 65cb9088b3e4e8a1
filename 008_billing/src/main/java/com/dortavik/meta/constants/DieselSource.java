package com.dortavik.meta.constants;

/**
 * Source of diesel rates, as a contract's DIESEL_RATE_SOURCE attribute and the meta store's diesel
 * master name it.
 */
public enum DieselSource {
  IOCL,
  MY_PETROL_PRICE,
  IOCL_IF_NOT_MY_PETROL_PRICE
}
