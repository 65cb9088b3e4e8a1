package com.dortavik.zoom.stubs.standin;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's sign-in service (not the company's code, no real OAuth2 server). It
 * replaces the token issue and check the billing service's resource-server config relies on:
 * {@code POST /oauth/token} (username, password) issues a bearer token for a configured user, and
 * {@code POST /oauth/check_token} with a {@code token} parameter answers who the token is for (user_name, authorities, first_name,
 * email) or 400 for an unknown token. Users come from {@code standin.auth.users}:
 * {@code name:password:ROLE_A|ROLE_B:email} entries separated by commas.
 */
@RestController
public class AuthController {

    private final Map<String, String[]> users = new ConcurrentHashMap<>();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public AuthController(
            @Value("${standin.auth.users:dev:dev:ROLE_COMPASS_DEV_ACTION:dev@example.com,viewer:viewer:ROLE_VIEWER:viewer@example.com}")
                    String configuredUsers) {
        for (String entry : configuredUsers.split(",")) {
            String[] user = entry.trim().split(":", 4);
            users.put(user[0], user);
        }
    }

    @PostMapping("/oauth/token")
    public ResponseEntity<Map<String, Object>> token(@RequestParam("username") String username,
                                                     @RequestParam("password") String password) {
        String[] user = users.get(username);
        if (user == null || !user[1].equals(password)) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                    .body(Collections.singletonMap("error", "invalid_grant"));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, username);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("access_token", token);
        reply.put("token_type", "bearer");
        return ResponseEntity.ok(reply);
    }

    @PostMapping("/oauth/check_token")
    public ResponseEntity<Map<String, Object>> checkToken(@RequestParam("token") String token) {
        String username = tokens.get(token);
        if (username == null) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                    .body(Collections.singletonMap("error", "invalid_token"));
        }
        String[] user = users.get(username);
        List<String> authorities = user.length > 2 && !user[2].isEmpty()
                ? Arrays.asList(user[2].split("\\|")) : Collections.<String>emptyList();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("active", true);
        reply.put("user_name", username);
        reply.put("authorities", authorities);
        reply.put("email", user.length > 3 ? user[3] : null);
        // the billing service names the user in its logs by first name
        reply.put("first_name", username);
        return ResponseEntity.ok(reply);
    }
}
