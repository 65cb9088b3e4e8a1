/*
 * Holds one consignment appointment notification as a mutable bean. Jackson reads it through the
 * no-argument constructor and setters, and drops unknown JSON properties instead of failing.
 */
package com.dortavik.zoom.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.common.enums.AppointmentNotificationType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointmentNotificationDTO {

  /**
   * Every field is boxed, so each stays null when the JSON omits it.
   */
  private Long consignmentId;
  private Long appoitnmentTime;
  private Long deliveryTime;
  private AppointmentNotificationType notificationType;
  private Long lastExecutionTime;
  private Long responsibleUserId;
  private Long responsibleLocationId;

}
