/*
 * Declares plan operations: saving one or many PlanDTOs, entity conversion, finding the plan for a
 * date and service type, filtered paginated listing, and listing all versions.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.billing.dto.PlanDTO;
import com.dortavik.zoom.billing.dto.PlanFilterRequestDTO;
import com.dortavik.zoom.billing.entity.mysql.Plan;

import java.util.Date;
import java.util.List;

public interface PlanService {

  PlanDTO save(PlanDTO planDTO);

  List<PlanDTO> saveAll(List<PlanDTO> planDTOList);

  PlanDTO convert(Plan plan);

  Plan convert(PlanDTO planDTO);

  PlanDTO getPlanForDateAndServiceType(Date date, ServiceType serviceType);

  /**
   * pageNumber and pageSize are boxed Integers, so implementations may receive null for either.
   */
  PaginatedResponse<PlanDTO> getPaginatedPlansByFilters(PlanFilterRequestDTO planFilterRequestDTO, ServiceType serviceType,
                                                        Integer pageNumber, Integer pageSize);

  /**
   * Takes the date as a Long, whereas getPlanForDateAndServiceType takes a java.util.Date.
   */
  List<PlanDTO> getAllVersions(Long date, ServiceType serviceType);
}
