/*
 * Holds one record's details as read from JSON by Jackson, with Lombok supplying accessors, both
 * constructors and toString. Snake_case keys bind through @JsonProperty, while the unannotated
 * fields bind by their own names. Each Date field is parsed from text that matches its @JsonFormat
 * pattern.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class LrDetailsDto {
  /**
   * A primitive long, so a missing id leaves 0 rather than null.
   */
  private long id;

  private String number;

  @JsonProperty("tracking_status")
  private String trackingStatus;

  @JsonProperty("display_original_eta")
  private String displayOriginalEta;

  /**
   * This pattern has no time part, so the parsed Date falls at midnight in Jackson's time zone,
   * which is UTC unless configured.
   */
  @JsonFormat(
    pattern = "dd-MMM-yyyy"
  )
  @JsonProperty("display_current_eta")
  private Date displayCurrentEta;

  @JsonProperty("provided_service_name")
  private String providedServiceName;

  @JsonProperty("invoice_number")
  private String invoiceNumber;

  @JsonProperty("service_provided_by")
  private String serviceProvidedBy;

  private String summary;

  @JsonProperty("consignee_company_name")
  private String consigneeCompanyName;

  @JsonProperty("consignee_address_line1")
  private String consigneeAddressLine1;

  @JsonProperty("consignee_address_line2")
  private String consigneeAddressLine2;

  @JsonProperty("consignee_city")
  private String consigneeCity;

  @JsonProperty("consignee_state")
  private String consigneeState;

  @JsonProperty("consignee_pin")
  private String consigneePin;

  @JsonProperty("consignor_company_name")
  private String consignorCompanyName;

  @JsonProperty("consignor_address_line1")
  private String consignorAddressLine1;

  @JsonProperty("consignor_address_line2")
  private String consignorAddressLine2;

  @JsonProperty("consignor_city")
  private String consignorCity;

  @JsonProperty("consignor_state")
  private String consignorState;

  @JsonProperty("consignor_pin")
  private String consignorPin;

  @JsonProperty("dispatch_hold_status")
  private String dispatchHoldStatus;

  private String state;

  @JsonProperty("dispatch_date")
  @JsonFormat(
    pattern = "dd-MMM-yyyy hh:mm a"
  )
  private Date dispatchDate;

  @JsonProperty("pickup_expected_at")
  @JsonFormat(
    pattern = "dd-MMM-yyyy hh:mm a"
  )
  private Date pickupExpectedAt;

  @JsonProperty("dispatch_hold_release_date")
  @JsonFormat(
    pattern = "dd-MMM-yyyy hh:mm a"
  )
  private Date dispatchHoldReleaseDate;

  @JsonProperty("display_eta")
  @JsonFormat(
    pattern = "dd-MMM-yyyy hh:mm a"
  )
  private Date displayEta;
}
