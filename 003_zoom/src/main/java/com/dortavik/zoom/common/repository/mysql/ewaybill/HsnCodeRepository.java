/*
 * Spring Data repository for HSN codes, filtered by code, exemption flag, government state id and
 * active flag.
 */
package com.dortavik.zoom.common.repository.mysql.ewaybill;

import com.dortavik.zoom.common.model.ewaybill.HsnCode;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface HsnCodeRepository extends CrudRepository<HsnCode, Long> {

    HsnCode findByCode(String code);

    List<HsnCode> findAllByIsEwaybillExemptedAndIsActive(Boolean isEwaybillExempted, Boolean isActive);

    List<HsnCode> findAllByCodeInAndIsActive(List<String> names, Boolean isActive);

    /**
     * The two lists filter independently: codes [A, B] with states [X, Y] also return A in Y.
     */
    List<HsnCode> findAllByCodeInAndGovernmentStateIdInAndIsActive(List<String> names,
        List<String> governmentState, Boolean isActive);

    List<HsnCode> findAllByGovernmentStateIdAndIsActive(String governmentState, Boolean isActive);
}
