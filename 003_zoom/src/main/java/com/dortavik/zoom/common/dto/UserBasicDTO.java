package com.dortavik.zoom.common.dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The few user fields a run-sheet listing shows for its assigned users.
 */
@ToString
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
public class UserBasicDTO {
  Long id;
  String name;
  String mobileNo;
}
