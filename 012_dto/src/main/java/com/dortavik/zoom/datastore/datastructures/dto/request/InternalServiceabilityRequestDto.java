/*
 * Holds an internal serviceability request of pincode, service type and timestamp and round-trips
 * it through a "key=value,key=value" string. toString writes the fields with the timestamp as
 * given by CustomTimeUtils.getEpochFromLocalDateTime. fromJSON, used by Jackson as the creator,
 * splits the string into a map and binds it with an ObjectMapper that skips unknown keys.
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
public class InternalServiceabilityRequestDto {

  @NotNull private int pincode;

  @NotNull private PincodeServiceType type;

  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  @NotNull
  private LocalDateTime timestamp;

  @Override
  public String toString() {
    return "pincode="
        + pincode
        + ",type="
        + type
        + ",timestamp="
        + CustomTimeUtils.getEpochFromLocalDateTime(timestamp);
  }

  /** Parses the "key=value,key=value" form produced by {@link #toString()}. */
  @JsonCreator
  public static InternalServiceabilityRequestDto fromJSON(String val) {

    // Null or empty input returns a DTO with default fields.
    if (StringUtils.isEmpty(val)) {
      return new InternalServiceabilityRequestDto();
    }
    ObjectMapper objectMapper = new ObjectMapper();
    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    int KEY_INDEX = 0;
    int VALUE_INDEX = 1;
    // Without a limit, split drops trailing empty strings, so "type=" becomes one element and v[1]
    // throws ArrayIndexOutOfBoundsException; duplicate keys make toMap throw. For example,
    // "pincode=560001,type=X" becomes {pincode=560001, type=X}.
    Map<String, String> map =
        Arrays.stream(val.split(","))
            .map(String::trim)
            .map(v -> v.split("="))
            .collect(Collectors.toMap(v -> v[KEY_INDEX], v -> v[VALUE_INDEX]));
    // Values stay strings until convertValue coerces them into the int, the enum and the
    // timestamp.
    return objectMapper.convertValue(map, InternalServiceabilityRequestDto.class);
  }
}
