/*
 * Reads DeliveryReattempt rows by consignment book id: the active row for one book, or every row,
 * active or inactive, for one or many books.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.DeliveryReattempt;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DeliveryReattemptRepository extends JpaRepository<DeliveryReattempt, Long> {

  /**
   * Null when absent. Spring Data throws if more than one row is active.
   */
  DeliveryReattempt findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<DeliveryReattempt> findAllByCnBookId(Long cnBookId);

  List<DeliveryReattempt> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
