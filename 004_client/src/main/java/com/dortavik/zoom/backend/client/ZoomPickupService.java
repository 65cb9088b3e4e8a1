/*
 * Declares pickup calls to the backend: create or update, cancel, fetch by id or id list, find
 * completed ids, repoint consignments whose pickup was deleted, and page through active pickups
 * for retail. Each method wraps its result in an Optional and declares ZoomRestException.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.PickupDeleteDto;
import com.dortavik.zoom.backend.client.dto.request.PickupDto;
import com.dortavik.zoom.backend.client.dto.response.PickupRetailLiteDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomPickupServiceImpl}.
 */
public interface ZoomPickupService {

  Optional<PickupDto> createUpdatePickup(PickupDto pickupDto, String token)
      throws ZoomRestException;

  Optional<Boolean> cancelPickup(PickupDeleteDto pickupDeleteDto, String token)
      throws ZoomRestException;

  Optional<PickupDto> getPickup(Long pickupId, String token) throws ZoomRestException;

  Optional<List<PickupDto>> getPickupsByIdList(List<Long> pickUpIds, String token)
      throws ZoomRestException;

  /**
   * Returns String keys mapped to Long values for the given cnotes.
   */
  Optional<Map<String, Long>> updateParentPickupIdInCNsWhosePickupIsDeleted(List<String> cnotes,
      String token) throws ZoomRestException;

  Optional<List<Long>> getCompletedPickupIds(List<Long> pickUpIds, String token)
      throws ZoomRestException;

  /**
   * Same parameters and return type as getPickupsByIdList.
   */
  Optional<List<PickupDto>> getPickups(List<Long> pickUpIds, String token) throws ZoomRestException;

  Optional<List<PickupRetailLiteDto>> getActivePickups(@Nullable List<String> pickupStatusList,
      @Nullable List<Long> clientAddressIdList, @Nullable Long pageNumber, @Nullable Long pageSize,
      @NonNull String token) throws ZoomRestException;
}
