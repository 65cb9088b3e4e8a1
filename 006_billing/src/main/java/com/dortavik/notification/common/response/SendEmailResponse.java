package com.dortavik.notification.common.response;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The e-mail service's answer to a send request: its status code and the sent message's id.
 */
@Getter
@Setter
@ToString
public class SendEmailResponse {
    int code;
    String messageId;
}
