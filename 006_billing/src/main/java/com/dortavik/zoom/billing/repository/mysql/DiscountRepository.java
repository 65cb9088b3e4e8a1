/*
 * Reads Discount rows by id and fetches the single active discount tied to a cnBookId.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.Discount;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DiscountRepository extends JpaRepository<Discount, Long> {
    Discount findByCnBookIdAndIsActiveIsTrue(Long cnBookId);
}
