/*
 * Mongo repository that looks up the single mail template for a template type and recipient type
 * pair.
 */
package com.dortavik.zoom.common.repository.mongo;

import com.dortavik.zoom.common.enums.MailRecipientType;
import com.dortavik.zoom.common.enums.MailTemplateType;
import com.dortavik.zoom.common.model.mongo.MailTemplate;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface MailTemplateRepository extends MongoRepository<MailTemplate, String> {

  /**
   * Returns null when the pair has no template. More than one match raises an
   * IncorrectResultSizeDataAccessException.
   */
  MailTemplate findByMailTemplateTypeAndMailRecipientType(MailTemplateType mailTemplateType,
      MailRecipientType mailRecipientType);
}
