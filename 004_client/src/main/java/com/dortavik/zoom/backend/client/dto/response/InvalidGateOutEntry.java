/*
 * Response record for one rejected gate-out entry and its error message.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@NoArgsConstructor
@AllArgsConstructor
public class InvalidGateOutEntry {

    private String cnote;
    private String deliveryNumber;
    private String errorMessage;
}
