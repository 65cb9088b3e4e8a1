package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Metadata of a consignment booked through a client's integration.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ClientIntegrationMetadataDto {

  private String clientType;

  private String referenceId;
}
