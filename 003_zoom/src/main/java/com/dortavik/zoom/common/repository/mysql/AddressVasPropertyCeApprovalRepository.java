/*
 * Queries CE approval records for address VAS properties, filtering on entity, client address,
 * entity type, VAS entity type and approval status, and most finders keep only active rows. Each
 * paged list query has a count query with the same filters, so a caller can fetch one page and the
 * total. The client-scoped variants join client_address to filter by client id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.EntityType;
import com.dortavik.zoom.common.enums.ce.CeApprovalStatus;
import com.dortavik.zoom.common.enums.vas.VasEntityType;
import com.dortavik.zoom.common.model.vas.AddressVasPropertyCeApproval;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface AddressVasPropertyCeApprovalRepository extends
    CrudRepository<AddressVasPropertyCeApproval, Long> {

  /**
   * Keyed by address, entity and client address, with no VAS entity type or approval status
   * filter.
   */
  AddressVasPropertyCeApproval findByAddressIdAndEntityIdAndEntityTypeAndClientAddressIdAndIsActiveTrue(
      Long addressId, Long entityId, EntityType entityType, Long clientAddressId);

  /**
   * Native SQL, so the enum filters arrive as strings that must match the stored values.
   * Parameters bind by position, with offset as ?4 and limit as ?5, and rows come newest id first;
   * for example, offset 20 and limit 10 return the 21st to 30th rows in descending id order.
   */
  @Query(value = "select * from address_vas_property_ce_approval_status "
      + "where entity_type in (?1) and vas_entity_type = ?2 and "
      + "ce_approval_status in (?3) and is_active = 1 order by id desc limit ?5 offset ?4", nativeQuery = true)
  List<AddressVasPropertyCeApproval> findByEntityTypeInAndVasEntityTypeAndCeApprovalStatusInAndIsActiveTrue(
      List<String> entityTypes, String vasEntityType,
      List<String> ceApprovalStatuses, Integer offset, Integer limit);

  /**
   * Same as the unscoped page query, but the inner join keeps only approvals whose client address
   * has a client_id equal to the sixth argument.
   */
  @Query(nativeQuery = true, value = "select a.* from address_vas_property_ce_approval_status a "
      + "inner join client_address ca on ca.id = a.client_address_id "
      + "where a.entity_type in (?1) and a.vas_entity_type = ?2 "
      + "and a.ce_approval_status in (?3) and ca.client_id = ?6 and a.is_active = 1 "
      + "order by a.id desc limit ?5 offset ?4")
  List<AddressVasPropertyCeApproval> findByEntityTypeInAndVasEntityTypeAndCeApprovalStatusInAndClientIdAndIsActiveTrue(
      List<String> entityTypes, String vasEntityType,
      List<String> ceApprovalStatuses, Integer offset, Integer limit, Long clientId);

  /**
   * Counts the rows the unscoped page query pages through, with no offset or limit.
   */
  @Query(value = "select count(*) from address_vas_property_ce_approval_status "
      + "where entity_type in (?1) and vas_entity_type = ?2 and "
      + "ce_approval_status in (?3) and is_active = 1", nativeQuery = true)
  long findCountByEntityTypeInAndVasEntityTypeAndCeApprovalStatusInAndIsActiveTrue(
      List<String> entityTypes, String vasEntityType,
      List<String> ceApprovalStatuses);

  /**
   * Count counterpart of the client-scoped page query; here clientId binds as ?4, not ?6.
   */
  @Query(nativeQuery = true, value = "select count(*) from address_vas_property_ce_approval_status a "
      + "inner join client_address ca on ca.id = a.client_address_id "
      + "where a.entity_type in (?1) and a.vas_entity_type = ?2 "
      + "and a.ce_approval_status in (?3) and ca.client_id = ?4 and a.is_active = 1")
  long findCountByEntityTypeInAndVasEntityTypeAndCeApprovalStatusInAndClientId(
      List<String> entityTypes, String vasEntityType,
      List<String> ceApprovalStatuses, Long clientId);

  AddressVasPropertyCeApproval findByEntityIdAndClientAddressIdAndEntityTypeAndVasEntityTypeAndCeApprovalStatusAndIsActiveTrue(
      Long entityId, Long clientAddressId, EntityType entityType, VasEntityType vasEntityType,
      CeApprovalStatus ceApprovalStatus);

  AddressVasPropertyCeApproval findByEntityIdAndEntityTypeAndVasEntityTypeAndCeApprovalStatusAndIsActiveTrue(
      Long entityId, EntityType entityType, VasEntityType vasEntityType,
      CeApprovalStatus ceApprovalStatus);

  List<AddressVasPropertyCeApproval> findByEntityIdInAndClientAddressIdInAndEntityTypeAndVasEntityTypeAndCeApprovalStatusAndIsActiveTrue(
      List<Long> entityIds, List<Long> clientAddressId, EntityType entityType,
      VasEntityType vasEntityType, CeApprovalStatus ceApprovalStatus);

  List<AddressVasPropertyCeApproval> findByEntityIdInAndEntityTypeAndVasEntityTypeAndCeApprovalStatusAndIsActiveTrue(
      List<Long> entityIds, EntityType entityType, VasEntityType vasEntityType,
      CeApprovalStatus ceApprovalStatus);

  /**
   * Unlike the other list finders, this one has no approval status filter, so active records in
   * any status are returned.
   */
  List<AddressVasPropertyCeApproval> findByEntityIdInAndEntityTypeAndVasEntityTypeAndIsActiveTrue(
      List<Long> entityIds, EntityType entityType, VasEntityType vasEntityType);
}
