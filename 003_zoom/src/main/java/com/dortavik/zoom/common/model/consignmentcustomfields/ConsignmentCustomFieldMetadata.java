/*
 * Maps a row of consignment_custom_field_metadata, made of a generated id, an identifier enum
 * stored by name, a field name and an optional set of allowed string values. The allowed values
 * are kept as JSON in one column. Lombok generates the accessors, and the implicit default
 * constructor serves JPA.
 */
package com.dortavik.zoom.common.model.consignmentcustomfields;

import com.dortavik.zoom.common.converter.StringSetJsonConverter;
import com.dortavik.zoom.common.enums.CustomFieldsMetadataIdentifier;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Entity
@FieldDefaults(level = AccessLevel.PRIVATE)
@Setter
@Getter
@Table(name = "consignment_custom_field_metadata")
public class ConsignmentCustomFieldMetadata extends AbstractEntity implements Serializable {

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * The Java field is customFieldsMetadataIdentifier but the column is identifier, so Criteria and
   * JPQL use the field name while native SQL uses the column name.
   */
  @Column(name = "identifier")
  @Enumerated(value = EnumType.STRING)
  private CustomFieldsMetadataIdentifier customFieldsMetadataIdentifier;

  @Column(name = "field_name")
  private String fieldName;

  /**
   * Defaults to null, not an empty set, so readers must handle null; StringSetJsonConverter maps
   * the set to the enum_values column.
   */
  @Column(name = "enum_values")
  @Convert(converter = StringSetJsonConverter.class)
  private Set<String> enumValues = null;
}
