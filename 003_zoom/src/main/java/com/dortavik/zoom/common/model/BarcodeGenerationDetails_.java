/*
 * Typed JPA static metamodel for BarcodeGenerationDetails, extending AbstractVersionedEntity_ to
 * mirror the entity's superclass, so criteria queries can select rows by location code or barcode
 * characters.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BarcodeGenerationDetails.class)
public abstract class BarcodeGenerationDetails_ extends AbstractVersionedEntity_ {

  public static volatile SingularAttribute<BarcodeGenerationDetails, String> barcodeCharacters;
  public static volatile SingularAttribute<BarcodeGenerationDetails, Long> id;
  public static volatile SingularAttribute<BarcodeGenerationDetails, String> locationCode;
}
