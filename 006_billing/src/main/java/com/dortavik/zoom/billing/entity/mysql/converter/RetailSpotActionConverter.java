/*
 * Stores one RetailSpotActionDto as a JSON string column. A null DTO is written as null, and a
 * column that StringUtils finds both empty and blank reads back as null. Other text is parsed
 * through CommonUtils, and any exception is logged and rethrown as ZoomBillingException.
 */
package com.dortavik.zoom.billing.entity.mysql.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotActionDto;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Converter
public class RetailSpotActionConverter implements AttributeConverter<RetailSpotActionDto, String> {


  private static final Logger log = LoggerFactory.getLogger(RetailSpotActionConverter.class);

  @Override
  public String convertToDatabaseColumn(RetailSpotActionDto dto) {
    if (dto != null) {
      // Serialisation goes through CommonUtils, the same helper the other converters use for
      // writing.
      return CommonUtils.generateStringJson(dto);
    }
    return null;
  }

  @Override
  public RetailSpotActionDto convertToEntityAttribute(String value) {
    if (StringUtils.isEmpty(value) && StringUtils.isBlank(value)) {
      return null;
    } else {
      try {
        // Whatever CommonUtils returns, including null, is passed back unchanged; only a thrown
        // exception reaches the catch below.
        return CommonUtils.getObjectFromString(value, new TypeReference<RetailSpotActionDto>() {
        });
      } catch (Exception e) {
        RetailSpotActionConverter.log.error(
            "Exception while parsing Retail Spot Action from string : {}, Exception - ",
            value,
            e);
        throw new ZoomBillingException("Unable to parse Retail Spot Action : " + value);
      }
    }
  }
}
