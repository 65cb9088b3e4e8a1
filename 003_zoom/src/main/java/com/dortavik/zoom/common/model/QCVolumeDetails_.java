/*
 * Static metamodel for QCVolumeDetails, exposing the owning consignment id, length, breadth,
 * height, volume, box count and unit as typed attributes that the JPA provider fills in at
 * startup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;
import com.dortavik.zoom.util.commons.enums.Unit;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(QCVolumeDetails.class)
public abstract class QCVolumeDetails_ extends AbstractEntity_ {

	public static volatile SingularAttribute<QCVolumeDetails, Double> volume;
	/**
	 * Typed by the Unit enum, so predicates on this attribute compare against Unit constants, not
	 * strings.
	 */
	public static volatile SingularAttribute<QCVolumeDetails, Unit> unit;
	public static volatile SingularAttribute<QCVolumeDetails, Double> breadth;
	/**
	 * A bare Long id rather than an association, so queries match consignments by id equality.
	 */
	public static volatile SingularAttribute<QCVolumeDetails, Long> consignmentId;
	public static volatile SingularAttribute<QCVolumeDetails, Double> length;
	public static volatile SingularAttribute<QCVolumeDetails, Integer> numberOfBoxes;
	public static volatile SingularAttribute<QCVolumeDetails, Long> id;
	public static volatile SingularAttribute<QCVolumeDetails, Double> height;

}
