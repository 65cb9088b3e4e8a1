/*
 * Static JPA metamodel for the Locality entity, declaring seven typed attribute handles, among
 * them status, latitude, longitude, code and pincodeId, for criteria queries; it extends
 * AbstractEntity_, and the provider fills the handles at startup.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Locality.class)
public abstract class Locality_ extends AbstractEntity_{

	public static volatile SingularAttribute<Locality, OperationalStatus> status;
	public static volatile SingularAttribute<Locality, String> geofencing;
	public static volatile SingularAttribute<Locality, Double> longitude;
	public static volatile SingularAttribute<Locality, Double> latitude;
	public static volatile SingularAttribute<Locality, String> code;
	public static volatile SingularAttribute<Locality, Long> pincodeId;
	public static volatile SingularAttribute<Locality, Long> id;

}
