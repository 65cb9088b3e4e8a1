/*
 * Static metamodel for VolumeDetails, giving type-safe Criteria paths to its dimensions, unit, box
 * count, consignment id and metadata list. The provider fills it at startup, and any field stays
 * null until then.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;
import com.dortavik.zoom.util.commons.enums.Unit;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VolumeDetails.class)
public abstract class VolumeDetails_ extends AbstractEntity_ {

	public static volatile SingularAttribute<VolumeDetails, Double> volume;
	public static volatile SingularAttribute<VolumeDetails, Unit> unit;
	public static volatile SingularAttribute<VolumeDetails, Double> breadth;
	/**
	 * A ListAttribute: a Criteria query reaches fields of the metadata entries through a join on
	 * this path, not through get().
	 */
	public static volatile ListAttribute<VolumeDetails, VolumeDetailsMetadata> volumeDetailsMetadata;
	public static volatile SingularAttribute<VolumeDetails, Long> consignmentId;
	public static volatile SingularAttribute<VolumeDetails, Double> length;
	/**
	 * Integer, so a sum or comparison over box counts uses numeric Criteria expressions on Integer
	 * values.
	 */
	public static volatile SingularAttribute<VolumeDetails, Integer> numberOfBoxes;
	public static volatile SingularAttribute<VolumeDetails, Long> id;
	public static volatile SingularAttribute<VolumeDetails, Double> height;

}
