/*
 * Enumerates warehouse task kinds and groups them into fixed immutable sets that callers can test
 * membership against. Several sets are built from earlier ones, so their contents follow from
 * those sources.
 */
package com.dortavik.zoom.wms.client.enums;

import com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum TaskType {
  LOADING,
  UNLOADING,
  RETURN_SCAN,
  UNLOADING_IN_LOADING,
  RTO_FORWARD,
  RTO_REVERSE,
  LOCATION_TAGGING,
  BOX_AUDIT,
  AUTO_STOCK_AUDIT,
  BOX_MOVEMENT,
  OFFLOADING;

  public static final Set<TaskType> BASIC_UNLOADING_TASK_TYPES =
      ImmutableSet.of(UNLOADING, RETURN_SCAN, OFFLOADING);

  public static final Set<TaskType> LOADING_RELATED_TASK_TYPES =
      ImmutableSet.of(LOADING, UNLOADING_IN_LOADING);

  /**
   * Built from the basic set plus UNLOADING_IN_LOADING, giving four types; it must stay declared
   * after BASIC_UNLOADING_TASK_TYPES because static fields initialize in textual order and an
   * earlier reference would see null.
   */
  public static final Set<TaskType> ALL_UNLOADING_TASK_TYPES =
      ImmutableSet.copyOf(
          Stream.concat(BASIC_UNLOADING_TASK_TYPES.stream(), Stream.of(UNLOADING_IN_LOADING))
              .collect(Collectors.toSet()));

  /**
   * Adds BOX_AUDIT to the four unloading types, five members in all; iteration order comes from
   * the intermediate hash set, not enum order.
   */
  public static final Set<TaskType> BOX_MOVEMENT_PARENT_TASK_TYPES =
      ImmutableSet.copyOf(
          Stream.concat(ALL_UNLOADING_TASK_TYPES.stream(), Stream.of(BOX_AUDIT))
              .collect(Collectors.toSet()));

  public static final Set<TaskType> PARENT_TASK_TYPES_TO_UPDATE_CHILD =
      ImmutableSet.of(LOADING, RTO_FORWARD);
  public static final Set<TaskType> TRIP_LINKED_TASK_TYPES =
      ImmutableSet.of(LOADING, UNLOADING, RETURN_SCAN, UNLOADING_IN_LOADING, OFFLOADING);
  public static final Set<TaskType> RTO_TASK_TYPES = ImmutableSet.of(RTO_FORWARD, RTO_REVERSE);
  public static final Set<TaskType> TASK_TYPES_WITH_ALL_DETAILS_IN_TASK_SYNC =
      ImmutableSet.of(UNLOADING_IN_LOADING, BOX_MOVEMENT);
  public static final Set<TaskType> TASK_TYPES_WITHOUT_DEPS =
      ImmutableSet.of(LOCATION_TAGGING, BOX_MOVEMENT, UNLOADING_IN_LOADING, AUTO_STOCK_AUDIT, OFFLOADING);

  public static final Set<TaskType> SHORTAGE_BLOCKED_TASK_TYPES =
      ImmutableSet.of(LOADING, UNLOADING_IN_LOADING, RTO_FORWARD, RTO_REVERSE, OFFLOADING);

  /**
   * Union of the five trip-linked and two RTO types, seven in total, since the two sets share no
   * member.
   */
  public static final Set<TaskType> TASK_TYPES_WITH_UNIQUE_TASK_IDENTIFIER =
      ImmutableSet.copyOf(
          Stream.of(TRIP_LINKED_TASK_TYPES, RTO_TASK_TYPES)
              .flatMap(Set::stream)
              .collect(Collectors.toSet()));

  public static final Set<TaskType> AUDIT_TASKS_TYPES =
      ImmutableSet.of(BOX_AUDIT, AUTO_STOCK_AUDIT);
  public static final Set<TaskType> TIMER_TASK_TYPES =
      ImmutableSet.of(BOX_AUDIT, AUTO_STOCK_AUDIT, BOX_MOVEMENT);
}
