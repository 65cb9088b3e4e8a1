package com.dortavik.zoom.backend.client.dto.response.cn;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Tracking details of a consignment as the whatsapp bot shows them.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class WhatsappTrackingDto {

  private String cnote;

  private String status;

  private String message;
}
