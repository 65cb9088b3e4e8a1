/*
 * Box reads by barcode, cnote, cnote collection, barcode list or manifest id. One write updates
 * boxes grouped by location and sets a consignment status, and two reads cover boxes of a trip or
 * task at a location. Calls take a token and declare no checked exception; only the single-barcode
 * lookups return an Optional.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.ZoomBoxDetailsDto;
import com.dortavik.zoom.backend.client.enums.ZoomConsignmentStatus;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.NonNull;
import org.springframework.data.util.Pair;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomBoxServiceImpl}.
 */
public interface ZoomBoxService {

  Optional<ZoomBoxDetailsDto> getBoxFromBarcode(String barcode, String token);

  Optional<ZoomBoxDetailsDto> getBoxFromBarcode(String barcode, boolean isBoxLocationNeeded,
      String token);

  Map<String, ZoomBoxDetailsDto> getBarcodeToBoxMap(List<String> boxBarcodes, String token);

  List<ZoomBoxDetailsDto> getBoxesFromCnote(@NonNull String cnote, String token);

  List<ZoomBoxDetailsDto> getBoxesFromBarcodes(List<String> barcodes, String token);

  List<ZoomBoxDetailsDto> getBoxesFromCnoteList(Collection<String> cnotes, String token);

  List<ZoomBoxDetailsDto> getBoxesFromManifestId(@NonNull Long manifestId, String token);

  /**
   * Barcodes are grouped under a String key per location, while the status, task type and trip
   * type apply to the whole call.
   */
  void updateBoxesAndMarkCNStatus(Map<String, Collection<String>> locationToBarcodesMap,
      ZoomConsignmentStatus consignmentStatus, TaskType taskType, TaskEntityType tripType,
      String token);

  /**
   * Returns two counts as a Spring Data Pair rather than a DTO, for one trip type, entity id and
   * location.
   */
  Pair<Long, Long> getIncomingSmallBoxesAndLargeBoxesInTripAtLocation(TaskEntityType tripType,
      String entityId, String locationCode, String token);

  List<ZoomBoxDetailsDto> getBoxesByTaskTypeAndTripAndLocation(TaskType taskType,
      TaskEntityType taskEntityType, String entityId, String locationCode, String taskId,
      String token);
}
