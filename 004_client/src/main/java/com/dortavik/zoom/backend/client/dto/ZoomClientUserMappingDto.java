/*
 * Plain Lombok data holder linking a client id, a user id and a client address id under its own
 * id.
 */
package com.dortavik.zoom.backend.client.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ZoomClientUserMappingDto {

    private Long id;

    private Long clientId;

    private Long userId;

    private Long clientAddressId;
}
