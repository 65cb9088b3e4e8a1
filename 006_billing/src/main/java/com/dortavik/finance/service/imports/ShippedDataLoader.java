package com.dortavik.finance.service.imports;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.io.IOUtils;
import org.bson.Document;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

/**
 * Puts the data the jobs read, shipped as resources data/COLLECTION.json (a JSON array of
 * documents), into Mongo when the service starts: the import templates (one per import type), the
 * source annexure template and the features client discounts are built of. A document goes in only
 * where missing, so what a user changed stays: an import template unless the collection holds one
 * of its type, a discount feature unless one of its code, the source annexure template unless the
 * collection holds any.
 */
@Component
public class ShippedDataLoader {

  private final MongoTemplate mongoTemplate;

  public ShippedDataLoader(MongoTemplate mongoTemplate) {
    this.mongoTemplate = mongoTemplate;
  }

  @PostConstruct
  public void load() throws IOException {
    load("import_template", "type");
    load("source_annexure_template", null);
    load("discount_condition_feature", "code");
    load("discount_action_feature", "code");
  }

  /**
   * Inserts each document the collection lacks: one whose key value no stored document has, or,
   * without a key, one while the collection is empty.
   */
  @SuppressWarnings("unchecked")
  private void load(String collection, String key) throws IOException {
    String json;
    try (InputStream in = new ClassPathResource("data/" + collection + ".json").getInputStream()) {
      json = IOUtils.toString(in, StandardCharsets.UTF_8);
    }
    for (Document document : (List<Document>) Document.parse("{\"documents\": " + json + "}").get("documents")) {
      Query query = key == null ? new Query() : Query.query(Criteria.where(key).is(document.get(key)));
      if (!mongoTemplate.exists(query, collection)) {
        mongoTemplate.insert(document, collection);
      }
    }
  }
}
