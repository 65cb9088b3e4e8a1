/*
 * Declares the DEPS calls the client makes to the backend: checking and marking DEPS on trips and
 * tasks, uploading their images, matching unconnected records by barcode, and marking UC boxes and
 * manifests. Every method takes the caller's token as its last argument.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.ZoomDepsMarkDto;
import com.dortavik.zoom.backend.client.dto.response.DepsDetailsResponseDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomDEPSRecordDto;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.web.multipart.MultipartFile;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomDepsServiceImpl}.
 */
public interface ZoomDepsService {

  Boolean isDepsPresentForTrip(TaskEntityType tripType, String tripId, String locationCode,
      String token);

  /**
   * Marks a list of DEPS entries, with extra string parameters, and returns the resulting records.
   */
  List<ZoomDEPSRecordDto> markDeps(List<ZoomDepsMarkDto> depsRecordTaskDetailDtoList,
      Map<String, String> depsParams, String token);

  DepsDetailsResponseDto getDepsDetailsForTask(List<String> taskBarcodes, List<String> taskCnotes,
      Long taskId, String token);

  String uploadDepsImage(MultipartFile file, Long depsId, String depsDocumentType, String token);

  /**
   * Takes DEPS ids mapped to their original barcodes and returns a map of string-keyed string
   * maps.
   */
  Map<String, Map<String, String>> matchAndResolveUnconnectedDEPSRecords(
      Map<Long, String> depsIdToOriginalBarcodeMap,
      String token);

  List<ZoomDEPSRecordDto> getOpenUnconnectedDepsRecordsByBarcodeIn(Set<String> barcodeSet,
      String token);

  void unlinkUnconnectedDepsRecordsFromTaskByBarcodeIn(Long taskId, Set<String> barcodeSet,
      String token);

  void markUcBoxesUnloaded(List<String> ucBarcodes, String token);

  void markUcBoxesShortage(List<String> ucBarcodes, String token);

  /**
   * Ties the listed DEPS ids to one manifest.
   */
  void markDepsLoadedInManifest(Long manifestId, List<Long> depsIdList, String token);

  void deactivateDepsRecords(List<Long> depsIdList, String token);
}
