/*
 * Declares the lookup that reports subscriptions for the given phone numbers and cnote, using the
 * passed token; a REST failure surfaces as ZoomRestException.
 */
package com.dortavik.zoom.whatsapp.bot.client.service;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.SubscriptionResponseDto;

import java.util.List;

public interface WhatsappBotSubscriptionService {

  List<SubscriptionResponseDto> checkIfUserSubscriptionExistsForCnote(
      List<String> phoneNumbers, String cnote, String token)
      throws ZoomRestException;
}
