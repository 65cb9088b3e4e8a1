/*
 * Declares four ticketing lookups: client details by cnote or PRQ id, pickup location by PRQ id,
 * and destination location by cnote. Each lookup takes a caller-supplied access token.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.TicketingApiDTO;
import com.dortavik.zoom.backend.client.dto.response.location.TicketingLocationDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Optional;

public interface ZoomTicketingService {

    /**
     * The signature gives callers two outcomes to handle: an empty Optional, or a thrown
     * ZoomRestException.
     */
    Optional<TicketingApiDTO> getClientByCnote(String cnote, String accessToken) throws ZoomRestException;

    Optional<TicketingApiDTO> getClientByPrqId(Long ticketPrqId, String accessToken) throws ZoomRestException;

    Optional<TicketingLocationDto> getPickupLocationByPrqId(Long prqId, String accessToken) throws ZoomRestException;

    Optional<TicketingLocationDto> getToLocationByCnote(String cnote, String accessToken) throws ZoomRestException;
}
