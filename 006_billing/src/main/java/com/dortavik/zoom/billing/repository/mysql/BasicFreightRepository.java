/*
 * Reads BasicFreight rows by consignment book id: the one active row, or every row for one or many
 * books.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.BasicFreight;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BasicFreightRepository extends JpaRepository<BasicFreight, Long> {

  BasicFreight findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  /**
   * No active filter, so superseded inactive rows come back alongside the active one.
   */
  List<BasicFreight> findAllByCnBookId(Long cnBookId);

  List<BasicFreight> findAllByCnBookIdIn(Collection<Long> cnBookIds);

}
