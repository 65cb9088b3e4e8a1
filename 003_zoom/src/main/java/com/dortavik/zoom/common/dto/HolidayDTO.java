/*
 * Holds one holiday's id, name and date as a mutable bean whose toString prints all three fields.
 */
package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class HolidayDTO {

  private Long id;
  private String holidayName;
  private Long date;
}
