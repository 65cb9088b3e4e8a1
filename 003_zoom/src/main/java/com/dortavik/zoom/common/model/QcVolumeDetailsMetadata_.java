/*
 * Static metamodel for QcVolumeDetailsMetadata. The key attribute is typed by VolumeDetailsKey, so
 * Criteria predicates compare against enum constants, which the entity stores as their names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.VolumeDetailsKey;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(QcVolumeDetailsMetadata.class)
public abstract class QcVolumeDetailsMetadata_ extends AbstractEntity_ {

	public static volatile SingularAttribute<QcVolumeDetailsMetadata, String> qcVolumeDetailsValue;
	public static volatile SingularAttribute<QcVolumeDetailsMetadata, Long> id;
	public static volatile SingularAttribute<QcVolumeDetailsMetadata, VolumeDetailsKey> qcVolumeDetailsKey;
	public static volatile SingularAttribute<QcVolumeDetailsMetadata, Boolean> isActive;
	/**
	 * Fetching all metadata rows for one volume-details record is an equality predicate on this
	 * Long attribute.
	 */
	public static volatile SingularAttribute<QcVolumeDetailsMetadata, Long> qcVolumeDetailsId;

}
