/*
 * Reads FOD rows linked to a cnBookId: the single active row, or every row including inactive
 * ones, for one book or many.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.FOD;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FODRepository extends JpaRepository<FOD, Long> {
    FOD findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<FOD> findAllByCnBookId(Long cnBookId);

    List<FOD> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
