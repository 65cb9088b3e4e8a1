/*
 * Declares management of OtherAdjustmentCharge records, of which a consignment book id can have
 * several. It covers listing, removing and saving them, converting single items and groups to
 * DTOs, and adding a charge for a ConsignmentBook.
 */
package com.dortavik.zoom.billing.service;

import com.google.common.collect.Multimap;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.OtherAdjustmentCharge;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

public interface OtherAdjustmentChargeService {

  List<OtherAdjustmentCharge> getOtherAdjustmentCharges(Long cnBookId);

  /**
   * The single-id overload returns a List. The List-of-ids overload returns a Guava Multimap keyed
   * by Long.
   */
  List<OtherAdjustmentChargeDTO> getOtherAdjustmentChargesDtosMultimap(Long cnBookId);

  Multimap<Long, OtherAdjustmentChargeDTO> getOtherAdjustmentChargesDtosMultimap(List<Long> cnBookIds);

  void removeAll(List<OtherAdjustmentCharge> otherAdjustmentCharges);

  void removeByCnBookId(Long cnBookId);

  void saveAll(List<OtherAdjustmentCharge> otherAdjustmentCharges);

  void save(OtherAdjustmentCharge otherAdjustmentCharge);

  OtherAdjustmentChargeDTO convert(OtherAdjustmentCharge otherAdjustmentCharge);

  /**
   * Both a List and a Collection overload exist. A List argument binds to this one because it is
   * the more specific type.
   */
  List<OtherAdjustmentChargeDTO> convert(List<OtherAdjustmentCharge> otherAdjustmentCharges);

  List<OtherAdjustmentChargeDTO> convert(Collection<OtherAdjustmentCharge> otherAdjustmentCharges);

  OtherAdjustmentCharge convert(OtherAdjustmentChargeDTO otherAdjustmentChargeDTO);

  /**
   * Takes the ConsignmentBook entity and a BigDecimal amount, and returns an
   * OtherAdjustmentCharge.
   */
  OtherAdjustmentCharge add(ConsignmentBook consignmentBook, BigDecimal charge);
}
