/*
 * Static JPA metamodel for ConsignmentDocumentCheckList, filled by the persistence provider and
 * used for type-checked Criteria queries. Because the entity has no superclass, this class extends
 * nothing.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.States;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentDocumentCheckList.class)
public abstract class ConsignmentDocumentCheckList_ {

  public static volatile SingularAttribute<ConsignmentDocumentCheckList, String> industryType;
  /**
   * Its type argument names the entity's nested enum, so moving that enum out of the entity means
   * updating it here too.
   */
  public static volatile SingularAttribute<ConsignmentDocumentCheckList, ConsignmentDocumentCheckList.FromTransitTo> fromTransitTo;
  public static volatile SingularAttribute<ConsignmentDocumentCheckList, ConsignmentDocumentCheckList.DocumentType> documentType;
  public static volatile SingularAttribute<ConsignmentDocumentCheckList, String> document;
  public static volatile SingularAttribute<ConsignmentDocumentCheckList, Long> id;
  public static volatile SingularAttribute<ConsignmentDocumentCheckList, States> state;
  public static volatile SingularAttribute<ConsignmentDocumentCheckList, Double> minInvoiceValue;

}
