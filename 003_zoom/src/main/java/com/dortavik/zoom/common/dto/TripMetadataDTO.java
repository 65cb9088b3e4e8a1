/*
 * Wraps a list of pilot metadata as a Serializable value; Lombok derives accessors, builder and
 * constructors, with equality and hashing over pilots only.
 */
package com.dortavik.zoom.common.dto;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Setter
@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TripMetadataDTO implements Serializable {

  private List<PilotMetadataDTO> pilots;

}
