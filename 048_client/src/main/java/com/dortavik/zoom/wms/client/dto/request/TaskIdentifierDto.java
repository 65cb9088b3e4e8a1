/*
 * Identifies a task by type, entity, entity id and location, and round-trips through a flat
 * "key=value,..." string that toString writes and the JSON creator fromJSON parses back.
 */
package com.dortavik.zoom.wms.client.dto.request;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.util.StringUtils;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskIdentifierDto {
  private TaskType taskType;
  private TaskEntityType entityType;
  private String entityId;
  private String locationCode;

  @Override
  public String toString() {
    // Must stay in step with fromJSON: field-named key=value pairs joined by commas, with null
    // fields printed as the text null.
    return "taskType=" + taskType + "," +
      "entityType=" + entityType + "," +
      "entityId=" + entityId + "," +
      "locationCode=" + locationCode;
  }

  @JsonCreator
  public static TaskIdentifierDto fromJSON(String val) {
    // Null or empty input gives an object whose fields are all null.
    if (StringUtils.isEmpty(val)) {
      return new TaskIdentifierDto();
    }

    ObjectMapper objectMapper = new ObjectMapper();
    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    int keyIndex = 0, valueIndex = 1;
    // Pairs whose value is the text null are dropped, so "entityId=42, locationCode=null" yields
    // {entityId=42}; values must not contain ',' or '=', and a repeated key makes toMap throw.
    Map<String, String> map = Arrays.stream(val.split(","))
      .map(String::trim)
      .map(v -> v.split("="))
      .filter(v -> !"null".equals(v[valueIndex]))
      .collect(Collectors.toMap(v -> v[keyIndex], v -> v[valueIndex]));

    return objectMapper.convertValue(map, TaskIdentifierDto.class);
  }
}
