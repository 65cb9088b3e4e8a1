/*
 * Reads Demurrage rows by consignment book id: the single active row, or all rows, inactive ones
 * included, for one or many books.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.Demurrage;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DemurrageRepository extends JpaRepository<Demurrage, Long> {

  /**
   * Returns null when the book has no active row.
   */
  Demurrage findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<Demurrage> findAllByCnBookId(Long cnBookId);

  List<Demurrage> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
