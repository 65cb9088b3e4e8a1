/*
 * Lombok-built holder pairing a list of CN book ids with one CnBookStatus value shared by the
 * whole list.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.CnBookStatus;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CNBookStatusUpdateDTO {
  private List<String> cnBookIds;
  private CnBookStatus cnBookStatus;
}
