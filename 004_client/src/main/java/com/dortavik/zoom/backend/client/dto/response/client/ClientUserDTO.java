/*
 * Response DTO that pairs a Long id with a nested UserDto; Lombok generates the getters, setters,
 * builder and both constructors.
 */
package com.dortavik.zoom.backend.client.dto.response.client;

import com.dortavik.zoom.backend.client.dto.response.UserDto;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ClientUserDTO {
    /**
     * Boxed, so it stays null unless set.
     */
    private Long id;
    private UserDto userDTO;
}
