/*
 * Reads ClientAddress rows, each linking a client to an address with a type, status, code, tax id
 * and phone number. Most methods are Spring Data derived queries, where each part of the method
 * name becomes a filter and a varargs or list parameter becomes an IN list. The two GSTIN
 * state-code queries are meant to be used together to walk active rows in id order: one counts the
 * rows from a start id and the other fetches a page from that same start id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.AddressType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.ClientAddress;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ClientAddressRepository extends CrudRepository<ClientAddress, Long> {

  /**
   * Returns null when no row has this id.
   */
  ClientAddress findOneById(Long id);

  List<ClientAddress> findByIdIn(Collection<Long> ids);

  List<ClientAddress> findAllByStatusIn(OperationalStatus... status);

  List<ClientAddress> findAllByOrganizationIdAndStatusIn(Long organizationId,
      OperationalStatus... status);

  /**
   * Two overloads of the same filter, so callers can pass either varargs or a list of client ids.
   */
  List<ClientAddress> findAllByClientIdIn(Long... clientId);

  List<ClientAddress> findAllByClientIdIn(List<Long> clientId);

  List<ClientAddress> findByAddressId(Long addressId);

  List<ClientAddress> findAllByAddressIdIn(List<Long> addressId);

  List<ClientAddress> findByClientId(Long clientId);

  List<ClientAddress> findByClientIdAndClientAddressCode(Long clientId, String clientAddressCode);

  /**
   * Matches any of the given codes for one client, and only rows with exactly this status.
   */
  List<ClientAddress> findByClientIdAndClientAddressCodeInAndStatus(Long clientId,
      List<String> clientAddressCode, OperationalStatus status);

  List<ClientAddress> findByClientIdAndAddressId(Long clientId, Long addressId);

  List<ClientAddress> findByClientIdAndAddressTypeInAndStatusIn(Long clientId,
      List<AddressType> addressTypes, OperationalStatus... status);

  List<ClientAddress> findByClientIdAndAddressIdAndAddressTypeInAndStatusIn(Long clientId,
      Long addressId, List<AddressType> addressTypes, OperationalStatus... status);

  List<ClientAddress> findByClientIdAndAddressTypeIn(Long clientId,
      List<AddressType> addressTypes);

  List<ClientAddress> findByOrganizationIdAndClientIdAndAddressTypeInAndStatusIn(
      Long organizationId, Long clientId, List<AddressType> addressTypes,
      OperationalStatus... status);

  List<ClientAddress> findAllByAddressTypeInAndStatusIn(List<AddressType> addressTypes,
      OperationalStatus... status);

  List<ClientAddress> findAllByOrganizationIdAndAddressTypeInAndStatusIn(Long organizationId,
      List<AddressType> addressTypes, OperationalStatus... status);

  /**
   * Positional parameters bind in argument order, so clientIds fills ?1 and pincodes fills ?2. The
   * subquery keeps only addresses whose pincode is in the list.
   */
  @Query("SELECT ca FROM ClientAddress ca WHERE ca.clientId IN ?1 AND ca.address in "
      + "(SELECT a FROM Address a where a.pincode IN ?2)")
  List<ClientAddress> findByClientIdInAndPincodeIn(List<Long> clientIds, List<String> pincodes);

  /**
   * The path ca.address.pincode makes JPA join to the linked address row.
   */
  @Query("SELECT ca FROM ClientAddress ca WHERE ca.address.pincode IN ?1")
  List<ClientAddress> findByPincodeIn(List<String> pincodes);

  /**
   * Native SQL binds plain strings, so taxIdType and the addressType list must be given in the
   * form stored in the columns, not as AddressType values.
   */
  @Query(nativeQuery = true, value = "SELECT CA.* FROM address A join client_address CA on CA"
      + ".address_id=A.id where CA.tax_id = ?1 and CA.tax_id_type = ?2 and A.pincode=?3 and CA"
      + ".address_type in ?4")
  List<ClientAddress> getAllByGstinAndAddressTypeAndAddressPincode(String gstin, String taxIdType,
      String pincode, List<String> addressType);

  /**
   * Because of the inner join, the result is empty both when no pickup has this id and when its
   * client_address row is missing.
   */
  @Query(nativeQuery = true, value = "select ca.* from client_address ca inner join pickup p on p"
      + ".client_address_id = ca.id where p.id = ?1")
  Optional<ClientAddress> findByPickupId(Long pickupId);

  List<ClientAddress> findByClientIdAndAddressIdAndPhoneNumberAndStatus(Long clientId,
      Long addressId, String phoneNumber, OperationalStatus status);

  /**
   * The caller supplies the LIKE wildcard, so a pattern such as 'AB%' matches tax ids that start
   * with AB. The Java parameter LastCompleted binds to :startId, and the bound is inclusive.
   */
  @Query(nativeQuery = true, value = "SELECT count(id) FROM client_address WHERE tax_id_type = 'GSTIN' AND status = 'ACTIVE' AND tax_id LIKE :stateCodeLike and id >= :startId ")
  Long findCountOfActiveAddressesWithGstinStateCode(
      @Param("stateCodeLike") String stateCodeLike,@Param("startId") Long LastCompleted);

  /**
   * Pages by id. For example, with limit 100 and startId 1, up to 100 rows are returned in id
   * order. If the last id returned is 140, the next call should pass 141, because >= would return
   * row 140 again.
   */
  @Query(nativeQuery = true, value = "SELECT * FROM client_address WHERE tax_id_type = 'GSTIN' AND status = 'ACTIVE' AND tax_id LIKE :stateCodeLike and id >= :startId order by id LIMIT :limit ")
  List<ClientAddress> findActiveAddressesWithGstinStateCode(
      @Param("stateCodeLike") String stateCodeLike, @Param("limit") int LIMIT,
      @Param("startId") Long startId);

  /**
   * Client ids and codes are matched independently, not as pairs. For example, clients {1,2} and
   * codes {A,B} also return row (1,B) even if only (1,A) and (2,B) were wanted.
   */
  @Query(nativeQuery = true, value = "SELECT * FROM client_address WHERE client_id IN (:clientIds) AND status = 'ACTIVE' AND client_address_code  IN (:addressCodes)")
  List<ClientAddress> findAllByClientIdsAndAdressCodes(@Param("clientIds") List<Long> clientIds, @Param("addressCodes") Set<String> addressCodes);
}
