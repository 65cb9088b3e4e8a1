/*
 * BaseMessage payload naming a contract code, the client custom fields on it and who took the
 * action.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ZoomContractUpdatePayload extends BaseMessage{

  private String contractCode;
  private List<CustomField> clientCustomFields;
  private String actionTakenBy;

  /**
   * Prints only contractCode and the custom field list, quoting the list's own toString as a
   * whole; actionTakenBy and inherited fields do not appear.
   */
  @Override
  public String toString() {
    return "ZoomContractUpdatePayload{" +
        "contractCode='" + contractCode + '\'' +
        ", clientCustomFields='" + clientCustomFields + '\'' +
        '}';
  }
}
