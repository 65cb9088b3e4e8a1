/*
 * Static metamodel for QCInvoiceDetails, giving typed Criteria handles for its id, consignment and
 * invoice ids, invoice number and invoice value.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(QCInvoiceDetails.class)
public abstract class QCInvoiceDetails_ extends AbstractEntity_ {

	/**
	 * Mapped as a plain Long rather than an association, so a query ties invoice details to a
	 * consignment by comparing ids instead of joining.
	 */
	public static volatile SingularAttribute<QCInvoiceDetails, Long> consignmentId;
	public static volatile SingularAttribute<QCInvoiceDetails, Long> invoiceId;
	public static volatile SingularAttribute<QCInvoiceDetails, Long> id;
	public static volatile SingularAttribute<QCInvoiceDetails, Double> invoiceValue;
	public static volatile SingularAttribute<QCInvoiceDetails, String> invoiceNo;

}
