/*
 * Converts a list of RetailSpotClauseDto to a JSON string column and back. An empty or null list
 * is stored as null, and an empty and blank column reads back as a new empty list. Parse
 * exceptions are logged and rethrown as ZoomBillingException.
 */
package com.dortavik.zoom.billing.entity.mysql.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotClauseDto;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.util.List;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

@Converter
public class RetailSpotClauseConverter implements AttributeConverter<List<RetailSpotClauseDto>, String> {


  private static final Logger log = LoggerFactory.getLogger(RetailSpotClauseConverter.class);

  @Override
  public String convertToDatabaseColumn(List<RetailSpotClauseDto> dtos) {
    // Spring's CollectionUtils counts null and empty lists alike, so neither one produces an empty
    // JSON array.
    if (!CollectionUtils.isEmpty(dtos)) {
      return CommonUtils.generateStringJson(dtos);
    }
    return null;
  }

  @Override
  public List<RetailSpotClauseDto> convertToEntityAttribute(String value) {
    if (StringUtils.isEmpty(value) && StringUtils.isBlank(value)) {
      // Guava returns a mutable ArrayList, so callers can add clauses to an entity loaded from an
      // empty column.
      return Lists.newArrayList();
    } else {
      try {
        return CommonUtils.getObjectFromString(value, new TypeReference<List<RetailSpotClauseDto>>() {
        });
      } catch (Exception e) {
        RetailSpotClauseConverter.log.error(
            "Exception while parsing Retail Spot Clause from string : {}, Exception - ",
            value,
            e);
        throw new ZoomBillingException("Unable to parse Retail Spot Clause : " + value);
      }
    }
  }
}
