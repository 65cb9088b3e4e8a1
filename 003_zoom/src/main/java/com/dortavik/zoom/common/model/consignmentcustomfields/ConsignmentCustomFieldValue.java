/*
 * Maps a row of consignment_custom_field_value. Each row holds a consignment id, a metadata id, a
 * string value, an array index, an optional JSON map and an active flag. The entity also declares
 * the ConsignmentCustomFieldMapping result-set mapping. Native queries name that mapping to build
 * ConsignmentCustomFieldValueDTO objects directly instead of managed entities.
 */
package com.dortavik.zoom.common.model.consignmentcustomfields;

import com.dortavik.zoom.common.converter.JsonConverter;
import com.dortavik.zoom.common.dto.consignmentcustomfields.ConsignmentCustomFieldValueDTO;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * The mapping calls the DTO constructor whose parameters match these six columns in this order and
 * these types. The native query must therefore alias its columns exactly as named here, and the
 * DTO must keep a matching constructor. consignmentId arrives as BigInteger, not Long, and
 * jsonValue is not included.
 */
@SqlResultSetMappings(
    @SqlResultSetMapping(
        name = "ConsignmentCustomFieldMapping",
        classes = @ConstructorResult(targetClass = ConsignmentCustomFieldValueDTO.class,
            columns = { @ColumnResult(name = "customFieldsMetadataIdentifier", type = String.class),
                @ColumnResult(name = "fieldName", type = String.class),
                @ColumnResult(name = "consignmentId", type = BigInteger.class),
                @ColumnResult(name = "value", type = String.class),
                @ColumnResult(name = "index", type = Integer.class),
                @ColumnResult(name = "isActive", type = Boolean.class), })
    ))
@Entity
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@NoArgsConstructor
@Setter
@ToString(callSuper = true)
@Table(name = "consignment_custom_field_value")
public class ConsignmentCustomFieldValue extends AbstractEntity implements Serializable {

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "metadata_id")
  private Long metadataId;

  @Column(name = "value")
  private String value;

  // The field is index but the column is array_index; a native query using the mapping above must
  // alias that column as index.
  @Column(name = "array_index")
  private Integer index;

  // JsonConverter stores the whole map in the json_value column. Unlike ZoomUser.metadata it has
  // no default, so it stays null until set.
  @Convert(converter = JsonConverter.class)
  @Column(name = "json_value")
  private Map<String, String> jsonValue;

  // A Boolean wrapper, so a row can hold null here as well as true or false.
  @Column(name = "is_active")
  private Boolean isActive;

}
