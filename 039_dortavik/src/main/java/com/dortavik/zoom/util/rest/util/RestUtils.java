/*
 * Spring helpers for outbound HTTP calls. They build JSON headers, with a bearer token when one is
 * given, and turn a base URL, an endpoint, path variables and query parameters into a URL string.
 * They also pull placeholder names out of URL templates and read the current trace id from the
 * servlet request. getHttpEntity chains the two header builders with caller headers, and the URL
 * builders share convertMapToMultiValueMap. Each call creates new objects, so no state is shared
 * between calls.
 */
package com.dortavik.zoom.util.rest.util;

import brave.propagation.TraceContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.UriComponentsBuilder;

public final class RestUtils {
    private static final Logger log = LoggerFactory.getLogger(RestUtils.class);
    /**
     * Group 1 holds the text between one pair of braces, which cannot contain '/' and may end with
     * a ":pattern" suffix.
     */
    private static final Pattern NAMES_PATTERN = Pattern.compile("\\{([^/]+?)}");

    @NonNull
    public static HttpHeaders getUnAuthHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }

    @NonNull
    public static HttpHeaders getHeaders(final @NonNull String token) {
        HttpHeaders headers = getUnAuthHeaders();
        // A token "abc" gives "Authorization: Bearer abc". Any non-null token, even an empty one,
        // adds the header.
        headers.set(HttpHeaders.AUTHORIZATION, "Bearer " + token);
        return headers;
    }

    @NonNull
    public static MultiValueMap<String, String> convertMapToMultiValueMap(
        final @Nullable Map<String, String> map) {
        MultiValueMap<String, String> multiValueMap = new LinkedMultiValueMap<>();
        // Each key gets a one-value list, and a null map gives an empty map that can still be
        // changed.
        Optional.ofNullable(map).ifPresent(multiValueMap::setAll);
        return multiValueMap;
    }

    @NonNull
    public static String buildUrlWithParams(
        final @NonNull String url,
        final @Nullable Map<String, String> params) {
        // Without parameters the url comes back unchecked. Otherwise fromHttpUrl requires an http
        // or https URL and throws IllegalArgumentException for anything else.
        if (CollectionUtils.isEmpty(params)) return url;
        return buildUrlWithParams(url, convertMapToMultiValueMap(params));
    }

    @NonNull
    public static String buildUrlWithParams(final @NonNull String url,
        final @Nullable MultiValueMap<String, String> params) {
        if (CollectionUtils.isEmpty(params)) return url;

        return UriComponentsBuilder
            .fromHttpUrl(url)
            .queryParams(params)
            .toUriString();
    }

    @NonNull
    public static String getUrl(final @NonNull String baseUrl,
                                final @NonNull String endpoint,
                                final @Nullable Map<String, String> pathVariableValueMap,
                                final @Nullable MultiValueMap<String, String> paramMap) {
        // path appends the endpoint, which may hold {name} placeholders, to the base URL's own
        // path.
        UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(baseUrl).path(endpoint);
        if (!CollectionUtils.isEmpty(pathVariableValueMap)) {
            // uriVariables takes a Map<String, Object>, which a Map<String, String> cannot be
            // passed as, so the values are copied into a new map.
            builder.uriVariables(new HashMap<>(pathVariableValueMap));
        }
        if (!CollectionUtils.isEmpty(paramMap)) {
            builder.queryParams(paramMap);
        }
        return builder.toUriString();
    }

    @NonNull
    public static List<String> getPathVariables(final @NonNull String url) {
        Matcher matcher = NAMES_PATTERN.matcher(url);
        List<String> pathVariables = new ArrayList<>(4);
        // "/users/{id}/items/{item:\\d+}" gives ["id", "item"].
        while (matcher.find()) {
            pathVariables.add(getVariableName(matcher.group(1)));
        }
        return pathVariables;
    }

    private static String getVariableName(String match) {
        int colonIdx = match.indexOf(':');
        // Only the part before the first colon is kept, so "item:\\d+" becomes "item".
        return colonIdx != -1 ? match.substring(0, colonIdx) : match;
    }

    @NonNull
    public static <T> HttpEntity<T> getHttpEntity(final @Nullable T body, final @Nullable String token,
                                                  final @Nullable MultiValueMap<String, String> customHeaders) {
        // Only a null token gives headers without authorization.
        HttpHeaders httpHeaders = Optional.ofNullable(token)
            .map(RestUtils::getHeaders)
            .orElseGet(RestUtils::getUnAuthHeaders);
        // addAll appends to existing values, so a custom Accept is added next to the JSON type
        // instead of replacing it.
        Optional.ofNullable(customHeaders).ifPresent(httpHeaders::addAll);
        // Because addAll would leave two Content-Type values, this step replaces them with the
        // first custom one. MediaType.valueOf throws if that value cannot be parsed.
        Optional.ofNullable(customHeaders)
            .map(m -> m.get(HttpHeaders.CONTENT_TYPE))
            .ifPresent(contentTypes -> httpHeaders.setContentType(MediaType.valueOf(contentTypes.get(0))));
        return new HttpEntity<>(body, httpHeaders);
    }

    public static @Nullable String getRequestId() {
        try {
            // The result is null when there is no request bound to the thread or no TraceContext
            // stored under that class name. A ClassCastException from non-servlet attributes is
            // caught below and also returns null.
            return Optional.ofNullable((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                .map(ServletRequestAttributes::getRequest)
                .map(req -> (TraceContext)req.getAttribute(TraceContext.class.getName()))
                .map(TraceContext::traceIdString)
                .orElse(null);
        } catch (Exception e) {
            log.warn("Error in getting trace id", e);
            return null;
        }
    }

    private RestUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
