/*
 * Reads CodDod charge rows by consignment book id: the one active row, or all rows for one or many
 * books.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.CodDod;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CodDodRepository extends JpaRepository<CodDod, Long> {

  CodDod findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<CodDod> findAllByCnBookId(Long cnBookId);

  List<CodDod> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
