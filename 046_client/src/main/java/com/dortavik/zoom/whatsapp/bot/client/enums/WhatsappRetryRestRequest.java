/*
 * Describes each outbound REST call to the bot service as an enum constant. Each constant carries
 * a path, an HTTP method, a Jackson response type and a retry flag, all exposed through
 * Lombok-generated getters.
 */
package com.dortavik.zoom.whatsapp.bot.client.enums;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.KeyValueStorePerPhoneNumberResponseDto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;

@Getter
@AllArgsConstructor
public enum WhatsappRetryRestRequest implements RetryRestRequest {
    /**
     * The response is read as a List of per-phone-number DTOs, built as a Jackson collection
     * JavaType.
     */
    GET_KEY_VALUE_STORE("/key-val",
            HttpMethod.POST,
            TypeFactory.defaultInstance().constructCollectionType(List.class, KeyValueStorePerPhoneNumberResponseDto.class),
            true),

    /**
     * This lone semicolon ends the constant list, so new constants can be added above it.
     */
    ;

    @NonNull
    private String endpoint;

    @NonNull
    private HttpMethod httpMethod;

    @NonNull
    private JavaType returnType;

    /**
     * Lombok exposes this boolean as isRetryEndpoint().
     */
    private boolean retryEndpoint;
}
