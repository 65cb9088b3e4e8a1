/*
 * Describes an annexure column by key, display key and alias; subColumns nests further columns, so
 * columns form a tree.
 */
package com.dortavik.zoom.billing.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Formatted annexure column
 */
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AnnexureColumn implements Serializable {

  private String key;
  private String displayKey;
  private String displayKeyAlias;
  private List<AnnexureColumn> subColumns = new ArrayList<>();
}
