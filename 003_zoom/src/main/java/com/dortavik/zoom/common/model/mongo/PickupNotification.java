package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.pojo.AbstractMailNotificationEntity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Who is mailed on a pickup event of a client.
 */
@Document(collection = "pickup_notification")
@Getter
@Setter
@ToString
public class PickupNotification extends AbstractMailNotificationEntity {

  @Id private String id;
}
