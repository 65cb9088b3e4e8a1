/*
 * Builds native SQL for the inbound DEPS views from one shared base. That base joins each DEPS
 * record to unconnected box, client and priority data. The same filter builder serves two queries:
 * a per-status count of packages and consignment notes, and a detail list that can be paged.
 * buildQuery appends each optional condition and binds its named parameter under the same test. It
 * closes with GROUP BY or ORDER BY, depending on which result mapping the caller passes.
 */
package com.dortavik.zoom.common.repository.mysql.custom;

import com.dortavik.zoom.common.enums.DEPSStatus;
import com.dortavik.zoom.common.mappings.deps.DEPSPackageStatusDetailDto;
import com.dortavik.zoom.common.mappings.deps.DEPSRecordDetailQueryDto;
import com.dortavik.zoom.common.mappings.deps.DepsRequestDetails;
import com.dortavik.zoom.common.utils.ZoomUtilFunctions;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
public class DEPSRecordCustomReadRepository {

  private static final Logger log = LoggerFactory.getLogger(DEPSRecordCustomReadRepository.class);

  @PersistenceContext(unitName = "entityManagerFactory")
  private EntityManager entityManager;

  /**
   * These names select the result-set mapping for each query. buildQuery also compares against
   * countDtoMapping to choose between grouping and ordering.
   */
  private static final String countDtoMapping = "DEPSPackageStatusDetailDtoMapping";
  private static final String recordDtoMapping = "DEPSRecordDetailQueryDtoMapping";

  /**
   * Returns one row per deps_status found. When no status is passed, that means at most the three
   * default statuses.
   */
  @Transactional
  @SuppressWarnings("unchecked")
  public List<DEPSPackageStatusDetailDto> getPaginatedInboundDepsRecordCount(
      DepsRequestDetails depsRequestDetails) {
    Query query =
        buildQuery(
            getInboundDepsRecordCountQuery(), depsRequestDetails, null, countDtoMapping);
    List<DEPSPackageStatusDetailDto> inboundDepsRecordCountDtoList = query.getResultList();
    log.info("Inbound deps record size {} ", inboundDepsRecordCountDtoList.size());
    return inboundDepsRecordCountDtoList;
  }

  /**
   * Paging applies only when offset and limit are both non-null. With offset 20 and limit 10, the
   * result is rows 21 to 30 in D.id order. If either is null, all matching rows are returned.
   */
  @SuppressWarnings("unchecked")
  public List<DEPSRecordDetailQueryDto> getPaginatedInboundDepsRecord(
      DepsRequestDetails depsRequestDetails, DEPSStatus depsStatus, Long offset, Long limit) {
    Query query =
        buildQuery(
            getInboundDepsRecordQuery(), depsRequestDetails, depsStatus, recordDtoMapping);
    if(offset != null && limit != null)
    {
      query.setFirstResult(offset.intValue());
      query.setMaxResults(limit.intValue());
    }
    List<DEPSRecordDetailQueryDto> depsRecordList = query.getResultList();
    log.info("Inbound deps size is {} ", depsRecordList.size());
    return depsRecordList;
  }

  /**
   * Appends to the builder it is given rather than a copy. Each fragment starts with "AND" and
   * ends with a space, so it can follow the base WHERE clause and the fragment before it.
   */
  private Query buildQuery(StringBuilder queryBuilder, DepsRequestDetails depsRequestDetails,
      DEPSStatus depsStatus, String mapping) {
    if (null != depsRequestDetails.getOrganizationId()) {
      queryBuilder.append("AND D.organization_id = (:organizationId) ");
    }
    if (!CollectionUtils.isEmpty(depsRequestDetails.getInboundLocationIdList())) {
      queryBuilder.append("AND D.inbound_location_id IN (:inboundLocationIdList) ");
    }
    if (!CollectionUtils.isEmpty(depsRequestDetails.getClientIdList())) {
      queryBuilder.append("AND D.client_id IN (:clientIdList) ");
    }
    if (!CollectionUtils.isEmpty(depsRequestDetails.getDepsTypeList())) {
      queryBuilder.append("AND D.deps_type IN (:depsTypeList) ");
    }
    if (null != depsRequestDetails.getStartDate()) {
      queryBuilder.append("AND D.created_at >= :startDate ");
    }
    if (null != depsRequestDetails.getEndDate()) {
      queryBuilder.append("AND D.created_at < :endDate ");
    }
    // With both a search id and a search text, a row matches on either one, through a single OR
    // group. With only one of them, only that condition applies.
    if (null != depsRequestDetails.getSearchId() && null != depsRequestDetails.getSearchText()) {
      // The search text is bound unchanged, so any LIKE wildcards such as % must already be in it.
      // Without them each column must equal the text exactly.
      queryBuilder
          .append(
              "AND ( D.id = :searchId OR D.cnote LIKE :searchText OR UC.cnote LIKE :searchText OR D.barcode LIKE :searchText OR D.new_barcode LIKE :searchText OR D.reported_by_name LIKE :searchText ) ");
    } else if (null != depsRequestDetails.getSearchId()) {
      queryBuilder.append("AND D.id = :searchId ");
    } else if (null != depsRequestDetails.getSearchText()) {
      queryBuilder
          .append(
              "AND ( D.cnote LIKE :searchText OR UC.cnote LIKE :searchText OR D.barcode LIKE :searchText OR D.new_barcode LIKE :searchText OR D.reported_by_name LIKE :searchText ) ");
    }
    // With no explicit status, only OPEN, ACTION_TAKEN and BAD_POD_SUBMITTED rows are counted or
    // listed.
    if (null != depsStatus) {
      queryBuilder.append("AND D.deps_status = :depsStatus ");
    } else {
      queryBuilder.append("AND D.deps_status in ('OPEN', 'ACTION_TAKEN', 'BAD_POD_SUBMITTED') ");
    }
    // GROUP BY or ORDER BY must come after every WHERE condition, so this stays last.
    if (mapping.equals(countDtoMapping)) {
      // The count query's aggregates then come back as one row per status.
      queryBuilder.append("GROUP BY D.deps_status ");
    } else {
      queryBuilder.append("ORDER BY D.id ");
    }
    String queryString = queryBuilder.toString();
    Query query = entityManager.createNativeQuery(queryString, mapping);

    if (null != depsRequestDetails.getOrganizationId()) {
      query.setParameter("organizationId", depsRequestDetails.getOrganizationId());
    }
    if (!CollectionUtils.isEmpty(depsRequestDetails.getInboundLocationIdList())) {
      query.setParameter("inboundLocationIdList", depsRequestDetails.getInboundLocationIdList());
    }
    if (!CollectionUtils.isEmpty(depsRequestDetails.getClientIdList())) {
      query.setParameter("clientIdList", depsRequestDetails.getClientIdList());
    }
    if (!CollectionUtils.isEmpty(depsRequestDetails.getDepsTypeList())) {
      // deps_type holds enum names as text, so the list is bound as names.
      query.setParameter("depsTypeList", depsRequestDetails.getDepsTypeList().stream()
          .map(Enum::name).collect(Collectors.toList()));
    }
    if (null != depsRequestDetails.getStartDate()) {
      // The start and end dates are bound as epoch milliseconds, matching how created_at is
      // compared in the SQL.
      query.setParameter("startDate", depsRequestDetails.getStartDate()
          .withZone(ZoomUtilFunctions.INDIAN_TIME_ZONE).getMillis());
    }
    if (null != depsRequestDetails.getEndDate()) {
      query.setParameter("endDate", depsRequestDetails.getEndDate()
          .withZone(ZoomUtilFunctions.INDIAN_TIME_ZONE).getMillis());
    }
    if (null != depsRequestDetails.getSearchId()) {
      query.setParameter("searchId", depsRequestDetails.getSearchId());
    }
    if (null != depsRequestDetails.getSearchText()) {
      query.setParameter("searchText", depsRequestDetails.getSearchText());
    }
    if (null != depsStatus) {
      query.setParameter("depsStatus", depsStatus.name());
    }

    // Unwrapping to the Hibernate Query type is needed here to log the final SQL text, so this
    // line depends on Hibernate being the JPA provider.
    log.info("query: ||||{}|||| depsRequestDetails {}",
        query.unwrap(org.hibernate.Query.class).getQueryString(), depsRequestDetails);
    return query;
  }

  /**
   * cnCount counts distinct consignment notes, taking the record's own cnote and otherwise the
   * unconnected box's. For three packages where two carry cnote A and one has none but its box has
   * B, cnCount is 2 and packageCount is 3.
   */
  private StringBuilder getInboundDepsRecordCountQuery() {
    StringBuilder sql = new StringBuilder();
    sql.append("SELECT ")
        .append("D.deps_status AS depsStatus, ")
        .append("COUNT(distinct(IFNULL(D.cnote, UC.cnote))) AS cnCount, ")
        .append("COUNT(D.id) AS packageCount ");
    return appendJoins(sql);
  }

  private StringBuilder getInboundDepsRecordQuery() {
    StringBuilder sql = new StringBuilder();
    sql.append("SELECT ")
        .append("D.id AS id, ")
        .append("D.box_id AS boxId, ")
        .append("D.barcode AS barcode, ")
        .append("IFNULL(D.cnote, UC.cnote) AS cnote, ")
        .append("CL.id AS clientId, ")
        .append("CL.name AS clientName, ")
        .append("CL.client_code AS clientCode, ")
        .append("CPM.priority AS consignmentPriorityDecision, ")
        .append("D.inbound_location_id AS inboundLocationId, ")
        .append("D.deps_type AS depsType, ")
        .append("D.deps_status AS depsStatus, ")
        .append("D.reported_by_id AS reportedById, ")
        .append("D.reported_by_name AS reportedByName, ")
        .append("D.created_at AS reportedTime, ")
        .append("D.incharge_id AS inchargeId, ")
        .append("D.incharge_name AS inchargeName, ")
        .append("D.trip_type AS tripType, ")
        .append("D.trip_id AS tripId, ")
        .append("D.deps_task_type AS depsTaskType, ")
        .append("D.task_id AS taskId, ")
        .append("D.vehicle_number AS vehicleNumber, ")
        .append("D.new_barcode AS newBarcode, ")
        .append("D.new_cnote AS newCnote, ")
        .append("D.parent_deps_id AS parentDEPSId ");
    return appendJoins(sql);
  }

  /**
   * The left outer joins keep records that have no unconnected box, client or priority row, with
   * those columns as null. The trailing "WHERE D.is_active = 1 " lets buildQuery append AND
   * conditions directly.
   */
  private StringBuilder appendJoins(StringBuilder sql) {
    return sql.append("FROM deps_record AS D ")
        .append("LEFT OUTER JOIN unconnected_box_detail UC ON UC.deps_id = D.id ")
        .append("LEFT OUTER JOIN clients CL on CL.id = D.client_id ")
        .append(
            "LEFT OUTER JOIN consignment_priority_mapping CPM on CPM.consignment_id = D.consignment_id ")
        .append("WHERE D.is_active = 1 ");
  }

}
