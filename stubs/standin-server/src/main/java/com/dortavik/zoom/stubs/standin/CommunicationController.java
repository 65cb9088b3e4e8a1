package com.dortavik.zoom.stubs.standin;

import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.text;

import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's event service "zoom-communication" (not the company's code), under
 * {@code /communication} (the billing service's {@code zoomcommunication.feign.url} is
 * {@code http://host:port/communication}). It keeps the events it is given with
 * {@code POST /communication/event} (a {@code ReplayPayloadDTO} plus the {@code cnote} it is about;
 * the latest per event name and cnote) and answers billing's {@code ZoomCommunicationClient}
 * replay read with the event kept for that name and cnote, in the REST library's envelope; an
 * event never given answers HTTP 404.
 */
@RestController
@RequestMapping("/communication")
public class CommunicationController {

  private static final String EVENTS = "communication.events";

  private final CompanyServiceRecords records;

  public CommunicationController(CompanyServiceRecords records) {
    this.records = records;
  }

  @PostMapping("/event")
  public Map<String, Object> putEvent(@RequestBody Map<String, Object> event) {
    return StandinReplies.success(records.put(EVENTS, event.get("eventName") + "|" + event.get("cnote"), event));
  }

  @GetMapping("/event/{eventname}/{cnote}")
  public ResponseEntity<Map<String, Object>> replayPayload(
      @RequestHeader(value = "Authorization", required = false) String accessToken,
      @PathVariable("eventname") String eventName, @PathVariable("cnote") String cnote) {
    Map<String, Object> event = records.get(EVENTS, eventName + "|" + cnote);
    return event != null ? ResponseEntity.ok(StandinReplies.success(event))
        : StandinReplies.failure(HttpStatus.NOT_FOUND, "EVENT_NOT_FOUND",
            "No " + eventName + " event for " + text(cnote));
  }
}
