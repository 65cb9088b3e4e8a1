/*
 * JPA static metamodel for ScheduleTaskHistory: the persistence provider sets these attributes so
 * Criteria queries can filter history rows, for example by taskId or startedAt, with type
 * checking.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(ScheduleTaskHistory.class)
public abstract class ScheduleTaskHistory_ extends AbstractEntity_ {

  /**
   * Named after the Java field, not after its exception_occured column.
   */
  public static volatile SingularAttribute<ScheduleTaskHistory, Integer> exception;
  public static volatile SingularAttribute<ScheduleTaskHistory, DateTime> startedAt;
  public static volatile SingularAttribute<ScheduleTaskHistory, Long> id;
  public static volatile SingularAttribute<ScheduleTaskHistory, String> taskId;
  public static volatile SingularAttribute<ScheduleTaskHistory, DateTime> finishedAt;
  public static volatile SingularAttribute<ScheduleTaskHistory, String> runningOnInstance;

}
