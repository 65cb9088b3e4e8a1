/*
 * Maps one row of the deps_document table: a document of a given type, tied by a plain Long id to
 * a DEPS record, with its location kept as a URL string. Lombok generates the accessors, both
 * constructors and a builder.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DEPSDocumentType;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "deps_document")
@Getter
@Setter
@NoArgsConstructor
@ToString
@AllArgsConstructor
@Builder
public class DEPSDocument extends AbstractCreateDeleteEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * With IDENTITY generation, id stays null until the insert runs, because the database assigns
   * it.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "deps_id")
  private Long depsId;

  /**
   * The column holds the enum constant's name, so renaming a constant leaves existing rows
   * unreadable, while reordering constants is harmless.
   */
  @Column(name = "deps_document_type")
  @Enumerated(EnumType.STRING)
  private DEPSDocumentType depsDocumentType;

  @Column(name = "document_url")
  private String documentUrl;

}
