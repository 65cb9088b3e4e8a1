/*
 * Carries an external serviceability request (client code, pincode, service type, category,
 * timestamp) and turns it to and from a flat "key=value,key=value" string. toString writes each
 * field under its own name, with the timestamp converted by
 * CustomTimeUtils.getEpochFromLocalDateTime. fromJSON, the Jackson creator, splits that string
 * into a map and lets an ObjectMapper bind the map onto the fields, so both methods must keep the
 * same key names.
 */
package com.dortavik.zoom.datastore.datastructures.dto.request;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.dortavik.zoom.datastore.enums.PincodeServiceType;
import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ExternalServiceabilityRequestDto {

  private String clientCode;

  @NotNull private int pincode;

  @NotNull private PincodeServiceType type;

  @NotNull private String category;

  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  @NotNull private LocalDateTime timestamp;

  @Override
  public String toString() {
    // A null timestamp gives a null Object, which concatenation prints as "null"; fromJSON drops
    // that value again.
    return "clientCode="
        + clientCode
        + ",pincode="
        + pincode
        + ",type="
        + type
        + ",category="
        + category
        + ",timestamp="
        + Optional.ofNullable(timestamp).map(CustomTimeUtils::getEpochFromLocalDateTime).orElse(null);
  }

  /** Parses the "key=value,key=value" form produced by {@link #toString()}. */
  @JsonCreator
  public static ExternalServiceabilityRequestDto fromJSON(String val) {
    ObjectMapper objectMapper = new ObjectMapper();
    // Null or empty input yields a DTO with every field left at its default, without parsing.
    if (StringUtils.isEmpty(val)) {
      return new ExternalServiceabilityRequestDto();
    }
    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    int KEY_INDEX = 0;
    int VALUE_INDEX = 1;
    // With limit -1, "category=" splits into ["category", ""] rather than a one-element array; a
    // part with no "=" still fails on v[1], and a repeated key makes toMap throw
    // IllegalStateException.
    Map<String, String> map =
        Arrays.stream(val.split(","))
            .map(String::trim)
            .map(v -> v.split("=", -1))
            .collect(Collectors.toMap(v -> v[KEY_INDEX], v -> v[VALUE_INDEX]));
    // toString writes an absent value as "null"; drop it so the field is read back as null.
    map.values().removeIf("null"::equals);
    // convertValue coerces the string values, e.g. "560001" into the int pincode and the type into
    // the enum, with the timestamp passing through the custom deserializer.
    return objectMapper.convertValue(map, ExternalServiceabilityRequestDto.class);
  }
}
