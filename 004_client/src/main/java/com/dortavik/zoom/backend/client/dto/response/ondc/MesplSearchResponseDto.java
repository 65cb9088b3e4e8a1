/*
 * Subclass of the wrapper using its raw type, so the response field is typed as plain Object.
 */
package com.dortavik.zoom.backend.client.dto.response.ondc;

public class MesplSearchResponseDto extends MesplResponseDto {
}
