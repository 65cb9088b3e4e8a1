/*
 * Queries Manifest rows by id, by trip, and by the from and to locations of a leg, and includes an
 * id-only JPQL lookup filtered by status.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ManifestStatus;
import com.dortavik.zoom.common.model.Manifest;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ManifestRepository extends CrudRepository<Manifest, Long> {

  List<Manifest> findByTripIdIn(List<Long> tripIds);

  Manifest findOneById(Long id);

  List<Manifest> findByFromLocationIdAndToLocationId(Long fromLocationId, Long toLocationId);

  List<Manifest> findByTripIdInAndToLocationId(List<Long> tripIds, Long locationId);

  List<Manifest> findByTripIdInAndFromLocationId(List<Long> tripIds, Long fromLocationId);

  /**
   * Uses JPQL rather than native SQL and returns only the ids of a trip's manifests in the given
   * status that leave from any location other than fromLocationId. Rows with a null fromLocationId
   * fail the <> test and are left out.
   */
  @Query(
      "SELECT M.id FROM Manifest M WHERE M.tripId = :tripId AND "
          + "fromLocationId <> :fromLocationId AND status = :status")
  List<Long> findIdByTripIdAndStatusAndFromLocationIdNot(
      @Param("tripId") Long tripId,
      @Param("status") ManifestStatus status,
      @Param("fromLocationId") Long fromLocationId);

  List<Manifest> findByIdIn(List<Long> ids);

  /**
   * Single-result lookup that returns null when no manifest matches all three ids and fails if
   * more than one does.
   */
  Manifest findByFromLocationIdAndToLocationIdAndTripId(
      Long fromLocationId, Long toLocationId, Long tripId);

  List<Manifest> findByTripIdAndFromLocationId(Long tripId, Long fromLocationId);
}
