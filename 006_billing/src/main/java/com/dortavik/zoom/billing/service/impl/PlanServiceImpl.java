/*
 * Stores daily plan figures per date, service type, OU code and client code, keeping older entries
 * as inactive versions. save deactivates the active plan for the same key and stores the new one
 * with the next version number, inside one transaction. saveAll repeats save for each item and
 * returns the saved DTOs in input order. The read methods fetch the active plan for a date and
 * service type, every version for a date, or a filtered page through PlanDao. For a page, PlanDao
 * counts first and fetches rows only when the count is positive.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.billing.dao.PlanDao;
import com.dortavik.zoom.billing.dto.PlanDTO;
import com.dortavik.zoom.billing.dto.PlanFilterRequestDTO;
import com.dortavik.zoom.billing.entity.mysql.Plan;
import com.dortavik.zoom.billing.repository.mysql.PlanRepository;
import com.dortavik.zoom.billing.service.PlanService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PlanServiceImpl implements PlanService {

    private static final Logger log = LoggerFactory.getLogger(PlanServiceImpl.class);

    @Autowired private PlanRepository planRepository;

    @Autowired private PlanDao planDao;

    @Override
    @Transactional
    public PlanDTO save(PlanDTO planDTO) {
        // convert always marks the new plan active and leaves its version unset. The steps below
        // give it a version.
        Plan newPlan = convert(planDTO);
        Plan currentActivePlan =
                planRepository
                        .findByDateAndServiceTypeAndOuCodeAndClientCodeAndIsActiveIsTrue(
                                planDTO.getDate(),
                                planDTO.getServiceType(),
                                planDTO.getOuCode(),
                                planDTO.getClientCode());
        // Example: if the active plan has version 3, it is saved as inactive and the new plan gets
        // version 4. With no active plan for the key, the new plan starts at version 1.
        if (currentActivePlan != null) {
            currentActivePlan.setActive(Boolean.FALSE);
            newPlan.setVersion(currentActivePlan.getVersion() + 1);
            planRepository.save(currentActivePlan);
        } else {
            newPlan.setVersion(1);
        }
        return convert(planRepository.save(newPlan));
    }

    @Override
    public List<PlanDTO> saveAll(List<PlanDTO> planDTOList) {
        List<PlanDTO> savedPlans = Lists.newArrayList();
        // DTOs are saved in list order. Two DTOs with the same key therefore end with the later
        // one active at a version one higher than the earlier one.
        planDTOList.forEach(planDTO -> savedPlans.add(this.save(planDTO)));
        return savedPlans;
    }

    @Override
    public PlanDTO convert(Plan plan) {
        if (plan == null) {
            return null;
        }
        // createdAt is read from the entity's createdTimestamp. The version and the active flag
        // are included, so callers can tell current entries from superseded ones.
        return PlanDTO.builder()
                .date(plan.getDate())
                .createdAt(plan.getCreatedTimestamp())
                .createdBy(plan.getCreatedBy())
                .ouCode(plan.getOuCode())
                .clientCode(plan.getClientCode())
                .version(plan.getVersion())
                .isActive(plan.getActive())
                .basicRevenue(plan.getBasicRevenue())
                .vasRevenue(plan.getVasRevenue())
                .chargedWeight(plan.getChargedWeight())
                .actualWeight(plan.getActualWeight())
                .basicYield(plan.getBasicYield())
                .totalYield(plan.getTotalYield())
                .serviceType(plan.getServiceType())
                .build();
    }

    @Override
    public Plan convert(PlanDTO planDTO) {
        // A null DTO throws here. Version and creation fields are not copied; save assigns the
        // version.
        Plan plan = new Plan();
        plan.setServiceType(planDTO.getServiceType());
        plan.setDate(planDTO.getDate());
        plan.setBasicRevenue(planDTO.getBasicRevenue());
        plan.setVasRevenue(planDTO.getVasRevenue());
        plan.setChargedWeight(planDTO.getChargedWeight());
        plan.setActualWeight(planDTO.getActualWeight());
        plan.setBasicYield(planDTO.getBasicYield());
        plan.setTotalYield(planDTO.getTotalYield());
        plan.setActive(Boolean.TRUE);
        plan.setOuCode(planDTO.getOuCode());
        plan.setClientCode(planDTO.getClientCode());
        return plan;
    }

    @Override
    public PlanDTO getPlanForDateAndServiceType(Date date, ServiceType serviceType) {
        return convert(planRepository.findByDateAndServiceTypeAndIsActiveIsTrue(date, serviceType));
    }

    @Override
    @Transactional
    public PaginatedResponse<PlanDTO> getPaginatedPlansByFilters(
            PlanFilterRequestDTO planFilterRequestDTO,
            ServiceType serviceType,
            Integer pageNumber,
            Integer pageSize) {
        // Example: pageNumber 0 becomes 1. pageSize 0 or 150 becomes 20, while 100 stays 100. A
        // null pageNumber or pageSize throws on unboxing.
        pageNumber = pageNumber < 1 ? 1 : pageNumber;
        pageSize = (pageSize >= 1 && pageSize <= 100) ? pageSize : 20;

        List<PlanDTO> planDTOS = Lists.newArrayList();
        // createdFrom and createdTo are epoch milliseconds passed to Date(long).
        Date fromDate = new Date(planFilterRequestDTO.getCreatedFrom());
        Date toDate = new Date(planFilterRequestDTO.getCreatedTo());
        // The count is taken with the same filters as the page query and becomes the total in the
        // response.
        Long count = planDao.getPlanCount(fromDate, toDate, serviceType,
                planFilterRequestDTO.getOuCodes(), planFilterRequestDTO.getClientCodes());
        if (count > 0) {
            List<Plan> plans =
                    planDao.getPlans(
                            fromDate,
                            toDate,
                            serviceType,
                            planFilterRequestDTO.getOuCodes(),
                            planFilterRequestDTO.getClientCodes(),
                            pageNumber,
                            pageSize);
            plans.forEach(plan -> planDTOS.add(convert(plan)));
            return new PaginatedResponse<>(planDTOS, count, pageNumber, pageSize);
        } else {
            // With a zero count the page query is skipped, and the response holds an empty list.
            return new PaginatedResponse<>(new ArrayList<>(), count, pageNumber, pageSize);
        }
    }

    @Override
    public List<PlanDTO> getAllVersions(Long date, ServiceType serviceType) {
        List<PlanDTO> planDTOS = Lists.newArrayList();

        // date is epoch milliseconds. The lookup is not filtered on the active flag, so active and
        // inactive versions are both returned.
        List<Plan> allPlansByDate = planRepository.findAllByDateAndServiceType(new Date(date), serviceType);

        if (CollectionUtils.isEmpty(allPlansByDate)) {
            return planDTOS;
        }

        allPlansByDate.forEach(plan -> planDTOS.add(this.convert(plan)));
        return planDTOS;
    }
}
