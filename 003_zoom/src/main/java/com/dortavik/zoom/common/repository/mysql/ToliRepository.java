/*
 * Spring Data repository for Toli entities, looking them up by location with status, name or
 * active faujis.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.Toli;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ToliRepository extends CrudRepository<Toli, Long> {
  /**
   * Results come newest first by lastUpdatedAt.
   */
  List<Toli> findAllByLocationIdAndStatusOrderByLastUpdatedAtDesc(
      Long location, OperationalStatus status);

  Toli findByNameAndLocationIdOrderByLastUpdatedAtDesc(String name, Long location);

  /**
   * Only the location is a parameter, because the status is fixed to 'ACTIVE' in the SQL. A toli
   * qualifies when at least one fauji row with is_active '1' points to it.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT * FROM toli as T where EXISTS "
              + "(select * from fauji as F where F.toli_id=T.id and F.is_active='1') "
              + "and T.location_id = ?1 and T.is_active='ACTIVE' ")
  List<Toli> getActiveTolisWithActiveFaujisByLocationAndStatus(Long locationId);
}
