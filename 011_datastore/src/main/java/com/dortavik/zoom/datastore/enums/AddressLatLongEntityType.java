package com.dortavik.zoom.datastore.enums;

/**
 * What an address's lat/long was captured for; the constant names match
 * DatastoreRestConstant.ADDRESS_LAT_LONG_ENTITY_TYPE_*.
 */
public enum AddressLatLongEntityType {
  DELIVERY_CONSIGNMENT
}
