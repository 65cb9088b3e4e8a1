package com.dortavik.zoom.wms.client.dto.common;

import com.dortavik.zoom.wms.client.dto.AbstractDto;
import com.dortavik.zoom.wms.client.enums.AssetHealthStatus;
import com.dortavik.zoom.wms.client.enums.AssetStatus;
import com.dortavik.zoom.wms.client.enums.AssetType;
import com.dortavik.zoom.wms.client.enums.AttachmentEntityType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * An asset (e.g. a pallet) with its barcode, status and health, and the entity (e.g. a task) it is
 * attached to; BarcodeScanDto reads a scanned pallet from it.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class AssetDto extends AbstractDto {

  private static final long serialVersionUID = 1L;

  private String barcode;

  private AssetType assetType;

  private AssetStatus assetStatus;

  private AssetHealthStatus assetHealthStatus;

  private AttachmentEntityType attachmentEntityType;

  private String attachmentEntityId;
}
