/*
 * Finds Plan rows by date and ServiceType: a generic active plan, one tied to an ouCode and
 * clientCode, or all plans including inactive ones.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.entity.mysql.Plan;

import java.util.Date;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface PlanRepository extends CrudRepository<Plan, Long> {
    Plan findByDateAndServiceTypeAndIsActiveIsTrue(Date date, ServiceType serviceType);

    /**
     * Matches ouCode and clientCode exactly and returns null when no active plan fits.
     */
    Plan findByDateAndServiceTypeAndOuCodeAndClientCodeAndIsActiveIsTrue(Date date, ServiceType serviceType, String ouCode,
                                                                  String clientCode);
    List<Plan> findAllByDateAndServiceType(Date date, ServiceType serviceType);
}
