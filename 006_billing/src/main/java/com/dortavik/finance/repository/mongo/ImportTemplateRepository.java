/*
 * Mongo repository for import templates; findByType gives the template of a type, or null when
 * none exists.
 */
package com.dortavik.finance.repository.mongo;

import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.enums.ImportType;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ImportTemplateRepository extends MongoRepository<ImportTemplate, String> {

  ImportTemplate findByType(ImportType type);
}
