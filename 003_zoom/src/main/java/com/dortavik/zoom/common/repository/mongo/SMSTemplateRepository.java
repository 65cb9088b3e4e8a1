package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.enums.SMSRecipientType;
import com.dortavik.zoom.common.enums.SMSTemplateType;
import com.dortavik.zoom.common.model.mongo.SMSTemplate;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface SMSTemplateRepository extends MongoRepository<SMSTemplate, String> {

  /**
   * Expects one template per type and recipient pair: null when none, an exception when several.
   */
  SMSTemplate findBySmsTemplateTypeAndSmsRecipientType(SMSTemplateType smsTemplateType,
      SMSRecipientType smsRecipientType);
}
