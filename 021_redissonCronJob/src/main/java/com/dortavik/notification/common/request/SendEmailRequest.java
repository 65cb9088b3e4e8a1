package com.dortavik.notification.common.request;

import com.dortavik.notification.common.dto.AttachmentDto;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A mail for the e-mail (notification) service, posted as JSON: sender, recipients, subject, body
 * and optional attachments.
 */
@Getter
@Setter
@ToString
public class SendEmailRequest {
    String from;
    List<String> to;
    String subject;
    String body;
    List<AttachmentDto> attachmentList;
}
