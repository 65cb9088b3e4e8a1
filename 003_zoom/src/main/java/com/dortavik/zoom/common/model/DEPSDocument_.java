/*
 * Declares the JPA static metamodel for DEPSDocument, letting Criteria queries filter on depsId,
 * document type and URL with typed paths; the provider populates the fields at startup, and
 * inherited attributes come from the AbstractCreateDeleteEntity_ metamodel.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DEPSDocumentType;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DEPSDocument.class)
public abstract class DEPSDocument_ extends AbstractCreateDeleteEntity_ {
  public static volatile SingularAttribute<DEPSDocument, DEPSDocumentType> depsDocumentType;
  public static volatile SingularAttribute<DEPSDocument, Long> depsId;
  public static volatile SingularAttribute<DEPSDocument, String> documentUrl;
  public static volatile SingularAttribute<DEPSDocument, Long> id;
}
