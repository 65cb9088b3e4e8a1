/*
 * Generic envelope holding either a payload with SUCCESS status or an error message with FAILURE
 * status. The constructor and factories below set the status to match, so callers do not pair the
 * fields by hand.
 */
package com.dortavik.zoom.backend.client.dto.response;

import static com.dortavik.zoom.backend.client.dto.response.ZoomResponse.ZoomResponseStatus.FAILURE;
import static com.dortavik.zoom.backend.client.dto.response.ZoomResponse.ZoomResponseStatus.SUCCESS;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor
@ToString
public class ZoomResponse<T> {

    private T response;
    private ZoomResponseStatus status;
    private String errorMessage;

    /**
     * Marks the response as a success and leaves no error message, even when the payload itself is
     * null.
     */
    public ZoomResponse(T response) {
        this.response = response;
        this.status = SUCCESS;
        this.errorMessage = null;
    }

    public static <T> ZoomResponse<T> of(T response) {
        return new ZoomResponse<>(response);
    }

    public static <T> ZoomResponse<T> failure(String errorMessage) {
        return new ZoomResponse<>(null, FAILURE, errorMessage);
    }

    public enum ZoomResponseStatus {
        SUCCESS, FAILURE
    }
}
