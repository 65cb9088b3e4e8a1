/*
 * Fetches FranchiseGstDeduction rows by cnBookId with no isActive filter. The single lookup
 * returns null when no row exists and fails when more than one row matches.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.FranchiseGstDeduction;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FranchiseGstDeductionRepository extends JpaRepository<FranchiseGstDeduction, Long> {
    FranchiseGstDeduction findByCnBookId(Long cnBookId);
    List<FranchiseGstDeduction> findAllByCnBookIdIn(List<Long> cnBookIds);
}
