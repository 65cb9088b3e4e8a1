/*
 * Typed JPA static metamodel for BoxHistory, letting criteria queries search history rows by box
 * id, barcode, consignment, status or location, with the text location and locationId as separate
 * attributes; inherited attributes come from AbstractEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BoxStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BoxHistory.class)
public abstract class BoxHistory_ extends AbstractEntity_ {

  public static volatile SingularAttribute<BoxHistory, Long> locationId;
  public static volatile SingularAttribute<BoxHistory, Long> consignmentId;
  public static volatile SingularAttribute<BoxHistory, String> location;
  public static volatile SingularAttribute<BoxHistory, Long> id;
  public static volatile SingularAttribute<BoxHistory, Long> boxId;
  public static volatile SingularAttribute<BoxHistory, String> barCode;
  public static volatile SingularAttribute<BoxHistory, BoxStatus> status;
}
