/*
 * Mongo repository for import runs; Spring Data derives both queries from the method names, the
 * second picking the newest run for a parameter.
 */
package com.dortavik.finance.repository.mongo;

import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.enums.ImportType;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ImportLogRepository extends MongoRepository<ImportLog, String> {

  ImportLog findByImportTypeAndAdditionalParam(ImportType importType, String additionalParam);

  ImportLog findFirstByAdditionalParamOrderByCreatedTimestampDesc(String additionalParam);
}
