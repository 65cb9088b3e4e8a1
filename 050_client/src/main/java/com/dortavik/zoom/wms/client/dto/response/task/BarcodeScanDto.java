/*
 * Builds the view of one scanned barcode with its pallet, asset state and cell, lane and zone
 * location. Two constructors take task sync data plus a box, pallet and floor-location mapping and
 * both hand off to setDetails, one with the pallet given directly, the other looking it up in a
 * map. The third constructor builds the view from an asset alone and derives the scanned flag from
 * the task type and asset status.
 */
package com.dortavik.zoom.wms.client.dto.response.task;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.dortavik.zoom.wms.client.dto.AbstractDto;
import com.dortavik.zoom.wms.client.dto.common.AssetDto;
import com.dortavik.zoom.wms.client.dto.request.TaskSyncDto;
import com.dortavik.zoom.wms.client.dto.response.BoxPalletFloorLocationMappingDto;
import com.dortavik.zoom.wms.client.dto.response.CellLaneZoneDisplayDto;
import com.dortavik.zoom.wms.client.enums.AssetHealthStatus;
import com.dortavik.zoom.wms.client.enums.AssetStatus;
import com.dortavik.zoom.wms.client.enums.AssetType;
import com.dortavik.zoom.wms.client.enums.ScanType;
import com.dortavik.zoom.wms.client.enums.TaskType;
import com.dortavik.zoom.wms.client.utils.TaskUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Setter
@Getter
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@SuperBuilder
public class BarcodeScanDto extends CellLaneZoneDisplayDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String barcode;
	/**
	 * These FALSE defaults stay only in the asset constructor; setDetails overwrites both with the
	 * task sync values, which may be null.
	 */
	private Boolean isScanned = Boolean.FALSE;
	private Boolean isBarcodeScanValid = Boolean.FALSE;
	private Long scannedById;
	private Long palletId;
	private String palletBarcode;
	private AssetType palletType;
	private Long assetId;
	private AssetStatus assetStatus;
	private AssetHealthStatus assetHealthStatus;
	private ScanType scanType;

	public BarcodeScanDto(@NonNull TaskSyncDto taskSyncDto,
						  @NonNull BoxPalletFloorLocationMappingDto bpflmDto,
						  AssetDto pallet,
						  boolean cnScannedInAsPerSchedule) {

		setDetails(taskSyncDto, bpflmDto, pallet, cnScannedInAsPerSchedule);
	}

	/**
	 * Declared final so a subclass cannot override it while it runs inside the constructors.
	 */
	protected final void setDetails(TaskSyncDto taskSyncDto,
									BoxPalletFloorLocationMappingDto bpflmDto,
									AssetDto pallet,
									boolean cnScannedInAsPerSchedule) {

		this.isScanned = taskSyncDto.getIsScanned();
		this.scannedById = taskSyncDto.getScannedById();
		this.isBarcodeScanValid = taskSyncDto.getIsBarcodeScanValid();
		this.scanType = taskSyncDto.getScanType();

		// First non-null pallet id: pallet itself, then task sync, then mapping
		Stream.of(Optional.ofNullable(pallet).map(AbstractDto::getId).orElse(null),
			taskSyncDto.getPalletId(), bpflmDto.getPalletId())
			.filter(Objects::nonNull)
			.findFirst()
			.ifPresent(this::setPalletId);

		// Without a pallet, palletBarcode, palletType and assetStatus stay null, though palletId
		// may still be set from the task sync or mapping ids.
		if (pallet != null) {
			this.palletBarcode = pallet.getBarcode();
			this.palletType = pallet.getAssetType();
			this.assetStatus = TaskUtils.getPalletStatus(pallet.getAttachmentEntityType(),
				pallet.getAttachmentEntityId(), pallet.getAssetStatus(), taskSyncDto.getTaskId());
			// This flag replaces the status computed by TaskUtils, but only when a pallet is
			// present.
			if (cnScannedInAsPerSchedule)
				this.assetStatus = AssetStatus.CLOSED;
		}

		// The task sync barcode takes precedence; the mapping's box barcode is used only when it
		// is null.
		this.barcode = Optional.ofNullable(taskSyncDto.getBarcode()).orElseGet(bpflmDto::getBoxBarcode);

		// Location fields come only from the mapping and fill the inherited display fields.
		setFloorLocationId(bpflmDto.getFloorLocationId());
		setFloorLocationType(bpflmDto.getFloorLocationType());
		setZoneName(bpflmDto.getZoneName());
		setLaneName(bpflmDto.getLaneName());
		setCellName(bpflmDto.getCellName());
		setCrossDockNumber(bpflmDto.getCrossDockNumber());
		setCellType(bpflmDto.getCellType());
		setIsLimbo(bpflmDto.getIsLimbo());
		setIsOverflow(bpflmDto.getIsOverflow());
	}


	/**
	 * palletId, scanType and scannedById stay null here, and isBarcodeScanValid keeps its FALSE
	 * default.
	 */
	public BarcodeScanDto(AssetDto assetDto, AssetStatus assetManifestMappingAssetStatus, TaskType taskType) {
		this.barcode = assetDto.getBarcode();
		this.isScanned = getScannedFlagForAssets(taskType, assetManifestMappingAssetStatus);
		this.assetId = assetDto.getId();
		this.assetStatus = assetDto.getAssetStatus();
		this.assetHealthStatus = assetDto.getAssetHealthStatus();
	}

	public BarcodeScanDto(@NonNull TaskSyncDto taskSyncDto,
						  @NonNull BoxPalletFloorLocationMappingDto bpflmDto,
						  @NonNull Map<Long, AssetDto> palletIdToPalletMap,
						  boolean cnScannedInAsPerSchedule) {

		// The lookup key is the task sync pallet id, or the mapping's when that is null; for
		// example, null and 7 look up 7. If no pallet is found, setDetails gets null but still
		// sets palletId from the ids.
		setDetails(taskSyncDto, bpflmDto,
			palletIdToPalletMap.get(Optional.ofNullable(taskSyncDto.getPalletId()).orElseGet(bpflmDto::getPalletId)),
			cnScannedInAsPerSchedule);
	}

	/**
	 * Scanned flag derived from the asset status.
	 * For unloading, the scanned asset status should be RECEIVED_AT_OU/UNLOADED, else not scanned.
	 * For loading, the status should be LOADED, else not scanned.
	 * For any other task type the flag is always TRUE.
	 */
	private Boolean getScannedFlagForAssets(TaskType taskType, AssetStatus assetStatus) {
		// For example, LOADING with UNLOADED gives false, while UNLOADING with UNLOADED gives
		// true.
		if (taskType == TaskType.LOADING)
			return assetStatus == AssetStatus.LOADED;
		if (taskType == TaskType.UNLOADING)
			return (assetStatus == AssetStatus.RECEIVED_AT_OU || assetStatus == AssetStatus.UNLOADED);
		return Boolean.TRUE;
	}
}
