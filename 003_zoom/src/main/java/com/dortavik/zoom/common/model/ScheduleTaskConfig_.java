/*
 * JPA static metamodel for ScheduleTaskConfig, filled by the persistence provider for type-checked
 * Criteria queries. The entity's int fields appear here as Integer attributes, and the two
 * DateTime fields keep their Joda type.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(ScheduleTaskConfig.class)
public abstract class ScheduleTaskConfig_ extends AbstractEntity_ {

  public static volatile SingularAttribute<ScheduleTaskConfig, String> cronExpression;
  public static volatile SingularAttribute<ScheduleTaskConfig, DateTime> lastExecutedAt;
  public static volatile SingularAttribute<ScheduleTaskConfig, Integer> isRunning;
  public static volatile SingularAttribute<ScheduleTaskConfig, Integer> runOnApiServer;
  public static volatile SingularAttribute<ScheduleTaskConfig, DateTime> nextExecutionAt;
  public static volatile SingularAttribute<ScheduleTaskConfig, Long> id;
  public static volatile SingularAttribute<ScheduleTaskConfig, Integer> isActive;
  public static volatile SingularAttribute<ScheduleTaskConfig, String> taskId;
  public static volatile SingularAttribute<ScheduleTaskConfig, String> runningOnInstance;

}
