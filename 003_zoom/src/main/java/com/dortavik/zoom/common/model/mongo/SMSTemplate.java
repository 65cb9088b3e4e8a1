/*
 * Maps one document of the sms_template collection: an SMS message body keyed by template type and
 * recipient type, with Lombok generating the getters and setters.
 */
package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.enums.SMSRecipientType;
import com.dortavik.zoom.common.enums.SMSTemplateType;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "sms_template")
@Getter
@Setter
public class SMSTemplate {

  @Id private String id;
  /**
   * Both enum fields are marked to persist by constant name, so renaming a constant leaves
   * existing stored documents with a value that no longer matches.
   */
  @Field
  @Enumerated(value = EnumType.STRING)
  private SMSTemplateType smsTemplateType;
  @Field
  @Enumerated(value = EnumType.STRING)
  private SMSRecipientType smsRecipientType;
  @Field private String body;
}
