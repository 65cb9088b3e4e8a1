/*
 * Counts and pages active Plan rows for one service type, with optional date range, OU-code and
 * client-code filters, using HQL on the Hibernate Session behind the JPA EntityManager. Both
 * public methods build the query text with createSqlQueryString and then bind values with
 * createSqlQuery. The two helpers must test the same null and empty conditions, so each named
 * parameter in the text gets exactly one value. Failures are logged with the full stack trace and
 * rethrown as IllegalStateException.
 */
package com.dortavik.zoom.billing.dao.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dao.PlanDao;
import com.dortavik.zoom.billing.entity.mysql.Plan;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.hibernate.Session;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PlanDaoImpl implements PlanDao {

  private static final Logger log = LoggerFactory.getLogger(PlanDaoImpl.class);

  @Autowired
  @PersistenceContext
  private EntityManager entityManager;

  /**
   * Returns 0 when the count is null. A failure of the query is logged and thrown, so callers can
   * tell an error from an empty result.
   */
  @Override
  public Long getPlanCount(Date fromDate, Date toDate, ServiceType serviceType,
      List<String> ouCodes, List<String> clientCodes) {
    Session s = (Session) entityManager.getDelegate();
    try {
      String sql = createSqlQueryString(fromDate, toDate, ouCodes, clientCodes, true);
      Query<Long> query = createSqlQuery(s, sql, fromDate, toDate, ouCodes, serviceType, clientCodes);
      Long count = query.uniqueResult();
      return  count == null ? 0: count;
    } catch (Exception e) {
      log.error("Error in fetching count of plans: " + ExceptionUtils.getFullStackTrace(e));
      throw new IllegalStateException("Error in fetching count of plans", e);
    }
  }

  @Override
  public List<Plan> getPlans(Date fromDate, Date toDate, ServiceType serviceType,
      List<String> ouCodes, List<String> clientCodes, Integer pageNumber, Integer pageSize) {
    Session s = (Session) entityManager.getDelegate();
    List<Plan> plans = Lists.newArrayList();
    try {
      String sql = createSqlQueryString(fromDate, toDate, ouCodes, clientCodes, false);
      Query<Plan> query = createSqlQuery(s, sql, fromDate, toDate, ouCodes, serviceType,
              clientCodes);
      // Paging is 1-based: pageNumber 3 with pageSize 20 starts at row (3-1)*20 = 40 and returns
      // at most 20 rows. A pageSize without a pageNumber gives only the first pageSize rows, and a
      // pageNumber without a pageSize does no paging.
      if (pageSize != null)
        query.setMaxResults(pageSize);
      if (pageNumber != null && pageSize != null)
        query.setFirstResult((pageNumber - 1) * pageSize);
      plans = query.list();
    } catch (Exception e) {
      log.error("Error in fetching plans: " + ExceptionUtils.getFullStackTrace(e));
      throw new IllegalStateException("Error in fetching plans", e);
    }
    return plans;
  }

  private String createSqlQueryString(Date fromDate, Date toDate, List<String> ouCodes,
                                      List<String> clientCodes, boolean isCountQuery) {

    String entity;

    // The filters are shared, so the count and the list always describe the same set of rows; only
    // the selected expression differs.
    if (isCountQuery)
      entity = "count(plan)";
    else
      entity = "plan";

    String sql = String
            .format("select %s from Plan plan where isActive=1 and serviceType = :serviceType ", entity);
    if (fromDate != null)
      sql += " and plan.date >= :createdFrom ";
    if (toDate != null)
      sql += " and plan.date <= :createdTo ";
    // A null or empty list adds no clause, so it means "no filter" rather than "match nothing".
    if (!CollectionUtils.isEmpty(ouCodes))
      sql += " and plan.ouCode in :ouCodes ";
    if (!CollectionUtils.isEmpty(clientCodes))
      sql += " and plan.clientCode in :clientCodes ";
    return sql;
  }

  /**
   * Returns a raw Query, so callers' Query<Long> and Query<Plan> are unchecked; the count form
   * yields a Long.
   */
  private Query createSqlQuery(Session s, String sql, Date fromDate, Date toDate,
                               List<String> ouCodes, ServiceType serviceType, List<String> clientCodes) {
    Query query = s.createQuery(sql);
    if (fromDate != null)
      query.setParameter("createdFrom", fromDate);
    if (toDate != null)
      query.setParameter("createdTo", toDate);
    query.setParameter("serviceType", serviceType);
    if (!CollectionUtils.isEmpty(ouCodes))
      query.setParameter("ouCodes", ouCodes);
    if (!CollectionUtils.isEmpty(clientCodes))
      query.setParameter("clientCodes", clientCodes);
    return query;
  }
}
