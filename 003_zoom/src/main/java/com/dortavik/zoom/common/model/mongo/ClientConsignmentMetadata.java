/*
 * Stores free-form string key-value metadata for one consignment in the
 * client_consignment_metadata collection.
 */
package com.dortavik.zoom.common.model.mongo;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Getter
@Setter
@Document(collection = "client_consignment_metadata")
public class ClientConsignmentMetadata {

  /**
   * The consignment id is the document's _id, so saving again under the same id replaces the
   * earlier document.
   */
  @Id
  private Long consignmentId;

  @Field
  private Map<String, String> metadata;

}
