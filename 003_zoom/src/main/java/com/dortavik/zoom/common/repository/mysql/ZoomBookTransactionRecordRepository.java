/*
 * Finds wallet transaction records by client request id, or by reference together with
 * sub-headers, function type or active flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.zoombook.ZoomBookFunctionType;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionSubHeader;
import com.dortavik.zoom.common.model.ZoomBookTransactionRecord;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ZoomBookTransactionRecordRepository extends CrudRepository<ZoomBookTransactionRecord, Long> {
	/**
	 * Expects at most one active record per client request id, because a single-entity return
	 * fails when several match.
	 */
	ZoomBookTransactionRecord findByClientRequestIdAndIsActive(String clientRequestId, boolean isActive);

	/**
	 * No active filter is applied here, so inactive records are returned too.
	 */
	List<ZoomBookTransactionRecord> findByReferenceAndTxnSubHeaderIn(String reference,
			Collection<ZoomBookTransactionSubHeader> txnSubHeaders);

	List<ZoomBookTransactionRecord> findByReferenceInAndFunctionTypeAndIsActive(List<String> references, ZoomBookFunctionType creditPayment, Boolean isActive);

	List<ZoomBookTransactionRecord> findByReferenceInAndIsActive(List<String> references, boolean isActive);
}
