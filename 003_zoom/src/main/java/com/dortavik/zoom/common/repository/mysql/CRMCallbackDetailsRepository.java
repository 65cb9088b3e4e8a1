/*
 * Reads CRM callback detail rows, either a single row by its uui or every row with a given call
 * type and call id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.CRMCallSourceType;
import com.dortavik.zoom.common.model.CRMCallbackDetails;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CRMCallbackDetailsRepository extends JpaRepository<CRMCallbackDetails, Long> {

  CRMCallbackDetails findByUui(String uui);

  List<CRMCallbackDetails> findByCallTypeAndCallId(CRMCallSourceType callTypeEnum, String clickToCallUuid);
}
