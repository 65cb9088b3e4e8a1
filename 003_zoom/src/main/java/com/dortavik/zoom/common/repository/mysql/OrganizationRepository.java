/*
 * Finds Organization rows by id, code, status, type, client or consignment, mixing derived finders
 * with native SQL that goes through the consignment and clients tables.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.OrganizationType;
import com.dortavik.zoom.common.model.Organization;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface OrganizationRepository extends CrudRepository<Organization, Long> {

  /**
   * Found organizations are cached under organization_id by id. A missing id returns null and is
   * not cached, so the next call looks it up again.
   */
  @Cacheable(cacheNames = "organization_id", unless = "#result == null")
  Organization findOneById(Long id);

  List<Organization> findByStatus(final OperationalStatus status);

  Organization findByCode(final String code);

  List<Organization> findByTypeAndStatus(OrganizationType organizationType, OperationalStatus operationalStatus);

  /**
   * A consignment with no organization_id resolves to organization id 1 through IFNULL, and an
   * unknown consignment id gives null.
   */
  @Query(nativeQuery = true,
      value = "SELECT * from organization o where o.id = (SELECT IFNULL(organization_id,1) from consignment c where c.id = ?1)")
  Organization findByConsignmentId(Long consignmentId);

  /**
   * Returns native ids as BigInteger and keeps only ACTIVE organizations, so a code with no active
   * match adds nothing to the list.
   */
  @Query(
      nativeQuery = true,
      value =
          "SELECT org.id FROM organization org "
              + "WHERE org.organization_code IN (:organizationCodes) AND status = 'ACTIVE'")
  List<BigInteger> findActiveOrganizationIdsByCodeIn(
      @Param("organizationCodes") final List<String> organizationCodes);

  /**
   * The client's organization_id is looked up first, and the organization is returned only if its
   * status column equals the given string.
   */
  @Query(nativeQuery = true,
      value = ("SELECT org.* from organization org "
          + "WHERE org.id = (SELECT cl.organization_id from clients cl WHERE cl.id = :clientId)"
          + " AND org.status = :status"))
  Organization findByClientIdAndStatus(
      @Param("clientId") final Long clientId,
      @Param("status") final String status);

  Optional<Organization> findByCodeAndTypeAndStatus(String code, OrganizationType type, OperationalStatus status);
}
