/*
 * Spring Data MongoDB document stored in mail_template, with Lombok accessors.
 */
package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.enums.MailRecipientType;
import com.dortavik.zoom.common.enums.MailTemplateType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A mail subject, keyed by both template type and recipient type.
 */
@Document(collection = "mail_template")
@Getter
@Setter
@ToString
public class MailTemplate {

  @Id private String id;
  @Field private MailTemplateType mailTemplateType;
  @Field private MailRecipientType mailRecipientType;
  @Field private String subject;
}
