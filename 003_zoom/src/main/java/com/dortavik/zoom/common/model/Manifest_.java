/*
 * Static JPA metamodel for Manifest, with eleven typed attribute handles for criteria queries that
 * the provider fills at startup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ManifestStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Manifest.class)
public abstract class Manifest_ extends AbstractEntity_ {

	public static volatile SingularAttribute<Manifest, ManifestStatus> status;
	public static volatile SingularAttribute<Manifest, Double> totalVolume;
	public static volatile SingularAttribute<Manifest, String> cargonetBarcode;
	public static volatile SingularAttribute<Manifest, String> manifestName;
	/**
	 * Handles use field names, so totalWeight, totalVolume and totalBoxes address the weight,
	 * volume and boxes columns, and a criteria query sees the stored value, null included, not the
	 * zero the entity getters return.
	 */
	public static volatile SingularAttribute<Manifest, Double> totalWeight;
	public static volatile SingularAttribute<Manifest, Long> tripId;
	public static volatile SingularAttribute<Manifest, Long> id;
	public static volatile SingularAttribute<Manifest, Long> toLocationId;
	public static volatile SingularAttribute<Manifest, Long> fromLocationId;
	public static volatile SingularAttribute<Manifest, Integer> totalBoxes;
	public static volatile SingularAttribute<Manifest, Long> cargonetUnavailableReasonId;
}
