/*
 * Spring Data repository for TripAsset rows, looked up by manifests, trips, assets and load or
 * unload timestamps. The isActive flag is an int here, while the native query fixes it to 1.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.TripAsset;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface TripAssetRepository extends CrudRepository<TripAsset, Long> {

  List<TripAsset> findByManifestIdInAndIsActive(List<Long> manifestId, int isActive);

  List<TripAsset> findByTripIdInAndIsActive(List<Long> tripId, int isActive);

  List<TripAsset> findByTripIdInAndLoadedAtAndIsActive(
      List<Long> tripIds, Long loadingTimestamp, int isActive);

  /**
   * An active row of the listed trips matches when either its unloaded_at equals the timestamp or
   * its position type equals the given string. Example: an asset unloaded at time 100 with another
   * position type still matches a timestamp of 100.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT TA.* FROM trip_asset TA "
              + "WHERE TA.trip_id in (?1) AND (TA.unloaded_at=?2 OR TA.asset_position_type=?3) and TA.is_active=1")
  List<TripAsset> findByTripIdInAndUnloadedAtOrAssetPositionTypeAndActive(
      List<Long> tripIds, Long unloadingTimestamp, String assetPositionType);

  List<TripAsset> findByTripIdInAndAssetIdInAndIsActive(
      List<Long> tripIds, List<Long> assetIds, int isActive);
}
