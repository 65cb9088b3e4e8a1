package com.dortavik.zoom.stubs.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's e-mail (notification) service (not the company's code). It replaces
 * the service the cron job posts its {@code SendEmailRequest} to ({@code emailServiceApi}): it
 * keeps each mail it is sent, with the caller's {@code X-User-Agent}, and answers
 * {@code {messageId, code}} as the caller's {@code NotificationResponseDTO} reads it. Nothing is
 * delivered; {@code GET /notification/email} lists the mails kept.
 */
@RestController
@RequestMapping("/notification/email")
public class EmailServiceController {

    static final String MAILS = "mails";

    private final StandinStore store;

    public EmailServiceController(StandinStore store) {
        this.store = store;
    }

    @PostMapping
    public Map<String, Object> send(@RequestBody Map<String, Object> mail,
                                    @RequestHeader(value = "X-User-Agent", required = false) String userAgent) {
        Map<String, Object> kept = new LinkedHashMap<>(mail);
        kept.put("userAgent", userAgent);
        kept.put("messageId", UUID.randomUUID().toString());
        store.add(MAILS, kept);

        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("messageId", kept.get("messageId"));
        reply.put("code", 200);
        return reply;
    }

    @GetMapping
    public List<Map<String, Object>> mails() {
        return store.list(MAILS);
    }
}
