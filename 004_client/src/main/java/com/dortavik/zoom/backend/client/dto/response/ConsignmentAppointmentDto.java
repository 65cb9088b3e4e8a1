/*
 * Holds one appointment linked to a consignment by id and cnote, with its timing, active flag,
 * status and three enum classifications, as a Lombok-built response object.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.ZoomAppointmentDeliveryType;
import com.dortavik.zoom.backend.client.enums.ZoomDeliveryClient;
import com.dortavik.zoom.backend.client.enums.ZoomDeliveryType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentAppointmentDto {

  private Long id;
  private String appointmentId;
  private Long appointmentStartTime;
  private Long appointmentTime;
  /**
   * Boxed Boolean, so besides true and false this can be null when never set.
   */
  private Boolean isActive;
  private Long consignmentId;
  private String cnote;
  private String status;
  private ZoomDeliveryType deliveryType;
  private ZoomAppointmentDeliveryType appointmentDeliveryType;
  private ZoomDeliveryClient deliveryClient;
}
