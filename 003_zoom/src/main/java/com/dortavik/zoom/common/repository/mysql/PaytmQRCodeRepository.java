/*
 * Spring Data CRUD access to PaytmQRCodeRecord entities by Long id, plus a lookup of all records
 * for a consignment.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.clientApi.paytm.PaytmQRCodeRecord;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface PaytmQRCodeRepository extends CrudRepository<PaytmQRCodeRecord, Long> {
  List<PaytmQRCodeRecord> findByConsignmentId(Long consignmentId);
}
