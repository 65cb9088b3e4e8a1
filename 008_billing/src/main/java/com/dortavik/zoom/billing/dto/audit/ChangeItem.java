package com.dortavik.zoom.billing.dto.audit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One changed field of an audit log entry, with its value before and after the change.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class ChangeItem {

  private String fieldName;

  private String oldValue;

  private String newValue;
}
