/*
 * Spring Data JPA repository for UnionWaraiMathadiCharge rows, read by consignment book id and
 * limited to active rows, for one id or a batch.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.UnionWaraiMathadiCharge;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UnionWaraiMathadiChargeRepository extends JpaRepository<UnionWaraiMathadiCharge, Long> {

  /**
   * Single result: null when nothing active matches, and an error when several active rows share
   * the id.
   */
  UnionWaraiMathadiCharge findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<UnionWaraiMathadiCharge> findByCnBookIdInAndIsActiveIsTrue(Collection<Long> cnBookIds);
}
