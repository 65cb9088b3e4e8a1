package com.dortavik.zoom.datastore.enums;

/**
 * The two kinds of pincode serviceability the datastore keeps, each with its own category names
 * (the oda_category_name and opa_category_name parameters): out-of-delivery-area and
 * out-of-pickup-area.
 */
public enum PincodeServiceType {
  ODA,
  OPA
}
