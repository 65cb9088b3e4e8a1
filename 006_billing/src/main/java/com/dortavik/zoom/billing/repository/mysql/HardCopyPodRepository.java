/*
 * Looks up HardCopyPod rows by cnBookId; findAllByCnBookIdIn takes a collection, so many books are
 * read in one query rather than one query per book.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.HardCopyPod;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface HardCopyPodRepository extends JpaRepository<HardCopyPod, Long> {
    HardCopyPod findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<HardCopyPod> findAllByCnBookId(Long cnBookId);

    List<HardCopyPod> findAllByCnBookIdIn(Collection<Long> cnBookId);
}
