/*
 * Spring Data JPA repository for ErrorCodeDetailModel rows, fetched in bulk by error codes and
 * active flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.error.ZoomErrorCode;
import com.dortavik.zoom.common.model.ErrorCodeDetailModel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ErrorCodeDetailRepository extends JpaRepository<ErrorCodeDetailModel, Long> {
    /**
     * Rows for all listed codes come back in one list; the caller chooses the active flag.
     */
    List<ErrorCodeDetailModel> findAllByErrorCodeInAndIsActive(List<ZoomErrorCode> errorCodes, Boolean isActive);
}
