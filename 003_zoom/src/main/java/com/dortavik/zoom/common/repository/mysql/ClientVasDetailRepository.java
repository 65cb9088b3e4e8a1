/*
 * Reads client value-added-service detail rows by client, service type and active flag, including
 * filters that exclude given clients.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ClientVasType;
import com.dortavik.zoom.common.model.ClientVasDetail;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ClientVasDetailRepository extends CrudRepository<ClientVasDetail, Long> {

  List<ClientVasDetail> findByClientIdAndClientVasTypeAndIsActive(Long clientId,
      ClientVasType clientVasType, Boolean isActive);

  List<ClientVasDetail> findByClientIdNotInAndIsActive(List<Long> clientIds, Boolean isActive);

  List<ClientVasDetail> findByClientIdNotInAndClientVasTypeAndIsActive(List<Long> clientIds,
      ClientVasType clientVasType, Boolean isActive);

  /**
   * Returns null when nothing matches, and fails when the client has more than one row of this
   * type, active or not.
   */
  ClientVasDetail findByClientIdAndClientVasType(Long clientId, ClientVasType clientVasType);

  List<ClientVasDetail> findByClientIdInAndClientVasType(List<Long> clientId,
      ClientVasType clientVasType);

  /**
   * The subquery keeps MAX(id) per client, so at most one row per client comes back: the newest by
   * id. For example, if client 5 has matching rows 10 and 14, only row 14 is returned.
   * clientVasType is a string as stored.
   */
  @Query(nativeQuery = true, value = "SELECT * FROM client_vas_detail WHERE client_id IN (?1) "
          + "AND client_vas_type=?2 AND is_active=?3 AND id IN (SELECT MAX(id) FROM client_vas_detail WHERE client_id IN (?1) "
          + "AND client_vas_type=?2 AND is_active=?3 GROUP BY client_id)")
  List<ClientVasDetail> findByClientIdInAndClientVasTypeAndIsActive(List<Long> clientIds,
                                                                    String clientVasType, Boolean isActive);

  /**
   * In SQL, != also leaves out rows whose client_id is null. vasType must be given as the stored
   * string.
   */
  @Query(value = "SELECT * FROM client_vas_detail WHERE client_id != :retailClientId AND client_vas_type = :vasType "
      + "AND is_active = :isActive", nativeQuery = true)
  List<ClientVasDetail> findNonRetailClientVasByVasTypeAndIsActive(@Param("retailClientId") Long retailClientId,
      @Param("vasType") String vasType,
      @Param("isActive") Boolean isActive);

  /**
   * Not filtered by client, so it returns matching rows of every client.
   */
  List<ClientVasDetail> findByClientVasTypeAndIsActive(ClientVasType clientVasType, Boolean isActive);

}
