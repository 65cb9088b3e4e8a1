/*
 * Stores an event in the prime_sync_alert collection whose only data is its SQS id, read and
 * written through plain accessors.
 */
package com.dortavik.zoom.common.model.mongo;

import javax.persistence.Id;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "prime_sync_alert")
public class PrimeSyncEvent {

  @Id
  @Field
  private String sqsId;

  public String getSqsId() {
    return sqsId;
  }

  public void setSqsId(String sqsId) {
    this.sqsId = sqsId;
  }

}
