/*
 * Serializable, mutable carrier for an annexure template: its columns, custom flag, name and
 * codes, client and service scope, and creation value.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.TemplateType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AnnexureDTO implements Serializable {

  /**
   * Starts as an empty list, so a new instance can take columns without a null check.
   */
  private List<AnnexureColumn> columns = new ArrayList<>();
  private boolean isCustom = false;
  private String name;
  private String code;
  private String clientCode;
  private String serviceType;
  private String serviceCategory;
  private Long created;
  /**
   * Defaults to the ANNEXURE template type's name and is stored as a plain string.
   */
  private String type = TemplateType.ANNEXURE.name();

}
