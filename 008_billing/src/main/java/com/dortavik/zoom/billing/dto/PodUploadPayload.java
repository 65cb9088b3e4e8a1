/*
 * Event payload that adds a booking id, service type, cnote, pod URL and pod key to the fields
 * inherited from BaseMessage.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.invoicing.events.payload.BaseMessage;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lombok's builder covers only the five fields declared here, so inherited BaseMessage fields are
 * not set through it.
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PodUploadPayload extends BaseMessage {

  @Getter
  @Setter
  private String cnBookId;
  @Getter
  @Setter
  private String serviceType;
  @Getter
  @Setter
  private String cnote;
  @Getter
  @Setter
  private String podUrl;
  @Getter
  @Setter
  private String podKey;

}
