/*
 * Sends each mail by POSTing the request as JSON to the URL in the emailServiceApi property and
 * reading the JSON reply as a SendEmailResponse. Two kinds of failure come back as a response
 * instead of an exception. An HTTP error status gives a response carrying that status code, and a
 * connection or I/O failure gives 503. Any other exception is not caught here.
 */
package com.dortavik.finance.service.impl;

import com.dortavik.finance.service.abstracts.EmailService;
import com.dortavik.notification.common.request.SendEmailRequest;
import com.dortavik.notification.common.response.SendEmailResponse;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * EmailService posting each mail as JSON to the notification service's mail endpoint
 * (emailServiceApi, e.g. http://localhost:8089/notification/email on the stand-in server).
 */
@Service
public class NotificationEmailService implements EmailService {

  private static final Logger log = LoggerFactory.getLogger(NotificationEmailService.class);

  /**
   * Built with the Jackson converter only, so the request is written as JSON and only a JSON reply
   * can be read back.
   */
  private final RestTemplate restTemplate = new RestTemplate(
      Collections.singletonList(new MappingJackson2HttpMessageConverter()));

  @Value("${emailServiceApi}")
  private String emailServiceApi;

  @Override
  public SendEmailResponse send(SendEmailRequest request) {
    try {
      // A successful reply with an empty body makes postForObject return null, so callers can
      // receive null here.
      return restTemplate.postForObject(emailServiceApi, request, SendEmailResponse.class);
    } catch (HttpStatusCodeException e) {
      log.error("Mail to {} refused: {} {}", request.getTo(), e.getStatusCode(), e.getResponseBodyAsString());
      SendEmailResponse response = new SendEmailResponse();
      // The raw code is kept even when it is not a standard HttpStatus; for example, a 400 refusal
      // yields a response whose code is 400, with every other field left at its default.
      response.setCode(e.getRawStatusCode());
      return response;
    } catch (ResourceAccessException e) {
      log.error("Mail service unreachable for mail to {}", request.getTo(), e);
      SendEmailResponse response = new SendEmailResponse();
      // 503 distinguishes "service unreachable" from a refusal that the service itself sent.
      response.setCode(HttpStatus.SERVICE_UNAVAILABLE.value());
      return response;
    }
  }
}
