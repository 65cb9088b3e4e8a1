/*
 * Lombok data holder for one client user, bundling the user details, a client role, a code, an
 * operational status and that user's client-to-address mapping entries.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.backend.client.dto.ZoomClientUserMappingDto;
import com.dortavik.zoom.backend.client.dto.response.UserDto;
import com.dortavik.zoom.backend.client.enums.ZoomClientRole;
import com.dortavik.zoom.backend.client.enums.ZoomOperationalStatus;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.springframework.lang.NonNull;

@Setter
@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ZoomClientUserDto {

    private Long id;

    private UserDto userDTO;

    /**
     * The role is marked non-null, yet the no-args constructor leaves it unset until a setter or
     * the builder supplies it.
     */
    @NonNull
    private ZoomClientRole zoomClientRole;

    private String zoomClientUserCode;

    private ZoomOperationalStatus status;

    private List<ZoomClientUserMappingDto> zoomClientUserMappingDTOs;
}
