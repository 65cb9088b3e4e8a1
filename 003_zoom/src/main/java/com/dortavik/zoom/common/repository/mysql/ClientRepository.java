/*
 * Reads Client rows by status, organization, cnote type, code or id, and reads single columns such
 * as ids, codes and flags. Varargs status parameters become IN lists. Native queries read the
 * numeric id columns as BigInteger, so callers convert them to Long. JPQL queries get ids already
 * as Long. Native SQL compares status as a plain string, while JPQL binds the OperationalStatus
 * enum.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.CnoteType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.Client;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ClientRepository extends CrudRepository<Client, Long> {

  Iterable<Client> findByStatusIn(OperationalStatus... status);

  Iterable<Client> findByOrganizationIdInAndStatusIn(List<Long> organizationIds,
      OperationalStatus... status);

  Iterable<Client> findByCnoteTypeAndOrganizationIdInAndStatusIn(CnoteType cnoteType,
      List<Long> organizationIds, OperationalStatus... status);

  Iterable<Client> findByCnoteTypeAndStatusIn(CnoteType cnoteType, OperationalStatus... status);

  /**
   * Returns null when no client has this code, and fails when more than one does.
   */
  Client findByClientCode(String clientCode);

  List<Client> findByClientCodeIn(List<String> clientCode);

  List<Client> findByIdIn(Collection<Long> ids);

  List<Client> findByIdInAndStatusIn(List<Long> clientIds, OperationalStatus... status);

  /**
   * Overrides the Iterable returned by CrudRepository so that callers get a List.
   */
  @Override
  List<Client> findAll();

  /**
   * Joins organization only to filter by its code. The result holds client codes, not Client
   * entities.
   */
  @Query(nativeQuery = true, value = "SELECT cl.client_code FROM clients cl "
      + "join organization org on cl.organization_id =org.id  WHERE org.organization_code = :organisationCode  ")
  List<String> findClientCodesByOrganizationCode(
      @Param("organisationCode") String organisationCode);

  @Query(nativeQuery = true, value = "SELECT cl.id FROM clients cl WHERE cl.sam_user_id = :userId")
  List<BigInteger> findIdsBySamUserId(@Param("userId") Long userId);

  @Query(nativeQuery = true, value = "SELECT cl.id FROM clients cl WHERE cl"
      + ".blocked_damage_pilferage_cns = :blockedDamagePilferageCns")
  List<BigInteger> findIdsByBlockedDamagePilferageCns(
      @Param("blockedDamagePilferageCns") Boolean blockedDamagePilferageCns);

  @Query(nativeQuery = true, value = "SELECT cl.id FROM clients cl WHERE cl.blocked_shortage_cns = :blockedShortageCns")
  List<BigInteger> findIdsByBlockedShortageCns(@Param("blockedShortageCns") Boolean blockedShortageCns);

  /**
   * Returns null when no client has this id.
   */
  @Query(nativeQuery = true, value = "SELECT cl.sam_user_id FROM clients cl WHERE cl.id = :id")
  BigInteger findSamUserIdByClientId(@Param("id") Long id);

  @Query(nativeQuery = true, value = "SELECT cl.sam_user_id FROM clients cl WHERE cl.client_code = :code")
  BigInteger findSamUserIdByClientCode(@Param("code") String code);

  /**
   * The order of the codes is not tied to the order of the ids. To map codes back to ids, use
   * findClientNameAndCodeByClientIdsIn.
   */
  @Query(nativeQuery = true, value = "SELECT client_code FROM clients WHERE id IN (:clientIds)")
  List<String> findClientCodesByClientIds(@NotNull @Param("clientIds") Collection<Long> clientIds);

  @Query(nativeQuery = true, value = "SELECT client_code FROM clients WHERE id = :clientId")
  String findClientCodeByClientId(@NotNull @Param("clientId") Long clientId);

  /**
   * Each Object[] holds id, client_code and name, in that order, as raw column values.
   */
  @Query(nativeQuery = true, value = "SELECT cl.id,cl.client_code,cl.name FROM clients cl "
      + "WHERE cl.id IN (:clientIds) ")
  List<Object[]> findClientNameAndCodeByClientIdsIn(@Param("clientIds") Collection<Long> clientIds);

  /**
   * Returns null when no ACTIVE client has this code.
   */
  @Query(nativeQuery = true, value = "SELECT id FROM clients WHERE client_code = :clientCode AND status = 'ACTIVE'")
  BigInteger findClientIdByCodeAndStatusActive(@Param("clientCode") String clientCode);

  @Query(nativeQuery = true, value = "SELECT cl.epod_applicable FROM clients cl WHERE cl.id = :id")
  BigInteger findEpodApplicableByClientId(@Param("id") Long id);

  /**
   * The Java parameter clientIds binds to :clientCodes and carries codes. The status is whatever
   * the caller passes, not fixed to ACTIVE.
   */
  @Query(value = "SELECT c.id FROM Client c WHERE c.clientCode IN (:clientCodes) "
      + "AND c.status = :status")
  List<Long> findClientIdByClientCodeInAndStatusActive(
      @Param("clientCodes") Collection<String> clientIds, @Param("status") OperationalStatus status);

  /**
   * Native SQL, so status must be given as the string stored in the column.
   */
  @Query(nativeQuery = true, value = "SELECT client_code FROM clients WHERE status = :status")
  List<String> findClientCodesByOperationalStatus(@Param("status") String status);

  /**
   * No status filter, so inactive clients are included.
   */
  @Query(value = "SELECT c.id FROM Client c WHERE c.clientCode IN (:clientCodes)")
  List<Long> findClientIdByClientCodeIn(@Param("clientCodes") List<String> clientCodes);
}
