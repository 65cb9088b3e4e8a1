/*
 * Declares a Feign client that fetches the replay payload of a named event for one consignment
 * note. No configuration class is set, so the caller passes the Authorization header value on each
 * call.
 */
package com.dortavik.zoom.billing.client;

import com.dortavik.zoom.billing.dto.zoomtech.ReplayPayloadDTO;
import com.dortavik.zoom.util.rest.dto.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The url is a SpEL expression that wraps the zoomcommunication.feign.url placeholder in a string
 * literal, so it evaluates to that property's value.
 */
@Component
@FeignClient(name = "zoom-communication",
        url = "#{'${zoomcommunication.feign.url}'}")
public interface ZoomCommunicationClient {

    @RequestMapping(value = "/event/{eventname}/{cnote}", method = RequestMethod.GET)
    public Response<ReplayPayloadDTO> getReplayPayload(@RequestHeader("Authorization") String accessToken,
                                                       @PathVariable("eventname") String eventName,
                                                       @PathVariable("cnote") String cnote);
}
