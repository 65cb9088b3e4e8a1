/*
 * Serializable holder of a single cnote for an unconnected box, nested inside DEPS marking
 * requests; Jackson skips unknown JSON properties when reading it.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZoomUnConnectedBoxDetailDto implements Serializable {

    /**
     * Fixed Java serialization version; changing it breaks reading objects serialized before the
     * change.
     */
    private static final long serialVersionUID = 1L;

    private String cnote;
}
