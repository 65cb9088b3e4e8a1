/*
 * Looks up the rows that map a transportation record, given as a trip type plus a transportation
 * id, to a partner. It can return whole mapping entities or only the mapped user id, and Spring
 * Data derives the first two queries from the method names.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.model.TransportationPartnerMapping;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface TransportationPartnerMappingRepository extends CrudRepository<TransportationPartnerMapping, Long> {

  /**
   * Single-result derived lookup: it returns null when no row matches, and the call fails when
   * more than one row shares the type and id pair.
   */
  TransportationPartnerMapping findByTransportationTypeAndTransportationId(ZoomTripType tripType, Long transportationId);

  List<TransportationPartnerMapping> findByTransportationTypeAndTransportationIdIn(ZoomTripType tripType,
                                                                                   List<Long> transportationIds);

  /**
   * Selects only userId, so no mapping entity is loaded; it returns null when no row matches.
   */
  @Query("select userId from TransportationPartnerMapping where transportationType = :type and transportationId = :transportationId")
  Long findUserIdByTransportationTypeAndTransportationId(@Param("type") ZoomTripType transportationType,
                                                         @Param("transportationId") Long transportationId);

}
