/*
 * Fetches FOV rows per cnBookId; the active lookup yields null when none is active, and the
 * findAll variants ignore isActive.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.FOV;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FOVRepository extends JpaRepository<FOV, Long> {
    FOV findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<FOV> findAllByCnBookId(Long cnBookId);

    List<FOV> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
