/*
 * Converts a list of DieselRateDTO to a JSON string column and back. Writing a null or empty list
 * stores null, and reading an empty value gives a fresh empty list. Unparsable text is logged with
 * its full stack trace and rethrown as ZoomBillingException.
 */
package com.dortavik.zoom.billing.entity.mysql.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.zoom.billing.dto.DieselRateDTO;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

@Converter
public class DieselRateDTOConverter implements AttributeConverter<List<DieselRateDTO>, String> {

  private static final Logger log = LoggerFactory.getLogger(DieselRateDTOConverter.class);

  @Override
  public String convertToDatabaseColumn(List<DieselRateDTO> dtos) {
    // Spring's CollectionUtils treats null and empty alike, so an empty list is stored as null
    // rather than as an empty JSON array.
    if (!CollectionUtils.isEmpty(dtos)) {
      return CommonUtils.generateStringJson(dtos);
    }
    return null;
  }

  @Override
  public List<DieselRateDTO> convertToEntityAttribute(String value) {
    List<DieselRateDTO> dieselRateDTOS = new ArrayList<>();
    if (StringUtils.isEmpty(value) && StringUtils.isBlank(value)) {
      return dieselRateDTOS;
    } else {
      try {
        // A new mapper with default settings is built for each read, so unlike the
        // consignment-book converter, unknown JSON properties make parsing fail.
        ObjectMapper objectMapper = new ObjectMapper();
        dieselRateDTOS = objectMapper.readValue(value, new TypeReference<List<DieselRateDTO>>() {
        });
        return dieselRateDTOS;
      } catch (Exception e) {
        DieselRateDTOConverter.log.error(
            "Exception while parsing missing fuel prices string : {}, Exception : {}", value,
            ExceptionUtils.getFullStackTrace(e));
        throw new ZoomBillingException("Unable to parse missingFuelPrices : " + value);
      }
    }
  }
}
