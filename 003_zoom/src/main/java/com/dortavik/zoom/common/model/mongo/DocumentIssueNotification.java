/*
 * Spring Data MongoDB document that declares only its id; its other fields come from
 * AbstractMailNotificationEntity.
 */
package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.pojo.AbstractMailNotificationEntity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Who is mailed about document issues of a location's consignments.
 */
@Document(collection = "document_issue_notification")
@Getter
@Setter
@ToString
public class DocumentIssueNotification extends AbstractMailNotificationEntity {

  /**
   * Left null on a new document, it is generated by Spring Data MongoDB on insert.
   */
  @Id private String id;
}
