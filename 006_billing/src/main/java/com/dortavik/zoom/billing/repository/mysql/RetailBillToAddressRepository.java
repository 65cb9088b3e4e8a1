/*
 * Reads only active RetailBillToAddress rows, for one cnBookId or many. Books without an active
 * address are absent from the batch result.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.RetailBillToAddress;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RetailBillToAddressRepository extends JpaRepository<RetailBillToAddress, Long> {
    RetailBillToAddress findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<RetailBillToAddress> findByCnBookIdInAndIsActiveIsTrue(Collection<Long> cnBookIds);
}
