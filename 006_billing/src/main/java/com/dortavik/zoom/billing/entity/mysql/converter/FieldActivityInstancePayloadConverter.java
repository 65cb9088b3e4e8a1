/*
 * Supplies GenericBaseConverter with the FieldActivityInstanceDetailDTO list type and an
 * empty-list default, and the base class does the JSON reading and writing.
 */
package com.dortavik.zoom.billing.entity.mysql.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.dortavik.zoom.billing.dto.FieldActivityInstanceDetailDTO;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Converter;

@Converter
public class FieldActivityInstancePayloadConverter
    extends GenericBaseConverter<List<FieldActivityInstanceDetailDTO>> {

  /**
   * Built once and shared, because the captured list type is fixed.
   */
  private static final TypeReference<List<FieldActivityInstanceDetailDTO>> TYPE_REFERENCE =
      new TypeReference<List<FieldActivityInstanceDetailDTO>>() {};

  @Override
  protected List<FieldActivityInstanceDetailDTO> getNullDefaultValue() {
    // A new list on each call keeps entities loaded from empty columns from sharing one mutable
    // list.
    return new ArrayList<>();
  }

  @Override
  protected TypeReference<List<FieldActivityInstanceDetailDTO>> getTypeReference() {
    return TYPE_REFERENCE;
  }
}
