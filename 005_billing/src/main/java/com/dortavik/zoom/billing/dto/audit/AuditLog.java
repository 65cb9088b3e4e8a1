/*
 * Holds one audit record: the app and assets it concerns, who created it and when, and its
 * ChangeItem payload list, with Lombok accessors and both constructors.
 */
package com.dortavik.zoom.billing.dto.audit;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class AuditLog {

  private String id;

  private String appId;

  private String ownerAssetId;

  private String assetId;

  private String assetClass;

  private List<ChangeItem> payload ;

  private Long createdAt;

  private String createdBy;

  private Long createdById;
}
