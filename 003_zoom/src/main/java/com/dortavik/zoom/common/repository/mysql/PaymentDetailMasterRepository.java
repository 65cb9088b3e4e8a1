/*
 * Spring Data repository for PaymentDetailMaster whose native SQL queries look up active rows by
 * consignee phone or origin pincode plus destination pincode, optionally narrowed by pickup id and
 * charge basis. Single-result queries sort by id descending and take one row, so the highest-id
 * active match wins; list queries return every match in that order.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PaymentDetailMaster;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface PaymentDetailMasterRepository extends CrudRepository<PaymentDetailMaster, Long> {

  /**
   * Positional parameters bind in order: phone to ?1, destination pincode to ?2, pickup id to ?3.
   */
  @Query(nativeQuery = true, value = "select P.* from payment_detail_master P where " +
      "P.consignee_phone = ?1 and P.to_pincode = ?2 and P.pickup_id = ?3 and P.active=1 order by id desc limit 1")
  PaymentDetailMaster findByConsigneePhoneAndToPincodeAndPickupIdAndIsActive(String consignePhone,String toPincode, Long pickupId);

  /**
   * Restricted to rows with no pickup id, so pickup-specific rows never answer this lane lookup.
   */
  @Query(nativeQuery = true, value = "select P.* from payment_detail_master P where " +
      "P.from_pincode = ?1 and P.to_pincode = ?2 and P.pickup_id is null and P.active=1 order by id desc limit 1")
  PaymentDetailMaster findByFromPincodeAndToPincodeAndIsActive(String fromPincode, String toPincode);

  /**
   * Ignores pickup id entirely, returning both pickup-specific and general rows for the phone and
   * pincode.
   */
  @Query(nativeQuery = true, value = "select P.* from payment_detail_master P where " +
      "P.consignee_phone = ?1 and P.to_pincode = ?2 and P.active=1 order by id desc")
  List<PaymentDetailMaster> findByConsigneePhoneAndToPincodeAndIsActive(String consignePhone,String toPincode);

  /**
   * Same as the pickup lookup but also requires charge_basis to equal ?4.
   */
  @Query(nativeQuery = true,
      value = "select P.* from payment_detail_master P where " +
          "P.consignee_phone = ?1 and P.to_pincode = ?2 and P.pickup_id = ?3 and P.charge_basis = ?4" +
          "  and P.active=1 order by id desc limit 1")
  PaymentDetailMaster findByConsigneePhoneAndToPincodeAndPickupIdAndChargeBasisAndIsActive(String consignePhone,String toPincode, Long pickupId, String chargeBasis);

  /**
   * Lane lookup narrowed by charge basis in ?3; like the plain lane query it skips rows carrying a
   * pickup id.
   */
  @Query(nativeQuery = true, value = "select P.* from payment_detail_master P where " +
      "P.from_pincode = ?1 and P.to_pincode = ?2 and P.charge_basis = ?3 and P.pickup_id is null  and P.active=1 order by id desc limit 1")
  PaymentDetailMaster findByFromPincodeAndToPincodeAndChargeBasisAndIsActive(String fromPincode, String toPincode, String chargeBasis);

  @Query(nativeQuery = true, value = "select P.* from payment_detail_master P where " +
      "P.consignee_phone = ?1 and P.to_pincode = ?2 and P.charge_basis = ?3  and P.active=1 order by id desc")
  List<PaymentDetailMaster> findByConsigneePhoneAndToPincodeAndChargeBasisAndIsActive(String consignePhone,String toPincode, String chargeBasis);

  /**
   * Derived rather than native: no active or pincode filter is applied, only a null pickup id.
   */
  List<PaymentDetailMaster> findByPickupIdNull();
}
