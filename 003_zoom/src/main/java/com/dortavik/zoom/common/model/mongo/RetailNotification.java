package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.pojo.AbstractMailNotificationEntity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Who is mailed on a retail event at an OU.
 */
@Document(collection = "retail_notification")
@Getter
@Setter
@ToString
public class RetailNotification extends AbstractMailNotificationEntity {

  @Id private String id;
}
