/*
 * Response view of a user: identity, location, organization and six separate user-type strings,
 * which fetchAllUserTypes gathers into one list for callers.
 */
package com.dortavik.zoom.backend.client.dto.response;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ZoomUserDto {

  private Long id;
  private String email;
  private String employeeId;
  private UserDto userDTO;
  private Long locationId;
  private String locationCode;
  private String status;
  private String zoomUserTypeOPS;
  private String zoomUserTypeDP;
  private String zoomUserTypeRD;
  private String zoomUserTypeOPC;
  private String zoomUserTypeFP;
  private String claimUserType;
  private Long bpId;
  private List<ZoomUserLocationMappingDto> zoomUserLocationMappingDTO;
  private Boolean pickupSupport;
  private Boolean dropSupport;
  private Long organizationId;
  private Long lastUpdatedAt;
  /**
   * Primitive, so it reads false when never set, unlike the boxed Boolean flags above, which start
   * as null.
   */
  private boolean migrateToZoomUser;
  /**
   * Starts as an empty map, so the getter returns null only after a setter call with null.
   */
  private Map<String, String> metadata = new HashMap<>();

  /**
   * Arrays.asList gives a fixed-size list of six entries, in order OPS, DP, RD, OPC, FP, claim;
   * unset types stay as null entries, and add or remove throws.
   */
  public List<String> fetchAllUserTypes() {
    return Arrays.asList(
        zoomUserTypeOPS,
        zoomUserTypeDP,
        zoomUserTypeRD,
        zoomUserTypeOPC,
        zoomUserTypeFP,
        claimUserType);
  }
}
