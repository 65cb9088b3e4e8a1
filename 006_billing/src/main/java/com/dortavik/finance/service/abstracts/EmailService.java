package com.dortavik.finance.service.abstracts;

import com.dortavik.notification.common.request.SendEmailRequest;
import com.dortavik.notification.common.response.SendEmailResponse;

/**
 * Sends mails through the company's e-mail (notification) service.
 */
public interface EmailService {

  /**
   * Hands the mail to the notification service and gives its answer; a failed call is answered
   * with the failure's HTTP status as code.
   */
  SendEmailResponse send(SendEmailRequest request);
}
