/*
 * Spring Data repository for TripUploadedFiles, looked up by task, by trip, by creation window, or
 * by trip and file type.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.model.TripUploadedFiles;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface TripUploadedFilesRepository extends CrudRepository<TripUploadedFiles, Long> {

  List<TripUploadedFiles> findByTaskId(Long taskid);

  List<TripUploadedFiles> findByTripId(Long tripId);

  /**
   * The Between keyword includes both bounds.
   */
  List<TripUploadedFiles> findByCreatedAtBetween(DateTime startTime, DateTime endTime);

  /**
   * The second parameter is matched against any FileTypes value.
   */
  List<TripUploadedFiles> findByTripIdAndFileType(Long tripId, FileTypes bookletCollection);
}
