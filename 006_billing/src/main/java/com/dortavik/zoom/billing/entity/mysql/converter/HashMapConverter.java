/*
 * Stores a map of String keys to BigDecimal amounts as a JSON string column. A null or empty map
 * is written as null, and a null or empty string reads back as an empty map, so an empty map makes
 * the round trip as a null column. Parse failures are logged with the full stack trace and
 * rethrown as ZoomBillingException.
 */
package com.dortavik.zoom.billing.entity.mysql.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.Map;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Converter
public class HashMapConverter implements AttributeConverter<Map<String, BigDecimal>, String> {

  private static final Logger log = LoggerFactory.getLogger(HashMapConverter.class);

  @Override
  public String convertToDatabaseColumn(Map<String, BigDecimal> exceptionalPincodeMap) {
    if (MapUtils.isNotEmpty(exceptionalPincodeMap)) {
      return CommonUtils.generateStringJson(exceptionalPincodeMap);
    }
    return null;
  }

  @Override
  public Map<String, BigDecimal> convertToEntityAttribute(String exceptionalPincode) {
    // A Commons Collections HashedMap is the empty result; after a successful parse it is replaced
    // by the map Jackson builds.
    Map<String, BigDecimal> exceptionalPincodeMap = new HashedMap();
    if (StringUtils.isEmpty(exceptionalPincode)) {
      return exceptionalPincodeMap;
    } else {
      try {
        // The default mapper reads JSON numbers straight into BigDecimal for the declared map
        // type, which keeps their decimal digits.
        ObjectMapper objectMapper = new ObjectMapper();
        exceptionalPincodeMap =
            objectMapper.readValue(
                exceptionalPincode, new TypeReference<Map<String, BigDecimal>>() {});
        return exceptionalPincodeMap;
      } catch (Exception e) {
        HashMapConverter.log.error(
            "Exception while parsing exceptional pincode charges string : {}, Exception : {}",
            exceptionalPincode,
            ExceptionUtils.getFullStackTrace(e));
        throw new ZoomBillingException(
            "Unable to parse pincode charges : " + exceptionalPincode);
      }
    }
  }
}
