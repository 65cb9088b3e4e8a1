/*
 * Maps a row of client_custom_field_metadata, made of a generated id, an identifier kept as its
 * enum name and a field name. Lombok generates the getters, setters and the no-argument
 * constructor.
 */
package com.dortavik.zoom.common.model.clientcustomfields;

import com.dortavik.zoom.common.enums.ClientCustomFieldsMetadataIdentifier;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Entity
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@NoArgsConstructor
@Setter
@Table(name = "client_custom_field_metadata")
public class ClientCustomFieldMetadata extends AbstractEntity implements Serializable {

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored by constant name, so renaming a ClientCustomFieldsMetadataIdentifier constant breaks
   * rows already written under the old name.
   */
  @Column(name = "identifier")
  @Enumerated(value = EnumType.STRING)
  private ClientCustomFieldsMetadataIdentifier identifier;

  /**
   * Plain text column with no length or uniqueness rule declared here.
   */
  @Column(name = "field_name")
  private String fieldName;
}
