/*
 * Describes one shipment of a pickup to a delivery center and renders it as an HTML fragment for
 * messages. fetchShipmentDetailsForCommunication writes the shipment summary line, then appends
 * each package's own fragment in list order. Each instance gets a random uuid, which getUuid
 * creates if it is missing.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.util.commons.utils.CustomTimeUtils;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.springframework.util.CollectionUtils;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PickupFcDetailDto {

  private Long id;
  private Long modernTradeClientId;
  private String modernTradeClient;
  private Long pickupId;
  private String fcCode;
  private Integer pinCode;
  private String poShipmentId;
  private String appointmentId;
  private Long appointmentDate;
  private String appointmentTime;
  private Boolean isActive;
  private Integer shipmentNo;
  private List<PickupRequestDropDetailsDto> packageDetails;
  private transient String uuid = UUID.randomUUID().toString();

  public String fetchShipmentDetailsForCommunication(){
    String appointmentDateStr = null;
    // A null appointmentDate leaves the date string null, and String.format then prints the text
    // "null".
    if(Objects.nonNull(appointmentDate)){
      // The pattern gives a three-letter month name, a two-digit day and a four-digit year.
      appointmentDateStr = CustomTimeUtils.getLocalDateTimeFromEpoch(appointmentDate).format(DateTimeFormatter.ofPattern("MMM dd, yyyy"));
    }
    StringBuilder shipmentDetails = new StringBuilder(String.format("<br>&emsp;•Shipment No. %s  | Delivery Center: %s  | Delivery PIN: %s | PO/Shipment ID: %s | Appointment Date and Time: %s %s", shipmentNo, fcCode, pinCode, poShipmentId, appointmentDateStr, appointmentTime));
    // Null or empty packageDetails leaves only the summary line.
    if(!CollectionUtils.isEmpty(packageDetails)) {
      for(PickupRequestDropDetailsDto packageDetail : packageDetails) {
        shipmentDetails.append(packageDetail.fetchPrqDropDetailForCommunication());
      }
    }
    return shipmentDetails.toString();
  }

  // uuid is transient and may be unset, so a fresh one is generated on first access
  public String getUuid() {
    if (uuid == null) {
      uuid = UUID.randomUUID().toString();
    }
    return uuid;
  }
}
