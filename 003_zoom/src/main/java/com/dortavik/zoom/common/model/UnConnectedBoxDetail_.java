/*
 * JPA static metamodel for UnConnectedBoxDetail. The persistence provider fills each static
 * attribute when the persistence unit starts, so criteria queries can name the entity's fields
 * with checked types instead of strings. Inherited attributes come from the superclass metamodel.
 * Each attribute name must match an entity field name exactly.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UnConnectedBoxDetail.class)
public abstract class UnConnectedBoxDetail_ extends AbstractCreateDeleteEntity_ {
	/**
	 * These fields stay null until the provider initializes them, so using them before the entity
	 * manager factory is built fails.
	 */
	public static volatile SingularAttribute<UnConnectedBoxDetail, Long> clientId;
	public static volatile SingularAttribute<UnConnectedBoxDetail, String> barcodeDigit;
	public static volatile SingularAttribute<UnConnectedBoxDetail, String> origin;
	public static volatile SingularAttribute<UnConnectedBoxDetail, String> destination;
	public static volatile SingularAttribute<UnConnectedBoxDetail, Long> destinationId;
	/**
	 * Matches the Java field cNote, not the column name cnote.
	 */
	public static volatile SingularAttribute<UnConnectedBoxDetail, String> cNote;
	public static volatile SingularAttribute<UnConnectedBoxDetail, Long> originId;
	public static volatile SingularAttribute<UnConnectedBoxDetail, Long> depsId;
	public static volatile SingularAttribute<UnConnectedBoxDetail, String> selectedBarcode;
	public static volatile SingularAttribute<UnConnectedBoxDetail, String> client;
	public static volatile SingularAttribute<UnConnectedBoxDetail, Long> id;
	public static volatile SingularAttribute<UnConnectedBoxDetail, String> invoice;
	public static volatile SingularAttribute<UnConnectedBoxDetail, String> remarks;
	public static volatile SingularAttribute<UnConnectedBoxDetail, String> clientBarcode;
}
