/*
 * Lists the kinds of asset, each flagged as a container and, for containers only, as a rack
 * container, and derives two fixed collections from those flags.
 */
package com.dortavik.zoom.wms.client.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public enum AssetType {
	CARGO_BAR(false),
	CARGO_NET(false),
	CARGO_MAT(false),
	LATCHING_BELT(false),
	PALLET(true),
	CARRET(true, true),
	FLC(false),
	TOTE_BASKET(false);

	private final boolean isContainer;
	private boolean isRackContainer = false;
	public static final Set<AssetType> ASSET_TYPES_FOR_RACK_PALLET = ImmutableSet.copyOf(
	Arrays.stream(AssetType.values()).filter(AssetType::isRackContainer).collect(Collectors.toSet()));

	/**
	 * Built after the constants exist, so values() sees them all; the list keeps declaration
	 * order: PALLET, CARRET.
	 */
	public static final List<AssetType> ASSET_TYPES_FOR_PALLET = ImmutableList.copyOf(Arrays.stream(AssetType
		.values())
		.filter(AssetType::isContainer)
		.collect(
		Collectors.toList()));

	AssetType(boolean isContainer) {
		this(isContainer, false);
	}

	AssetType(boolean isContainer, boolean isRackContainer) {
		this.isContainer = isContainer;
		// A rack flag given with a non-container is dropped, so every rack container is also a
		// container; here only CARRET is one.
		if (isContainer) {
			this.isRackContainer = isRackContainer;
		}
	}

	public boolean isContainer() {
		return isContainer;
	}

	public boolean isRackContainer() {
		return isRackContainer;
	}
}
