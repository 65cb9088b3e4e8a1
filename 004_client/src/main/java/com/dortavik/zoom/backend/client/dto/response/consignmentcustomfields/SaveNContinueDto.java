/*
 * Carries free-form string key-value details for this section; the map starts null and the getter
 * returns the held map itself. Equality compares the map contents and the base fields.
 */
package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields;

import java.util.Map;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
public class SaveNContinueDto extends ConsignmentCustomFieldsBaseDto {
  private Map<String, String> detailsMap;

  public Map<String, String> getDetailsMap() {
    return this.detailsMap;
  }

  public void setDetailsMap(Map<String, String> detailsMap) {
    this.detailsMap = detailsMap;
  }

}
