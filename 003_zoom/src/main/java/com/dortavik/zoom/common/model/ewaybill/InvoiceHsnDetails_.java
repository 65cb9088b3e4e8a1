/*
 * Static JPA metamodel for InvoiceHsnDetails. The persistence provider fills these attributes at
 * startup so Criteria queries can name columns in a type-checked way; the parent's attributes come
 * from AbstractEntity_.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(InvoiceHsnDetails.class)
public abstract class InvoiceHsnDetails_ extends AbstractEntity_ {

  public static volatile SingularAttribute<InvoiceHsnDetails, Long> hsnId;
  public static volatile SingularAttribute<InvoiceHsnDetails, BigDecimal> amount;
  public static volatile SingularAttribute<InvoiceHsnDetails, Long> invoiceId;
  public static volatile SingularAttribute<InvoiceHsnDetails, Long> id;
  public static volatile SingularAttribute<InvoiceHsnDetails, Boolean> isActive;
}
