/*
 * Carries a holiday definition for a location, with its type, start and end dates, creator and the
 * section it applies to.
 */
package com.dortavik.zoom.common.dto;

import com.dortavik.zoom.common.enums.HolidayLocationType;
import com.dortavik.zoom.common.enums.HolidayType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class HolidayV2Dto {

  private Long id;
  private HolidayLocationType locationType;
  private String locationName;
  private String holidayName;

  @NonNull
  private Long holidayStartDate;

  @NonNull
  private Long holidayEndDate;
  private Long createdById;
  private String createdBy;
  private Boolean isCreate;
  private Long oldHolidayStartDate;

  @NonNull
  private HolidayType holidayType;
  private Long sectionalTatId;
  private String sectionName;
  private String holidayTypeDescription;

}
