/*
 * Counts and pages Plan records by date range, service type, OU codes and client codes; getPlans
 * adds a page number and size to the same filters.
 */
package com.dortavik.zoom.billing.dao;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.entity.mysql.Plan;

import java.util.Date;
import java.util.List;

public interface PlanDao {
  Long getPlanCount(Date fromDate, Date toDate, ServiceType serviceType,
      List<String> ouCodes, List<String> clientCodes);

  List<Plan> getPlans(Date fromDate, Date toDate, ServiceType serviceType,
      List<String> ouCodes, List<String> clientCodes, Integer pageNumber, Integer pageSize);

}
