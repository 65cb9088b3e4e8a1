/*
 * JPA static metamodel for ReplacedBarcodeMapping, used for typed Criteria query paths. The
 * persistence provider fills these fields at startup; each name must match an entity field
 * exactly.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ReplacedBarcodeMapping.class)
public abstract class ReplacedBarcodeMapping_ extends AbstractCreateDeleteEntity_ {

  public static volatile SingularAttribute<ReplacedBarcodeMapping, Long> id;
  public static volatile SingularAttribute<ReplacedBarcodeMapping, String> oldBarcode;
  public static volatile SingularAttribute<ReplacedBarcodeMapping, String> barcode;
  public static volatile SingularAttribute<ReplacedBarcodeMapping, String> cNote;
}
