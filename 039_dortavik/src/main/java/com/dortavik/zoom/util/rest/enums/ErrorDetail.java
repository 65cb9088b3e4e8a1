package com.dortavik.zoom.util.rest.enums;

import java.util.Set;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * Marker interface to define metadata/parameters for retrieving ErrorDetails during runtime.
 *
 * <p>As a rule of thumb, ErrorDetails should be defined for all error scenarios in each module.
 * ErrorParams should only be defined for specific error details where relevant.
 *
 * <ul>
 *   <li>Ex. ErrorDetail - A Generic server error can have the title "Please try again in a few
 *   minutes!"
 *   <li>Ex. ErrorParams - While adding a book, if it already exists in the repository, the
 *   ErrorParams can be the title / author
 * </ul>
 */
public interface ErrorDetail {

  /**
   * An enum meets this through its built-in name(). Each detail maps to exactly one code, while
   * getParams may return null instead of an empty set, so check it before iterating.
   */
  @NonNull
  String name();

  /**
   * Get the error code metadata, if present, and associate it with the ErrorDetail. Implementations
   * must associate exactly one ErrorCode with one ErrorDetail
   */
  @NonNull
  ErrorCode getCode();

  /** Get the error parameter metadata, if any, associated with the ErrorDetail */
  @Nullable
  Set<ErrorParam> getParams();
}
