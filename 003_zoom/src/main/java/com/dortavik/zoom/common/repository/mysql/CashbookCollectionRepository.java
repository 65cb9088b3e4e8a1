/*
 * Spring Data repository for CashbookCollection with one JPQL query that links collections to a
 * deposit.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.CashbookCollection;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface CashbookCollectionRepository extends CrudRepository<CashbookCollection, Long> {
    
  /**
   * Goes through PaymentDetails: each collection whose id appears in a payment-details row for the
   * deposit is returned once, even if several rows point to it, sorted by id ascending.
   */
  @Query("select C from CashbookCollection C where C.id in "
      + "(select PD.cashbookCollectionId from PaymentDetails PD where PD.cashbookDepositId=:cashbookDepositId)" +
      " order by C.id asc")
  List<CashbookCollection> findByCashbookDepositId(@Param("cashbookDepositId")Long cashbookDepositId);
}
