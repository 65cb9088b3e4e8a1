/*
 * Decides which box entries are ODC and totals their box count and share of the consignment
 * weight. getOdcDetails maps each VolumeDetails to a per-entry OdcDetailsDTO, testing it with
 * isOdcBox against the unit-specific limit from getThresholdByUnit. It then sums the entries, and
 * non-ODC entries contribute a default DTO.
 */
package com.dortavik.zoom.common.utils;

import com.dortavik.zoom.common.dto.OdcDetailsDTO;
import com.dortavik.zoom.common.model.VolumeDetails;
import com.dortavik.zoom.util.commons.enums.Unit;

import java.util.List;

import org.springframework.util.CollectionUtils;

public class ZoomOdcUtils {

  public static OdcDetailsDTO getOdcDetails(List<VolumeDetails> volumeDetailsList, Double consignmentWeight, Double consignmentVolume, Double odcInchThreshold, Double odcCmThreshold) {
    // A null or empty list returns a default DTO directly, matching the reduce seed.
    if (CollectionUtils.isEmpty(volumeDetailsList)) {
      return new OdcDetailsDTO();
    }

    return volumeDetailsList.stream()
        .map(volumeDetails -> {
          if (isOdcBox(volumeDetails, odcInchThreshold, odcCmThreshold)) {
            return OdcDetailsDTO.builder()
                .numberOfOdcBoxes(volumeDetails.getNumberOfBoxes())
                .odcWeight(calculateOdcWeight(consignmentWeight, consignmentVolume,
                    volumeDetails.getNumberOfBoxes(), volumeDetails.getVolume())).build();
          }
          return new OdcDetailsDTO();
        })
        .reduce(new OdcDetailsDTO(),
            (a, b) -> OdcDetailsDTO.builder()
                .numberOfOdcBoxes(a.getNumberOfOdcBoxes() + b.getNumberOfOdcBoxes())
                .odcWeight(a.getOdcWeight() + b.getOdcWeight())
                .build());
  }

  public static Double getThresholdByUnit(Unit unit, Double odcInchThreshold, Double odcCmThreshold) {
    // A null or any other unit gets Double.MAX_VALUE, so no dimension can exceed it and the box
    // never counts.
    if (null == unit) return Double.MAX_VALUE;
    switch (unit) {
      case CM:
        return odcCmThreshold;
      case IN:
        return odcInchThreshold;
      default:
        return Double.MAX_VALUE;
    }
  }

  public static boolean isOdcBox(VolumeDetails volumeDetails, Double odcInchThreshold, Double odcCmThreshold) {
    if (volumeDetails == null) return false;

    Double threshold = getThresholdByUnit(volumeDetails.getUnit(), odcInchThreshold, odcCmThreshold);

    // A box counts when any single dimension strictly exceeds the threshold; a null dimension
    // never does.
    return isGreaterThanThreshold(volumeDetails.getLength(), threshold)
        || isGreaterThanThreshold(volumeDetails.getBreadth(), threshold)
        || isGreaterThanThreshold(volumeDetails.getHeight(), threshold);
  }

  private static boolean isGreaterThanThreshold(Double value, Double threshold) {
    if (null == value) return false;
    return value > threshold;
  }

  private static Double calculateOdcWeight(Double consignmentWeight, Double consignmentVolume,
                                           Integer numberOfOdcBoxes, Double volumePerOdcBox) {
    // Weight is apportioned by volume share: weight 100, volume 50 and 2 boxes of volume 5 give
    // 100*5*2/50 = 20. A null or zero volume yields 0 and avoids division by zero.
    if (consignmentVolume == null || consignmentVolume == 0d) return 0d;
    return (consignmentWeight * volumePerOdcBox * numberOfOdcBoxes) / consignmentVolume;
  }
}
