/*
 * Lombok-generated mutable carrier for one client-linked entity: its own ids, code, type and
 * status, plus the owning client's id, name and code.
 */
package com.dortavik.zoom.common.dto.client;

import com.dortavik.zoom.common.enums.ClientEntityType;
import com.dortavik.zoom.common.enums.OperationalStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ClientEntityMetadataDTO {

  private Long id;

  private Long entityId;

  private String entityCode;

  private ClientEntityType entityType;

  private Long clientId;

  private String clientName;

  private String clientCode;

  private OperationalStatus status;

  /**
   * Typed as Object, so metadata of any shape can be held without a fixed schema.
   */
  private Object metadata;
}
