/*
 * Spring Data repository for ClientCodDodAddress rows, looked up by id, client or client list with
 * a status, and by native queries on address_type, ou_code and status.
 */
package com.dortavik.zoom.common.repository.mysql.vas;

import com.dortavik.zoom.common.enums.vas.CodDodAddressStatus;
import com.dortavik.zoom.common.model.vas.ClientCodDodAddress;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ClientCodDodAddressRepository extends CrudRepository<ClientCodDodAddress, Long> {

  /**
   * Returns null when the id exists but with another status.
   */
  public ClientCodDodAddress findByIdAndStatus(
      Long id, CodDodAddressStatus status);

  public List<ClientCodDodAddress> findByClientIdAndStatus(Long clientId,
      CodDodAddressStatus status);
  public List<ClientCodDodAddress> findByClientIdInAndStatus(List<Long> clientIds,
      CodDodAddressStatus status);

  /**
   * Both address_type 'DEFAULT' and status 'ACTIVE' are fixed in the SQL, so unlike
   * findByClientIdInAndStatus this also requires the default type.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT * FROM client_cod_dod_address "
          + "WHERE client_id IN (:clientIds) "
          + "AND address_type = 'DEFAULT' "
          + "AND status = 'ACTIVE'")
  public List<ClientCodDodAddress> findActiveDefaultAddressesByClientIds(
      @Param("clientIds") List<Long> clientIds);

  /**
   * No status filter: if a client has several DEFAULT rows, such as one inactive and one active,
   * the single-result return raises an exception.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT * FROM client_cod_dod_address "
          + "WHERE client_id = :clientId "
          + "AND address_type = 'DEFAULT'")
  public ClientCodDodAddress findDefaultAddressByClientId(@Param("clientId") Long clientId);

  /**
   * addressType is compared as raw text and status is not checked.
   */
  @Query(nativeQuery = true,
        value = "SELECT * "
              + "FROM client_cod_dod_address ccd "
              + "WHERE ccd.client_id = :clientId "
              + "AND ccd.address_type = :addressType "
              + "AND ccd.ou_code = :ouCode")
  public ClientCodDodAddress findByClientIdAndAddressTypeAndOuCode(@Param("clientId") Long clientId,
                                                            @Param("addressType") String addressType,
                                                            @Param("ouCode") String ouCode);
}
