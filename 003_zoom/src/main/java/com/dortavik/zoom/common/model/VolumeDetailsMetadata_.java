/*
 * Static metamodel for VolumeDetailsMetadata. The provider fills it at startup so Criteria queries
 * can filter metadata rows by key, value, owner id or active flag without string attribute names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.VolumeDetailsKey;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VolumeDetailsMetadata.class)
public abstract class VolumeDetailsMetadata_ extends AbstractEntity_ {

	public static volatile SingularAttribute<VolumeDetailsMetadata, String> volumeDetailsValue;
	/**
	 * A plain Long path rather than a relation, so a query joins to the owning record by comparing
	 * ids explicitly.
	 */
	public static volatile SingularAttribute<VolumeDetailsMetadata, Long> volumeDetailsId;
	public static volatile SingularAttribute<VolumeDetailsMetadata, Long> id;
	public static volatile SingularAttribute<VolumeDetailsMetadata, VolumeDetailsKey> volumeDetailsKey;
	public static volatile SingularAttribute<VolumeDetailsMetadata, Boolean> isActive;

	
}
