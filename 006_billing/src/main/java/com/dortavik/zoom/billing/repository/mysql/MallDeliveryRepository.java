/*
 * Fetches MallDelivery rows for one cnBookId or a set of them, with an extra finder that returns
 * only the active row.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.entity.mysql.MallDelivery;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MallDeliveryRepository extends JpaRepository<MallDelivery, Long> {
    MallDelivery findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

    List<MallDelivery> findAllByCnBookId(Long cnBookId);

    List<MallDelivery> findAllByCnBookIdIn(Collection<Long> cnBookIds);
}
