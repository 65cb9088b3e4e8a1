/*
 * Stores a ConsignmentBookDTO in one string column as JSON and reads it back, using a single
 * mapper that is configured when the converter is built. A null DTO writes a null column.
 * Serialisation or parse failures are logged and rethrown as ZoomBillingException, so the
 * surrounding persistence operation fails instead of storing or loading a partial value.
 */
package com.dortavik.zoom.billing.entity.mysql.converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import java.util.Optional;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Converter
public class ConsignmentBookDTOConverter implements AttributeConverter<ConsignmentBookDTO, String> {

  private static final Logger log = LoggerFactory.getLogger(ConsignmentBookDTOConverter.class);
  /**
   * Configured once in the constructor and used for reading and writing JSON.
   */
  private final ObjectMapper objectMapper = new ObjectMapper();

  public ConsignmentBookDTOConverter() {
    // Unknown JSON properties are ignored, so stored rows that carry fields the DTO does not
    // declare still load.
    this.objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    // Registers Joda-Time support so that Joda date and time fields in the DTO can be written and
    // parsed.
    this.objectMapper.registerModule(new JodaModule());
  }

  @Override
  public String convertToDatabaseColumn(ConsignmentBookDTO consignmentBookDTO) {
    // Optional skips serialisation for a null DTO and yields null for the column.
    return Optional.ofNullable(consignmentBookDTO)
        .map(
            dto -> {
              try {
                return objectMapper.writeValueAsString(dto);
              } catch (JsonProcessingException e) {
                log.error(
                    "Exception while parsing consignmentBookDTO string : {}, Exception : ",
                    consignmentBookDTO,
                    e);
                throw new ZoomBillingException(
                    "Unable to parse consignmentBookDTO : " + consignmentBookDTO);
              }
            })
        .orElse(null);
  }

  @Override
  public ConsignmentBookDTO convertToEntityAttribute(String value) {
    // A value that StringUtils reports as both empty and blank maps back to a null DTO instead of
    // being parsed.
    if (StringUtils.isEmpty(value) && StringUtils.isBlank(value)) {
      return null;
    } else {
      try {
        ObjectMapper objectMapper = this.objectMapper;
        return objectMapper.readValue(value, ConsignmentBookDTO.class);
      } catch (Exception e) {
        ConsignmentBookDTOConverter.log.error(
            "Exception while parsing consignmentBookDTO string : {}, Exception : ", value, e);
        throw new ZoomBillingException("Unable to parse consignmentBookDTO : " + value);
      }
    }
  }
}
