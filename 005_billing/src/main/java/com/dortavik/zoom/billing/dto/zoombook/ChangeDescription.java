/*
 * Carries one change-log entry as a JSON-mapped bean: the category of field changed, the
 * property-level change data, and the list of billing-component changes.
 */
package com.dortavik.zoom.billing.dto.zoombook;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.BillingComponentChangeLog;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.PropertyChangeLog;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * Jackson fills this bean through the no-args constructor and setters and skips unknown JSON
 * properties. When writing JSON, it leaves out null fields.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeDescription {

  private FieldCategory changeCategory;
  private PropertyChangeLog changeCategoryData;
  private List<BillingComponentChangeLog> chargesChangeItemList;

}
