/*
 * Request data tying a pre-assigned task id to a user, given by id and email, with a user type.
 */
package com.dortavik.zoom.wms.client.dto.request;

import com.dortavik.zoom.wms.client.enums.TaskUserType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lombok generates accessors, a builder, and both no-argument and all-field constructors.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PreAssignTaskUserDto {

    private Long preAssignedTaskId;
    private Long userId;
    private String email;
    private TaskUserType userType;
}
