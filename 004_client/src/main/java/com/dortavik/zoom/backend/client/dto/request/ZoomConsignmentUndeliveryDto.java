/*
 * Groups an undelivered-consignment record and its tracker data under an id and a drsId, as a
 * mutable bean with Lombok accessors and both constructors.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.backend.client.dto.response.ZoomTrackerDto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
public class ZoomConsignmentUndeliveryDto {
    private Long id;
    private Long drsId;
    private UndeliveredConsignmentsDTO undeliveredConsignmentsDto;
    private ZoomTrackerDto trackerDTO;
}
