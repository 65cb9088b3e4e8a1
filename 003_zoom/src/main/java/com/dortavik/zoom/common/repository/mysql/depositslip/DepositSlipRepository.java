/*
 * Spring Data JPA repository for deposit slips: looked up by number or id, or listed a page at a
 * time by location set and creation window, with count methods that mirror the paged lists so
 * callers can compute totals.
 */
package com.dortavik.zoom.common.repository.mysql.depositslip;

import com.dortavik.zoom.common.enums.depositslip.DepositSlipType;
import com.dortavik.zoom.common.model.depositslip.DepositSlip;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.joda.time.DateTime;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface DepositSlipRepository extends JpaRepository<DepositSlip, Long> {

  /**
   * Empty Optional when no slip carries that number; Spring Data throws if more than one row
   * matches.
   */
  Optional<DepositSlip> findByDepositSlipNumber(String depositSlipNumber);

  Optional<DepositSlip> findById(Long depositSlipId);

  List<DepositSlip> findByIdIn(Collection<Long> ids, Pageable pageable);

  /**
   * Both Between bounds are inclusive, so a slip created exactly at createdAtEnd is returned.
   */
  List<DepositSlip> findByLocationIdInAndCreatedAtBetween(Collection<Long> locationIds, DateTime createdAtStart,
      DateTime createdAtEnd, Pageable pageable);

  Long countByLocationIdInAndCreatedAtBetween(Collection<Long> locationIds, DateTime createdAtStart,
      DateTime createdAtEnd);

  List<DepositSlip> findByLocationIdInAndCreatedAtBetweenAndDepositSlipType(Collection<Long> locationIds,
      DateTime createdAtStart, DateTime createdAtEnd, Pageable pageable, DepositSlipType depositSlipType);

  Long countByLocationIdInAndCreatedAtBetweenAndDepositSlipType(Collection<Long> locationIds, DateTime createdAtStart,
      DateTime createdAtEnd, DepositSlipType depositSlipType);
}
