/*
 * JPA static metamodel for ZoomUserLocationMapping. The provider fills these static attributes
 * when the persistence unit starts, so Criteria queries can name locationId, locationType, id and
 * zoomUserId with type checks instead of strings.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.LocationType;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ZoomUserLocationMapping.class)
public abstract class ZoomUserLocationMapping_
    extends AbstractCreateDeleteEntity_ {
  public static volatile SingularAttribute<ZoomUserLocationMapping, Long> locationId;
  public static volatile SingularAttribute<ZoomUserLocationMapping, LocationType> locationType;
  public static volatile SingularAttribute<ZoomUserLocationMapping, Long> id;
  public static volatile SingularAttribute<ZoomUserLocationMapping, Long> zoomUserId;
}
