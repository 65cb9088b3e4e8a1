/*
 * Generic wrapper with a typed response payload plus error text and code fields; Lombok generates
 * the accessors, the builder and both constructors.
 */
package com.dortavik.zoom.backend.client.dto.response.ondc;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MesplResponseDto<T> {
    T response;
    String error;
    String code;
}
