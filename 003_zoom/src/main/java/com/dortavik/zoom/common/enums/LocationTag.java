/*
 * Tags marking points on a shipment route, from FROM_PINCODE through source, transit and
 * destination nodes to TO_PINCODE.
 */
package com.dortavik.zoom.common.enums;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public enum LocationTag {
  FROM_PINCODE, ASSUMED_SRC_BO, TS_SRC_BO, ASSUMED_SRC_AIR_OU,
  ASSUMED_SRC_PC, TS_PC, ASSUMED_DST_AIR_OU, ASSUMED_DST_PC, TS_DST_BO, ASSUMED_DST_BO, 
  TO_PINCODE, INTRACITY_PC, BF, DF;

  public static final List<LocationTag> NON_DORTAVIK_LOCATION_TAGS = ImmutableList.of(BF, DF, 
      FROM_PINCODE, TO_PINCODE);
  
  /**
   * Returns the names as strings, not the constants, of the four PC tags, in a new list on each
   * call.
   */
  public static List<String> getPcLocationTags() {
    return Arrays.asList(ASSUMED_SRC_PC.name(), TS_PC.name(), ASSUMED_DST_PC.name(),
        INTRACITY_PC.name());
  }
}
