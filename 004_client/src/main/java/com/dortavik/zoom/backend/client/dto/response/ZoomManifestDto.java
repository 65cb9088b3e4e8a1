/*
 * Holds one manifest's fields and its consignments, and orders manifests by orderId so that
 * manifests without an orderId sort first.
 */
package com.dortavik.zoom.backend.client.dto.response;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ZoomManifestDto implements Comparable<ZoomManifestDto> {
  private Long id;
  private Boolean inAirTrip;
  private String manifestName;
  private String status;
  private Integer totalBoxes;
  private List<ZoomConsignmentDetailsDto> consignments;
  private Integer orderId;

  @Override
  public int compareTo(ZoomManifestDto o) {
    // Nulls sort first, so orderIds null, 3, 1 sort as null, 1, 3. Equal orderIds return 0
    // whatever the other fields hold, and a null argument throws NullPointerException.
    if (orderId == null && o.orderId == null) {
      return 0;
    }
    if (orderId == null) {
      return -1;
    }
    if (o.orderId == null) {
      return 1;
    }
    return orderId.compareTo(o.orderId);
  }
}
