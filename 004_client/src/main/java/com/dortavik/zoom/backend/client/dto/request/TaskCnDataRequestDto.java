/*
 * Request payload identifying a task by id and type, its trip by entity type and id, and a
 * location code, along with a list of uilCnotes strings.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class TaskCnDataRequestDto {

    private Long taskId;

    private TaskType taskType;

    private TaskEntityType tripType;

    private String tripId;

    private String locationCode;

    private List<String> uilCnotes;

    /**
     * Stays false unless set explicitly, whether the object is built or constructed.
     */
    private boolean includePlanEligibleCns = false;

}
