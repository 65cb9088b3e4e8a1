/*
 * Spring Data repository for DEPSRecordReason rows, looked up by outbound record id, limited to
 * active rows.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.DEPSRecordReason;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface DEPSRecordReasonMySqlRepository extends CrudRepository<DEPSRecordReason, Long> {

    List<DEPSRecordReason> findByOutboundDepsIdAndIsActiveTrue(Long outboundDepsId);
}
