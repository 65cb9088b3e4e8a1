/*
 * Base for JSON column converters. Subclasses give the target TypeReference and the value to use
 * for an empty column, and this class writes non-null attributes through CommonUtils and reads
 * them back.
 */
package com.dortavik.zoom.billing.entity.mysql.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;

import javax.persistence.AttributeConverter;

public abstract class GenericBaseConverter<T> implements AttributeConverter<T, String> {

  @Override
  public String convertToDatabaseColumn(T attribute) {
    if (null != attribute) {
      return CommonUtils.generateStringJson(attribute);
    }
    return null;
  }

  @Override
  public T convertToEntityAttribute(String value) {
    if (StringUtils.isEmpty(value)) {
      return getNullDefaultValue();
    } else {
      // A null result from CommonUtils counts as a parse failure and raises ZoomBillingException
      // naming the value and the target type.
      T objectFromString = CommonUtils.getObjectFromString(value, getTypeReference());
      if (objectFromString != null) {
        return objectFromString;
      } else {
        throw new ZoomBillingException(
            String.format(
                "Unable to parse value: %s to an object of Type: %s",
                value, getTypeReference().getType()));
      }
    }
  }

  /**
   * Returned for an empty column and called again on every such read.
   */
  protected abstract T getNullDefaultValue();

  protected abstract TypeReference<T> getTypeReference();
}
