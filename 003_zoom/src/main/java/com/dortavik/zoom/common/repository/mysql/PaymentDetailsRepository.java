/*
 * Spring Data repository for PaymentDetails entities. Derived finders look rows up by consignment,
 * cnote, cashbook deposit or collection, or creation window. Two native MySQL queries list amounts
 * whose cashbook status is not COLLECTED, returning six raw columns per row.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PaymentDetails;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface PaymentDetailsRepository extends CrudRepository<PaymentDetails, Long> {
  List<PaymentDetails> findByConsignmentId(Long consignmentId);

  List<PaymentDetails> findByCnote(String cnote);

  /**
   * This returns one entity or null, and Spring Data throws when more than one row matches the
   * consignment and flag.
   */
  PaymentDetails findByConsignmentIdAndActive(Long consignmentId, Boolean active);

  List<PaymentDetails> findByConsignmentIdInAndActive(List<Long> consignmentIds, Boolean active);

  PaymentDetails findByCnoteAndActive(String cnote, Boolean active);

  List<PaymentDetails> findByCashbookDepositId(Long cashbookDepositId);

  List<PaymentDetails> findByCashbookCollectionIdIn(List<Long> cashbookCollectionId);

  /**
   * The Between keyword includes both bounds.
   */
  List<PaymentDetails> findByActiveAndCreatedAtBetween(
      Boolean active, DateTime createdFrom, DateTime createdTill);

  /**
   * This lists active PREPAID payments not yet collected whose consignment was created strictly
   * between the bounds. The creator must have at least one stockaccumulator row. The C.is_active
   * test in WHERE drops payments with no matching consignment, despite the outer join. Columns run
   * in order: createdBy, cnote, pendingAmount, consignor name, creation time, payment status.
   */
  @Query(
      nativeQuery = true,
      value =
          "select "
              + "\t C.created_by_id as createdBy, "
              + "\t C.cnote as cnote, "
              + "    PD.actual_payable_amount as pendingAmount, "
              + "    C.consignor_name as consignor_name, "
              + "    C.created_at as creationTime, "
              + "    PD.payment_status as collectionStatus"
              + " from payment_details PD"
              + " left outer join consignment C on "
              + "\tC.is_active=1 and PD.consignment_id=C.id "
              + "where C.is_active=1 and C.created_at< ?2 and C.created_at> ?1 and PD.active =1 and "
              + "PD.payment_mode ='PREPAID' and PD.cashbook_consignment_status!='COLLECTED' and (select id from stockaccumulator SA where SA.user_id=C.created_by_id) is not null")
  List<Object[]> getPendingPickupDeposits(Long startTime, Long endTime);

  /**
   * This lists active COD payments not yet collected whose consignment was delivered strictly
   * between the bounds on a DRS mapped to a BUSINESS_PARTNER. The fourth column holds the
   * consignee name and the fifth the delivery time, despite their aliases. Several matching
   * mappings repeat a payment once per partner row.
   */
  @Query(
      nativeQuery = true,
      value =
          "select "
              + "\t TPM.partner_id as bpId, "
              + "\t C.cnote as cnote, "
              + "    PD.actual_payable_amount as pendingAmount, "
              + "    C.consignee_name as consignor_name, "
              + "    C.delivery_date_time as creationTime, "
              + "    PD.payment_status as collectionStatus"
              + " from payment_details PD"
              + " left outer join consignment C on "
              + "\tC.is_active=1 and PD.consignment_id=C.id"
              + " left outer join transportation_partner_mapping TPM on"
              + "\tTPM.transportation_id=C.drs_id and TPM.transportation_type='DRS'"
              + " where C.is_active=1 and C.delivery_date_time< ?2 and C.delivery_date_time> ?1 and PD.active =1 and "
              + "PD.payment_mode ='COD' and PD.cashbook_consignment_status!='COLLECTED' and TPM.partner_type='BUSINESS_PARTNER' ")
  List<Object[]> getDeliveryPickupDeposits(Long startTime, Long endTime);
}
