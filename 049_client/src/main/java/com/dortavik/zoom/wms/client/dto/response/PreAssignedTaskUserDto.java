/*
 * Holds one user attached to a task as an item of PreAssignedTaskDto's user list: the user's id,
 * email and TaskUserType.
 */
package com.dortavik.zoom.wms.client.dto.response;

import com.dortavik.zoom.wms.client.enums.TaskUserType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
public class PreAssignedTaskUserDto extends AbstractResponseDto {

	private static final long serialVersionUID = 1L;

	@Getter
	@Setter
	private Long userId;

	@Getter
	@Setter
	private String userEmail;

	@Getter
	@Setter
	private TaskUserType userType;

}
