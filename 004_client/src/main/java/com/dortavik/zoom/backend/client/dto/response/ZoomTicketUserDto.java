/*
 * Describes a ticketing user by id, email, status, location codes and type. Lombok adds the
 * builder, both constructors and the accessors, and JSON deserialisation skips unknown properties.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.backend.client.enums.OperationalStatus;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZoomTicketUserDto {
    private Long id;
    private Long zoomUserId;
    private String email;
    private OperationalStatus status;
    /**
     * Builder.Default makes a builder that never sets this field start with an empty set instead
     * of null.
     */
    @Builder.Default
    private Set<String> allLocationCodes = new HashSet<>();
    private String primaryLocationId;
    /**
     * A plain String rather than the ZoomUserType enum, so any text value is accepted.
     */
    private String zoomUserType;
}
