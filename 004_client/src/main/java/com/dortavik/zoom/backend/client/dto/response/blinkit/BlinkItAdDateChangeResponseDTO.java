/*
 * Reports the result of a date-change request for one cnote as a status plus an optional error
 * message; Lombok adds setters, builder and constructors, while getters are hand-written.
 */
package com.dortavik.zoom.backend.client.dto.response.blinkit;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.dortavik.zoom.backend.client.enums.blinkit.RequestStatus;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BlinkItAdDateChangeResponseDTO {
	private String cnote;
	private RequestStatus requestStatus;
	private String errorMessage;
	
	public String getCnote() {
		return cnote;
	}
	public RequestStatus getRequestStatus() {
		return requestStatus;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	
	
}
