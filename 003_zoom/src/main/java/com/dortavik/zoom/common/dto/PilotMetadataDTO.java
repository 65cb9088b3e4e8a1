package com.dortavik.zoom.common.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One pilot (driver) of a trip, kept in the trip's JSON metadata.
 */
@Data
@NoArgsConstructor
public class PilotMetadataDTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private String name;

  private String contactNumber;
}
