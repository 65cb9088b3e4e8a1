package com.dortavik.zoom.common.utils;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One changed field found by BeanComparator: its name and its old and new values as text.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class ChangeItem implements Serializable {

  private static final long serialVersionUID = 1L;

  private String fieldName;
  private String oldValue;
  private String newValue;
}
