/*
 * Static JPA metamodel for Invoice: the persistence provider fills each of its eight public static
 * handles at startup, and criteria queries use them as type-checked paths, for example a predicate
 * on invoiceDate or consignmentId, instead of string field names.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.util.Set;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(Invoice.class)
public abstract class Invoice_ extends AbstractEntity_{

	public static volatile SingularAttribute<Invoice, String> invoiceNumber;
	public static volatile SingularAttribute<Invoice, Long> consignmentId;
	public static volatile SingularAttribute<Invoice, DateTime> invoiceDate;
	public static volatile SingularAttribute<Invoice, Double> weight;
	public static volatile SingularAttribute<Invoice, Double> value;
	/**
	 * Typed as a singular attribute, since the field is a converted basic column.
	 */
	public static volatile SingularAttribute<Invoice, Set<Long>> uploadedFileRecordIds;
	/**
	 * Handles are named after the entity fields, and their Java types must match those fields for
	 * the provider to bind them.
	 */
	public static volatile SingularAttribute<Invoice, Long> id;
	public static volatile SingularAttribute<Invoice, Integer> packageCount;

}
