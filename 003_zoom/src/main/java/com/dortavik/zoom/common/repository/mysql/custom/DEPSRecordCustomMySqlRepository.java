/*
 * Runs two read queries over DEPS records. One is a typed criteria query that returns open,
 * active, unresolved shortage records. The other assembles native SQL for outbound DEPS rows,
 * adding a filter fragment and its positional parameter only for each argument that is supplied.
 * It then maps the rows through a named result-set mapping and fills in location codes from the
 * shared location cache. The outbound path reads the cache only after the query succeeds, and it
 * needs each placeholder to be both appended and bound under the same null or empty test.
 */
package com.dortavik.zoom.common.repository.mysql.custom;

import com.dortavik.zoom.common.config.CacheFactory;
import com.dortavik.zoom.common.dto.OutboundDEPSRecordDetailDto;
import com.dortavik.zoom.common.enums.DEPSStatus;
import com.dortavik.zoom.common.enums.DEPSType;
import com.dortavik.zoom.common.enums.OutboundDEPSStatus;
import com.dortavik.zoom.common.model.DEPSRecord;
import com.dortavik.zoom.common.model.Organization;
import com.dortavik.zoom.common.model.neo4j.Location;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository
public class DEPSRecordCustomMySqlRepository {

  private static final Logger log = LoggerFactory.getLogger(DEPSRecordCustomMySqlRepository.class);

  /**
   * Shared persistence context used for both the criteria query and the native query.
   */
  @PersistenceContext(unitName = "entityManagerFactory")
  private EntityManager entityManager;

  /**
   * Supplies Location lookups by id, used only to turn location ids into codes after the outbound
   * query.
   */
  @Autowired
  private CacheFactory cacheFactory;

  /**
   * Returns records newest first, and only those that are active, OPEN, initially SHORTAGE and not
   * yet resolved by another DEPS. A null clientId and a blank cNote leave only those fixed
   * conditions, so every such record is returned.
   */
  public List<DEPSRecord> getDepsRecordFromFilters(Long clientId, String cNote) {
    CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
    CriteriaQuery criteriaQuery = criteriaBuilder.createQuery();
    Root<DEPSRecord> depsRecordRoot = criteriaQuery.from(DEPSRecord.class);
    List<Predicate> predicates = new ArrayList();
    if (null != clientId)
      predicates.add(criteriaBuilder.equal(depsRecordRoot.get("clientId"), clientId));
    // Whitespace-only text such as "  " is treated as absent, so it never turns into a filter that
    // matches nothing.
    if (null != cNote && !cNote.trim().isEmpty())
      predicates.add(criteriaBuilder.equal(depsRecordRoot.get("cNote"), cNote));
    // A null resolvingDEPSId marks a record that no other DEPS has resolved yet.
    predicates.add(criteriaBuilder.isNull(depsRecordRoot.get("resolvingDEPSId")));
    predicates.add(criteriaBuilder.equal(depsRecordRoot.get("initialDepsType"), DEPSType.SHORTAGE));
    // The status filter is an IN over a list that holds only OPEN, so it works the same as an
    // equality check.
    List<DEPSStatus> depsStatusList = new ArrayList<>();
    depsStatusList.add(DEPSStatus.OPEN);
    Expression<DEPSStatus> depsStatusExpression = depsRecordRoot.get("depsStatus");
    predicates.add(depsStatusExpression.in(depsStatusList));
    predicates.add(criteriaBuilder.equal(depsRecordRoot.get("isActive"), Boolean.TRUE));
    criteriaQuery.select(depsRecordRoot).where(predicates.<Predicate>toArray(new Predicate[0]))
            .orderBy(new Order[] { criteriaBuilder.desc(depsRecordRoot.get("createdAt")) });
    List<DEPSRecord> depsRecordList = entityManager.createQuery(criteriaQuery).getResultList();
    log.info("Inbound deps filter size is {} ", Integer.valueOf(depsRecordList.size()));
    return depsRecordList;
  }

  /**
   * Every argument is optional. A null or empty argument drops its condition, and with none given
   * the method returns all active outbound rows, newest first.
   */
  public List<OutboundDEPSRecordDetailDto> getOutBoundDepsRecord(Organization organization,
    List<Long> outboundLocationIdList, List<Long> clientIdList, List<OutboundDEPSStatus> depsStatusList,
    List<DEPSType> depsTypeList, List<Long> inboundLocationList, Long startDateMillis, Long endDateMillis) {
    List<OutboundDEPSRecordDetailDto> outboundDEPSRecordDetailDtoList = new ArrayList<>();
    StringBuilder outboundDepsQueryBuilder = new StringBuilder();
    outboundDepsQueryBuilder.append(getOutBoundRecordQuery());
    // Placeholder numbers are fixed per filter and are not renumbered. If only clientIdList and
    // endDateMillis are given, the SQL holds ?2 and ?7, and only those two are bound below.
    if (!CollectionUtils.isEmpty(outboundLocationIdList))
      outboundDepsQueryBuilder.append(" AND odr.outbound_location_id IN (?1) ");
    if (!CollectionUtils.isEmpty(clientIdList))
      outboundDepsQueryBuilder.append(" AND dpr.client_id IN (?2) ");
    if (!CollectionUtils.isEmpty(depsStatusList))
      outboundDepsQueryBuilder.append(" AND odr.outbound_deps_status IN (?3) ");
    if (!CollectionUtils.isEmpty(depsTypeList))
      outboundDepsQueryBuilder.append(" AND dpr.deps_type IN (?4) ");
    if (!CollectionUtils.isEmpty(inboundLocationList))
      outboundDepsQueryBuilder.append(" AND dpr.inbound_location_id IN (?5) ");
    // Start is inclusive and end is exclusive. With start 1000 and end 2000, a record created at
    // 1000 is kept and one created at 2000 is not.
    if (null != startDateMillis) {
      outboundDepsQueryBuilder.append(" AND dpr.created_at >= (?6) ");
    }
    if (null != endDateMillis) {
      outboundDepsQueryBuilder.append(" AND dpr.created_at < (?7) ");
    }
    if (null != organization) {
      outboundDepsQueryBuilder.append(" AND dpr.organization_id = (?8) ");
    }
    // The ORDER BY must follow every appended AND fragment, because the base query ends in an open
    // WHERE clause.
    outboundDepsQueryBuilder.append(" ORDER BY dpr.created_at DESC ");
    String outboundDepsQuery = outboundDepsQueryBuilder.toString();
    // The second argument names the result-set mapping that turns each row's aliased columns into
    // an OutboundDEPSRecordDetailDto.
    Query query = entityManager.createNativeQuery(outboundDepsQuery, "OutboundDEPSRecordDetailMapping");
    if (!CollectionUtils.isEmpty(outboundLocationIdList))
      query.setParameter(1, outboundLocationIdList);
    if (!CollectionUtils.isEmpty(clientIdList))
      query.setParameter(2, clientIdList);
    // The native SQL compares against the stored text, so each enum is bound through toString()
    // rather than as an enum value.
    if (!CollectionUtils.isEmpty(depsStatusList)) {
      List<String> depsStatusStringList = new ArrayList<>();
      for (OutboundDEPSStatus depsStatus : depsStatusList)
        depsStatusStringList.add(depsStatus.toString());
      query.setParameter(3, depsStatusStringList);
    }
    if (!CollectionUtils.isEmpty(depsTypeList)) {
      List<String> depsTypeStringList = new ArrayList<>();
      for (DEPSType depsType : depsTypeList)
        depsTypeStringList.add(depsType.toString());
      query.setParameter(4, depsTypeStringList);
    }
    if (!CollectionUtils.isEmpty(inboundLocationList))
      query.setParameter(5, inboundLocationList);
    if (null != startDateMillis) {
      query.setParameter(6, startDateMillis);
    }
    if (null != endDateMillis) {
      query.setParameter(7, endDateMillis);
    }
    if (null != organization) {
      query.setParameter(8, organization.getId());
    }
    // Failures are logged and rethrown, so the caller never gets an empty or partly filled list in
    // place of a failure.
    try {
      outboundDEPSRecordDetailDtoList = query.getResultList();
      // This runs inside the try block, so a failure in a cache lookup is also logged and
      // rethrown.
      fillLocationCodes(outboundDEPSRecordDetailDtoList);
      log.info("Outbound deps record size {} ", Integer.valueOf(outboundDEPSRecordDetailDtoList.size()));
    } catch (Exception ex) {
      log.error(ex.getMessage(), ex);
      throw ex;
    }
    return outboundDEPSRecordDetailDtoList;
  }

  /**
   * The query selects outboundLocation and reportedLocationName as null placeholders that
   * fillLocationCodes sets later. It ends with an open WHERE condition, which is why every filter
   * starts with " AND".
   */
  private String getOutBoundRecordQuery() {
    return
      "SELECT odr.id as id, odr.deps_id as depsId, odr.outbound_deps_status as outboundDepsStatus, odr.outbound_location_id as outboundLocationId, null as outboundLocation," +
        "dpr.client_id as clientId, dpr.deps_type as depsType, dpr.barcode as barcode, dpr.cnote as cnote, " +
        "(select service_type from consignment cna where cna.id = dpr.consignment_id) as serviceType, dpr.box_id as boxId, " +
        "dpr.deps_status as depsStatus, dpr.inbound_location_id as inboundLocationId, null as reportedLocationName," +
        "(select client_code from clients where id = dpr.client_id) as clientCode, (select name from clients where id = dpr.client_id) as clientName, " +
        "(SELECT priority FROM consignment_priority_mapping WHERE consignment_id = " +
        "dpr.consignment_id) AS consignmentPriorityDecision, idr.damage_content_status as damageContentStatus, " +
        "dpr.vehicle_number as vehicleNumber, dpr.trip_id as tripId, dpr.trip_type as tripType, dpr.created_at as createdAt " +
        "FROM outbound_deps_record as odr LEFT JOIN deps_record as dpr ON odr.deps_id = dpr.id " +
        "LEFT JOIN inbound_deps_record idr ON dpr.id = idr.deps_id " +
        "WHERE odr.is_active = 1";
  }

  /**
   * Mutates each DTO in place. When the cache has no Location for an id, the field stays null from
   * the query.
   */
  private void fillLocationCodes(List<OutboundDEPSRecordDetailDto> outboundDEPSRecordDetailDtoList) {
    for (OutboundDEPSRecordDetailDto dto : outboundDEPSRecordDetailDtoList) {
      Location outboundLocation = cacheFactory.getLocationById(dto.getOutboundLocationId());
      if (outboundLocation != null) {
        dto.setOutboundLocation(outboundLocation.getCode());
      }

      // The reported location name is filled with the inbound location's code, not its name.
      Location inboundLocation = cacheFactory.getLocationById(dto.getInboundLocationId());
      if (inboundLocation != null) {
        dto.setReportedLocationName(inboundLocation.getCode());
      }
    }
  }

}
