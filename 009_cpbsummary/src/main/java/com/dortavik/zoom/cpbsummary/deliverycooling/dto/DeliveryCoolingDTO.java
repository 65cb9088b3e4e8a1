/*
 * Holds the values of one delivery cooling timer: the consignment and its event, where it sits,
 * who is responsible, and the arrival, cutoff, out-for-delivery, delivery and promised times its
 * metric is judged against. Lombok generates the accessors, builder and both constructors.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.dto;

import com.dortavik.zoom.cpbsummary.enums.EventName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Payload of a delivery cooling timer: the consignment and the delivery times its metric is judged
 * on.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DeliveryCoolingDTO {

  private Long id;
  private Long cnId;
  private EventName eventName;
  private Long clientId;
  private String cnote;
  private String clusterName;
  private Long createdAt;

  /**
   * The times its metric is judged on, all nullable Longs, so any of them may be absent.
   */
  private Long arrivalDateTimeAtOu;
  private Long locationDeliveryCutoffTime;
  private Long deliveryDateTime;
  private Long ofdDateTime;
  private Long promisedDeliveryDateTime;

  private Long locationId;
  private String locationName;
  /**
   * Lombok derives accessor names from the field names as spelled, giving getLocation_code() and
   * getResponsbileUserId(), so renaming a field renames its accessors.
   */
  private String location_code;

  private Long responsbileUserId;
  private String responsibleUserName;
}
