/*
 * Spring Data JPA repository for RetailSpotDiscount: lookup by code, paged listing and counting
 * inside an effective-date window (optionally by discount type), and JPQL queries that pick
 * discounts by a point in time.
 */
package com.dortavik.zoom.billing.repository.mysql.retailspotdiscount;

import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.RetailSpotDiscount;
import com.dortavik.zoom.billing.enums.Discount.retailspot.RetailDiscountType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface RetailSpotDiscountRepository extends JpaRepository<RetailSpotDiscount, Long> {

  Optional<RetailSpotDiscount> findByCode(String code);

  /**
   * Both bounds are exclusive: with after 100 and before 200, a discount whose effective date is
   * exactly 100 or 200 is not counted.
   */
  Long countByEffectiveDateGreaterThanAndEffectiveDateLessThan(Long effectiveDateAfter, Long effectiveDateBefore);

  /**
   * Uses the same exclusive window as the count above, so the pair can serve paged listings with a
   * total.
   */
  List<RetailSpotDiscount> findByEffectiveDateGreaterThanAndEffectiveDateLessThan(Long effectiveDateAfter,
      Long effectiveDateBefore, Pageable pageable);

  Long countByEffectiveDateGreaterThanAndEffectiveDateLessThanAndRetailDiscountType(
      Long effectiveDateAfter, Long effectiveDateBefore,
      RetailDiscountType retailDiscountType);

  List<RetailSpotDiscount> findByEffectiveDateGreaterThanAndEffectiveDateLessThanAndRetailDiscountType(
      Long effectiveDateAfter, Long effectiveDateBefore,
      RetailDiscountType retailDiscountType, Pageable pageable);

  /**
   * Both ends are inclusive: a timestamp equal to the effective date or to the expiry date still
   * matches.
   */
  @Query("select rsd from RetailSpotDiscount rsd where rsd.effectiveDate <= :timestamp and rsd.expiryDate >= :timestamp ")
  List<RetailSpotDiscount> findDiscountByTimestamp(
      @Param("timestamp") Long timestamp);

  /**
   * Only the expiry date is compared, so discounts of the type that start after the timestamp are
   * also returned, provided they expire at or after it.
   */
  @Query("select rsd from RetailSpotDiscount rsd where rsd.expiryDate >= :timestamp and rsd.retailDiscountType = :discountType ")
  List<RetailSpotDiscount> findOverlappingDiscountByTimestampAndDiscountType(
      @Param("timestamp") Long timestamp,
      @Param("discountType") RetailDiscountType discountType);
}
