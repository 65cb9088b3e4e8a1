/*
 * Holds a consignment book's change log: property changes, billing component changes, a total and
 * audit fields. Each change list can be set directly or from a JSON array string, which a new
 * ObjectMapper parses. Each element type names its own JsonDeserializer through @JsonDeserialize,
 * so every array element passes through BillingComponentChangeLogMapper or
 * PropertyChangeLogMapper. Billing amounts arrive as text and become BigDecimal, with blanks
 * ending up as zero. interpret turns one billing entry into a ConsignmentRemark.
 */
package com.dortavik.zoom.billing.dto;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.dortavik.zoom.billing.dto.zoomtech.ConsignmentRemark;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import com.dortavik.zoom.billing.enums.ConsignmentChargeAtrribute;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.springframework.util.StringUtils;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
public class ChangeLogDTO {

  private Long id;

  private Long consignmentBookId;

  private List<PropertyChangeLog> propertyChangeLogs;

  private List<BillingComponentChangeLog> billingComponentChangeLogs;

  private BigDecimal totalChange;

  private String consumerId;

  private ChangeLogStatus status;

  private Long createdAt;

  private String createdBy;

  private Long updatedAt;

  private String updatedBy;

  private String cnote;

  /**
   * Returns null for null or empty text so the setters can turn it into zero; for example "12.50"
   * gives 12.50 and "" gives null. Non-numeric text throws NumberFormatException.
   */
  private static BigDecimal convertStringToBigDecimal(String value) {
    return value != null && !StringUtils.isEmpty(value) ? new BigDecimal(value) : null;
  }

  public void setBillingComponentChangeLogs(List<BillingComponentChangeLog> list) {
    this.billingComponentChangeLogs = list;
  }

  public void setPropertyChangeLogs(List<PropertyChangeLog> propertyChangeLogs) {
    this.propertyChangeLogs = propertyChangeLogs;
  }

  // Accepts the change logs as a JSON array string; an empty string yields an empty list.
  public void setBillingComponentChangeLogs(String billingComponentChangeLogsString) {
    List<BillingComponentChangeLog> billingComponentChangeLogs = new ArrayList<>();
    // A null or empty string skips parsing and stores an empty list, never null.
    if (!StringUtils.isEmpty(billingComponentChangeLogsString)) {
      ObjectMapper mapper = new ObjectMapper();
      try {
        // The TypeReference keeps the element type, so Jackson applies
        // BillingComponentChangeLogMapper to each array element.
        billingComponentChangeLogs =
            mapper.readValue(billingComponentChangeLogsString,
                new TypeReference<List<BillingComponentChangeLog>>() {
                });
      } catch (Exception e) {
        // Any parse or deserializer failure, including bad JSON, is reported as this single
        // ZoomBillingException.
        throw new ZoomBillingException("Unable to parse billing component change log");
      }
    }
    // Replaces the whole list rather than appending to it.
    this.billingComponentChangeLogs = billingComponentChangeLogs;
  }

  // Accepts the change logs as a JSON array string; an empty string yields an empty list.
  public void setPropertyChangeLogs(String propertyChangeLogsString) {
    List<PropertyChangeLog> propertyChangeLogs = new ArrayList<>();
    // Same flow as the billing overload: empty input gives an empty list, and any parse failure
    // becomes a ZoomBillingException.
    if (!StringUtils.isEmpty(propertyChangeLogsString)) {
      ObjectMapper mapper = new ObjectMapper();
      try {
        propertyChangeLogs =
            mapper.readValue(propertyChangeLogsString,
                new TypeReference<List<PropertyChangeLog>>() {
                });
      } catch (Exception e) {
        throw new ZoomBillingException("Unable to parse property component change log");
      }
    }
    this.propertyChangeLogs = propertyChangeLogs;
  }

  /**
   * Reads one JSON object as a tree. fieldName, oldValue and newValue must all be present, because
   * node.get returns null for a missing key.
   */
  public static class BillingComponentChangeLogMapper extends
      JsonDeserializer<BillingComponentChangeLog> {

    @Override
    public BillingComponentChangeLog deserialize(JsonParser jsonParser,
        DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
      ObjectCodec oc = jsonParser.getCodec();
      JsonNode node = oc.readTree(jsonParser);
      BillingComponentChangeLog billingComponentChangeLog = new BillingComponentChangeLog();
      billingComponentChangeLog.setFieldName(node.get("fieldName").asText());
      // Values pass through convertStringToBigDecimal and then setOldValue, so "" ends up as
      // BigDecimal.ZERO.
      billingComponentChangeLog
          .setOldValue(convertStringToBigDecimal(node.get("oldValue").asText()));
      billingComponentChangeLog
          .setNewValue(convertStringToBigDecimal(node.get("newValue").asText()));
      JsonNode additionalParamMap =
          node.get("additional") == null ? null : node.get("additional");
      // If "additional" is absent, the field keeps its default empty map.
      if (additionalParamMap != null) {
        ObjectMapper objectMapper = new ObjectMapper();
        // Nested JSON becomes plain Java maps, lists and scalars.
        Map<String, Object> mappedValue = objectMapper.convertValue(additionalParamMap,
            Map.class);
        billingComponentChangeLog.setAdditional(mappedValue);
      }
      return billingComponentChangeLog;
    }
  }

  public static class PropertyChangeLogMapper extends
      JsonDeserializer<PropertyChangeLog> {

    @Override
    public PropertyChangeLog deserialize(JsonParser jsonParser,
        DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
      ObjectCodec oc = jsonParser.getCodec();
      JsonNode node = oc.readTree(jsonParser);
      PropertyChangeLog propertyChangeLog = new PropertyChangeLog();
      // FieldCategory.valueOf throws on an unknown name. Through the String setter, that failure
      // becomes a ZoomBillingException.
      propertyChangeLog.setFieldCategory(FieldCategory.valueOf(node.get("fieldCategory").asText()));
      // Values stay as text, and a JSON null comes through as the string "null".
      propertyChangeLog.setOldValue(node.get("oldValue").asText());
      propertyChangeLog.setNewValue(node.get("newValue").asText());
      return propertyChangeLog;
    }
  }

  @NoArgsConstructor
  @JsonDeserialize(using = BillingComponentChangeLogMapper.class)
  @Getter
  @Setter
  @ToString
  public static class BillingComponentChangeLog {

    private String fieldName;

    private BigDecimal oldValue;

    private BigDecimal newValue;

    /**
     * Starts as an empty map, so it is non-null unless a null is set explicitly.
     */
    private Map<String, Object> additional = new HashMap<>();
    
    
    public final static String OTHER_ADJUSTMENT_REASON_KEY = "OTHER_ADJUSTMENT_REASON";
    public final static String OTHER_ADJUSTMENT_COMMENT_KEY = "OTHER_ADJUSTMENT_COMMENT";
    public final static String DIESEL_RATE_CHANGES_KEY = "DIESEL_RATE_CHANGES";

    public void setOldValue(BigDecimal value) {
      // Null is stored as zero, so interpret never prints "null" for an amount.
      this.oldValue = value == null ? BigDecimal.ZERO : value;
    }

    public void setNewValue(BigDecimal value) {
      this.newValue = value == null ? BigDecimal.ZERO : value;
    }

    /**
     * Looks up the charge attribute by fieldName and builds a remark with that attribute's field
     * name as the code and its display string as the title. Amounts are rendered with
     * String.valueOf, so 12.50 becomes "12.50".
     */
    public ConsignmentRemark interpret() {

      ConsignmentChargeAtrribute consignmentChargeAtrribute = ConsignmentChargeAtrribute
          .getByFieldName(this.fieldName);

      return ConsignmentRemark.builder().code(consignmentChargeAtrribute.getFieldName())
          .title(consignmentChargeAtrribute.getStr())
          .oldValue(String.valueOf(this.oldValue))
          .newValue(String.valueOf(this.newValue))
          .build();
    }
  }

  @AllArgsConstructor
  @NoArgsConstructor
  @Builder
  @Getter
  @ToString
  @Setter
  @JsonDeserialize(using = PropertyChangeLogMapper.class)
  public static class PropertyChangeLog {

    private FieldCategory fieldCategory;

    private String oldValue;

    private String newValue;
  }
}
