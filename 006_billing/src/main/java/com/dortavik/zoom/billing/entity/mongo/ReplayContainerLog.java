package com.dortavik.zoom.billing.entity.mongo;

import com.dortavik.zoom.billing.constants.ReplayContainerStatus;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Run of the Kafka replay container: when it started and ended and whether it is still running.
 */
@Document(collection = "replay_container_log")
@Getter
@Setter
@ToString
public class ReplayContainerLog {

  @Id
  private String id;

  @Field("status")
  private ReplayContainerStatus status;

  @Field("start_timestamp")
  private Long startTimestamp;

  @Field("end_timestamp")
  private Long endTimestamp;
}
