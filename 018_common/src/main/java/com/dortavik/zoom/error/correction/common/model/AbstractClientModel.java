package com.dortavik.zoom.error.correction.common.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Base of the error-correction service's models. Its subclasses compare, hash and print through it
 * (callSuper = true). It holds isActive, the one field of the client's EntityValueRequestDTO that
 * EntityValue does not declare, so EntityValueConverter's mapping keeps it.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public abstract class AbstractClientModel {
  private Boolean isActive;
}
