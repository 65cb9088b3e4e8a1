/*
 * Serializable summary of one pre-assigned task, holding its vehicle and dock numbers and two
 * string lists of users, and it can be made through the generated builder.
 */
package com.dortavik.zoom.wms.client.dto.response;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PreAssignedTaskDetailsDto implements Serializable {

  private static final long serialVersionUID = 1L;
  private Long preAssignedTaskId;
  private String vehicleNumber;
  private String dockNumber;
  /**
   * Neither list has a default, so an unset list is null.
   */
  private List<String> paUsers;
  private List<String> oaUsers;
}
