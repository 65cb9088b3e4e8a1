/*
 * Carries a serviceability query (client code, pincode, service type, category, timestamp) and
 * round-trips it through flat text: toString writes comma-separated key=value pairs with the
 * timestamp as an epoch value, and the @JsonCreator factory fromJSON splits that text into a map
 * that Jackson converts back into the fields. Lombok generates the accessors, constructors and
 * builder.
 */
package com.dortavik.zoom.datastore.client.dto.request;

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

import org.springframework.util.StringUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceabilityRequestDto {

  private String clientCode;

  /**
   * Being primitive, a pincode missing from the input is read as 0 rather than null.
   */
  @NotNull
  private int pincode;

  @NotNull
  private PincodeServiceType type;

  @NotNull
  private String category;

  @JsonSerialize(using = CustomTimeUtils.CustomLocalDateTimeSerializer.class)
  @JsonDeserialize(using = CustomTimeUtils.CustomLocalDateTimeDeSerializer.class)
  @NotNull
  private LocalDateTime timestamp;



  @Override
  public String toString() {
    // A null timestamp is written as the text null, which fromJSON then drops so the field is read
    // back as null.
    return "clientCode=" + clientCode + ",pincode=" + pincode + ",type=" + type
        + ",category=" + category + ",timestamp="
        + Optional.ofNullable(timestamp)
        .map(CustomTimeUtils::getEpochFromLocalDateTime)
        .orElse(null);
  }

  // Parses the "key=value,key=value" form produced by toString()
  @JsonCreator
  public static ServiceabilityRequestDto fromJSON(String val) {

    // Null or empty input gives an all-default instance instead of an error: pincode 0 and every
    // other field null.
    if (StringUtils.isEmpty(val)) {
      return new ServiceabilityRequestDto();

    } else {
      ObjectMapper objectMapper = new ObjectMapper();

      // Keys that match no field are skipped instead of failing the conversion.
      objectMapper.configure(
          DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
          false);
      int keyIndex = 0;
      int valueIndex = 1;
      // Values must not contain "," or "="; an entry with no "=" throws
      // ArrayIndexOutOfBoundsException, and a repeated key makes toMap throw
      // IllegalStateException.
      Map<String, String> map = Arrays.stream(val.split(","))
          .map(String::trim)
          .map(v -> v.split("=", -1))
          .collect(Collectors.toMap(
              v -> v[keyIndex],
              v -> v[valueIndex]
          ));
      // toString writes an absent value as "null"; drop it so the field is read back as null.
      map.values().removeIf("null"::equals);

      // String values are coerced to field types, e.g. "clientCode=null,pincode=560001" becomes
      // {pincode="560001"} once the null entry is dropped, then pincode 560001 and clientCode
      // null; timestamp goes through its custom deserializer.
      return objectMapper.convertValue(map, ServiceabilityRequestDto.class);
    }
  }

}
