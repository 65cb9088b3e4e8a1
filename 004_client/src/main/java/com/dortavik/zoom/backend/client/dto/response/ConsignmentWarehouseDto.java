/*
 * Carries a consignment's cnote, its air and appointment flags, and its current, next and
 * destination locations as a Lombok data object with a builder and constructors.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentWarehouseDto {
  private String cnote;
  /**
   * Lombok names this boolean's accessors isAir() and setAir(), dropping the is prefix from the
   * setter; isAppointmentConfirmed follows the same rule.
   */
  private boolean isAir;
  private boolean isAppointmentConfirmed;
  private LocationBasicDetailsDto cnCurrentLocation;
  private LocationBasicDetailsDto cnNextLocation;
  private LocationBasicDetailsDto toLocation;

  //************************************************************************
  // Below two fields are only applicable for the user location cnPlan info
  //************************************************************************
  private TaskEntityType userLocationCnPlanTripType;
  private String userLocationCnPlanTripId;
}
