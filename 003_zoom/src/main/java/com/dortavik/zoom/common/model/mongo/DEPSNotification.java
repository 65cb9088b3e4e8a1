package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.pojo.AbstractMailNotificationEntity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Who is mailed about DEPS (damage, excess, pilferage, shortage) records of a location.
 */
@Document(collection = "deps_notification")
@Getter
@Setter
@ToString
public class DEPSNotification extends AbstractMailNotificationEntity {

  @Id private String id;
}
