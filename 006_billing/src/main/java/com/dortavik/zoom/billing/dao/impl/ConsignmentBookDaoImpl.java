/*
 * Reads and bulk-updates consignment book rows for billing. It mostly uses Hibernate HQL, with one
 * JPA criteria query and one native SQL query. Most read methods build a query string by appending
 * one clause per non-empty filter, then bind exactly the named parameters those clauses
 * introduced, so each method's append block and bind block must change together. The public count
 * and list overloads fill in default filter values and delegate to the private getCount and
 * getByFilters, which share the same filter logic. All HQL and criteria queries restrict to active
 * rows, and every status change is a bulk update statement rather than a change to loaded
 * entities.
 */
package com.dortavik.zoom.billing.dao.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dao.ConsignmentBookDao;
import com.dortavik.zoom.billing.dto.ChargeSummaryDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookSummaryDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.FscRecalculateCnBookPayload;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook_;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.DateRangeBasis;
import com.dortavik.zoom.billing.enums.DocumentType;
import com.dortavik.zoom.billing.enums.InvoicePODRequirement;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Spring bean implementing ConsignmentBookDao. It holds no state besides the injected
 * EntityManager and the static constants, so each call builds and runs its own independent query.
 */
@Service
public class ConsignmentBookDaoImpl implements ConsignmentBookDao {

  private static final Logger log = LoggerFactory.getLogger(ConsignmentBookDaoImpl.class);

  /**
   * Status hidden by default. getCount and getByFilters exclude it when no status list is given;
   * getSummaryByFilters and getFscRecalculationPayloads always exclude it.
   */
  public static final CnBookStatus dormantStatus = CnBookStatus.DORMANT;
  /**
   * Cnote type the three batch aggregates require, so only NORMAL books enter the revenue,
   * charged-weight and basic-freight sums.
   */
  public static final CnoteType normalCnoteType = CnoteType.NORMAL;

  /**
   * Services for which to-pay books can be excluded and for which NORMAL-only rules apply.
   * changeStatus, getFscRecalculationPayloads and setStatusDataMissingForRatesMissing repeat this
   * pair inline, either as a parameter list or as quoted names, so a change here must be made
   * there as well.
   */
  private static Set<ServiceType> corporateLikeServices = new HashSet<>(
      Arrays.asList(ServiceType.ZOOM_CORPORATE, ServiceType.DORTAVIK_AIR));

  /**
   * Most methods unwrap this to a Hibernate Session through getDelegate, to use HQL with
   * setParameterList for IN clauses and result transformers for DTO mapping.
   */
  @Autowired
  @PersistenceContext
  private EntityManager entityManager;

  /**
   * Count overload with to-pay books always included (includeToPay true) and dates on
   * bookingTimestamp (null dateRangeBasis). It applies no address, movement-type, retail or
   * consignment-status filter.
   */
  @Override
  public Long getConsignmentBookCount(List<String> clientCodes,
      List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> consignmentNumbers,
      List<Long> cnBookIds, Long createdFrom, Long createdTo, List<String> originCities,
      List<String> destinationCities, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement) {

    return getCount(clientCodes, cnBookStatuses, serviceType, consignmentNumbers, cnBookIds,
        createdFrom, createdTo, originCities, destinationCities, podAvailable,
        invoicePODRequirement, null, true, null, null, null, Collections.emptySet());
  }

  /**
   * Count overload without a cnBookId filter or address check, dating by booking timestamp. The
   * caller controls to-pay inclusion, movement type and retail types.
   */
  @Override
  public Long getConsignmentBookCount(List<String> clientCodes,
      List<CnBookStatus> cnBookStatuses, ServiceType serviceType,
      List<String> consignmentNumbers, Long createdFrom, Long createdTo,
      List<String> originCities, List<String> destinationCities, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement, Boolean includeToPayConsignments,
      CNMovementType cnMovementType, List<String> retailTypes) {

    return getCount(clientCodes, cnBookStatuses, serviceType, consignmentNumbers, null,
        createdFrom, createdTo, originCities, destinationCities, podAvailable, invoicePODRequirement,
        null, includeToPayConsignments, null, cnMovementType, retailTypes, Collections.emptySet());
  }

  /**
   * Full-filter count that passes every argument through, so a CN_DELIVERY_DATE basis here moves
   * the date range onto delivery timestamps.
   */
  @Override
  public Long getConsignmentBookCount(List<String> clientCodes, List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> consignmentNumbers, List<Long> cnBookIds,
      Long createdFrom, Long createdTo, List<String> originCities, List<String> destinationCities,
      Boolean podAvailable, InvoicePODRequirement invoicePODRequirement, Boolean addressAvailable,
      Boolean includeToPay, CNMovementType cnMovementType, List<String> retailTypes,
      Set<ConsignmentStatus> consignmentStatuses, DateRangeBasis dateRangeBasis) {

    return getCount(clientCodes, cnBookStatuses, serviceType, consignmentNumbers, cnBookIds, createdFrom,
        createdTo, originCities, destinationCities, podAvailable, invoicePODRequirement,
        addressAvailable, includeToPay, dateRangeBasis, cnMovementType, retailTypes,
        consignmentStatuses);
  }

  /**
   * Builds an HQL count over active books by appending one condition per supplied filter, binds
   * the matching parameters and returns the single count. A null or empty filter adds no
   * condition, except cnBookStatuses: when it is empty, DORMANT books are excluded instead. Any
   * failure is logged and reported as 0, so a result of 0 can mean either no matches or a failed
   * query.
   */
  private Long getCount(List<String> clientCodes, List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> consignmentNumbers,
      List<Long> cnBookIds,
      Long createdFrom, Long createdTo, List<String> fromBranchCodes,
      List<String> toBranchCodes, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement, Boolean addressAvailable,
      Boolean includeToPayConsignments, DateRangeBasis dateRangeBasis,
      CNMovementType cnMovementType, List<String> retailTypes,
      Set<ConsignmentStatus> consignmentStatuses) {

    // getDelegate yields the Hibernate Session, whose query type offers setParameterList for the
    // IN clauses below.
    Session s = (Session) entityManager.getDelegate();

    try {
      // Every appended fragment starts with a space so the concatenated tokens stay separated. The
      // unqualified isActive refers to cnbook, the only entity in the outer from clause.
      String sql = "select count(cnbook) from ConsignmentBook cnbook "
          + "where isActive=1 ";
      // The date basis only chooses which timestamp the range applies to. For example, createdFrom
      // 1000 and createdTo 2000 with CN_DELIVERY_DATE keeps deliveryTimestamp from 1000 to 2000
      // inclusive. Any other basis, null included, uses bookingTimestamp. Either bound may be
      // absent, leaving that side of the range open.
      if(DateRangeBasis.CN_DELIVERY_DATE.equals(dateRangeBasis)) {
        if (createdFrom != null) {
          sql = sql + " and cnbook.deliveryTimestamp >= :createdFrom ";
        }
        if (createdTo != null) {
          sql = sql + " and cnbook.deliveryTimestamp <= :createdTo ";
        }
      } else {
        if (createdFrom != null) {
          sql = sql + " and cnbook.bookingTimestamp >= :createdFrom ";
        }
        if (createdTo != null) {
          sql = sql + " and cnbook.bookingTimestamp <= :createdTo ";
        }
      }
      // Each of these filters narrows the set with AND. Empty lists are skipped because an empty
      // IN list would not form a valid clause.
      if (serviceType != null) {
        sql = sql + " and cnbook.serviceType = :serviceType ";
      }
      if (CollectionUtils.isNotEmpty(clientCodes)) {
        sql = sql + " and cnbook.clientCode in :clientCodes ";
      }
      if (CollectionUtils.isNotEmpty(consignmentNumbers)) {
        sql = sql + " and cnbook.cnote in :consignmentNumbers ";
      }
      if (CollectionUtils.isNotEmpty(cnBookIds)) {
        sql = sql + " and cnbook.id in :cnBookIds ";
      }
      // An explicit status list replaces the default DORMANT exclusion rather than adding to it,
      // so a list containing DORMANT does return dormant books.
      if(CollectionUtils.isNotEmpty(cnBookStatuses)) {
        sql = sql + " and cnbook.cnBookStatus in :cnBookStatuses ";
      } else  {
        sql = sql + " and cnbook.cnBookStatus <> :dormantStatus ";
      }
      if(CollectionUtils.isNotEmpty(fromBranchCodes)) {
        sql = sql + " and cnbook.fromBranchCode in :fromBranchCodes ";
      }
      if(CollectionUtils.isNotEmpty(toBranchCodes)) {
        sql = sql + " and cnbook.toBranchCode in :toBranchCodes ";
      }
      // Only nullness is checked, so true and false both require a non-null client address hash.
      if(addressAvailable != null){
        sql = sql + " and cnbook.clientAddressHash IS NOT NULL ";
      }
      // podAvailable takes precedence, and when it is set invoicePODRequirement is ignored. The
      // subquery counts the book's POD documents, with the enum name inlined as a string literal.
      // It requires more than zero when podAvailable is true and exactly zero when false.
      if (podAvailable != null ) {
        sql = sql + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
            + " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.documentType = '"
            + DocumentType.POD.name()
            + "') " + (podAvailable ? ">" : "=") + " 0";
      } else if (invoicePODRequirement != null) {
        // ANY_POD needs at least one POD document. SRC_POD_DESK also needs one with podCellUpload
        // set. Any other requirement value adds no condition.
        if (InvoicePODRequirement.ANY_POD.equals(invoicePODRequirement)) {
          sql = sql
              + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
              +
              " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.documentType = '"
              + DocumentType.POD.name() + "') > 0 ";
        } else if (InvoicePODRequirement.SRC_POD_DESK.equals(invoicePODRequirement)) {
          sql = sql
              + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
              +
              " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.podCellUpload=1 and consignmentDocument.documentType = '"
              + DocumentType.POD.name() + "') > 0 ";
        }
      }
      // The to-pay exclusion applies only to ZOOM_CORPORATE and DORTAVIK_AIR. A null serviceType is
      // never in the set, so the exclusion is never applied without a service type.
      if(corporateLikeServices.contains(serviceType) && CommonUtils.isFalse(includeToPayConsignments)) {
        sql = sql + " and cnbook.cnoteType != :normalToPay";
      }
      // Movement type, retail types and consignment statuses are plain equality or IN filters,
      // applied after the to-pay rule. Empty collections are skipped.
      if(cnMovementType != null) {
        sql = sql + " and cnbook.cnMovementType = :cnMovementType ";
      }
      if(CollectionUtils.isNotEmpty(retailTypes)) {
        sql += " and cnbook.retailType in :retailTypes ";
      }
      if(CollectionUtils.isNotEmpty(consignmentStatuses)) {
        sql += " and cnbook.consignmentStatus in :consignmentStatuses ";
      }
      // Parameters are bound below under the same conditions that added their clauses. A clause
      // whose name is left unbound, or a name bound without its clause, makes the query fail, and
      // the catch then returns 0.
      org.hibernate.query.Query query = s.createQuery(sql);

      if (createdFrom != null) {
        query.setParameter("createdFrom", createdFrom);
      }
      if (createdTo != null) {
        query.setParameter("createdTo", createdTo);
      }
      if (serviceType != null) {
        query.setParameter("serviceType", serviceType);
      }
      if (CollectionUtils.isNotEmpty(clientCodes)) {
        query.setParameterList("clientCodes", clientCodes);
      }
      if (CollectionUtils.isNotEmpty(consignmentNumbers)) {
        query.setParameterList("consignmentNumbers", consignmentNumbers);
      }
      if(CollectionUtils.isNotEmpty(cnBookStatuses)) {
        query.setParameterList("cnBookStatuses", cnBookStatuses);
      } else {
        query.setParameter("dormantStatus", dormantStatus);
      }
      if(CollectionUtils.isNotEmpty(fromBranchCodes)) {
        query.setParameterList("fromBranchCodes", fromBranchCodes);
      }
      if(CollectionUtils.isNotEmpty(toBranchCodes)) {
        query.setParameterList("toBranchCodes", toBranchCodes);
      }
      if (CollectionUtils.isNotEmpty(cnBookIds)) {
        query.setParameterList("cnBookIds", cnBookIds);
      }
      // Must repeat the exact test that appended the normalToPay clause, including the null
      // serviceType case, or the clause and its parameter fall out of step.
      if(corporateLikeServices.contains(serviceType) && CommonUtils.isFalse(includeToPayConsignments)) {
        query.setParameter("normalToPay", CnoteType.NORMAL_TO_PAY);
      }
      if(cnMovementType != null) {
        query.setParameter("cnMovementType", cnMovementType);
      }
      if(CollectionUtils.isNotEmpty(retailTypes)) {
        query.setParameterList("retailTypes", retailTypes);
      }
      if(CollectionUtils.isNotEmpty(consignmentStatuses)) {
        query.setParameterList("consignmentStatuses", consignmentStatuses);
      }

      // A null result is mapped to 0, so the method never returns null.
      Long count = (Long) query.uniqueResult();
      return count == null ? 0L : count;
    } catch (Exception e) {
      log.error("Error in fetching count of consignments: " + ExceptionUtils.getFullStackTrace(e));
      return 0L;
    }
  }

  /**
   * List overload with to-pay books included, no address, movement, retail or consignment-status
   * filter, and booking-timestamp dates. pageNumber is 1-based.
   */
  @Override
  public List<ConsignmentBook> getConsignmentBooksByFilters(List<String> clientCodes,
      List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType,
      List<String> consignmentNumbers, List<Long> cnBookIds, Long createdFrom, Long createdTo,
      List<String> fromBranchCodes, List<String> toBrachCodes,
      Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement, Integer pageNumber, Integer pageSize) {

    return getByFilters(clientCodes, cnBookStatuses, serviceType, consignmentNumbers,
        cnBookIds, createdFrom, createdTo, fromBranchCodes, toBrachCodes, podAvailable,
        invoicePODRequirement, true, pageNumber, pageSize, null, null, null, null,
        Collections.emptySet());
  }


  /**
   * Full-filter list overload. The private method takes includeToPay before the paging arguments
   * and addressAvailable after them, so its argument order differs from this signature.
   */
  @Override
  public List<ConsignmentBook> getConsignmentBooksByFilters(List<String> clientCodes,
      List<CnBookStatus> cnBookStatuses, ServiceType serviceType,
      List<String> consignmentNumbers, List<Long> cnBookIds, Long createdFrom, Long createdTo, List<String> fromBranchCodes,
      List<String> toBrachCodes, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement, Integer pageNumber,
      Integer pageSize, Boolean addressAvailable, Boolean includeToPay,
      CNMovementType cnMovementType, List<String> retailTypes,
      Set<ConsignmentStatus> consignmentStatuses, DateRangeBasis dateRangeBasis) {

    return getByFilters(clientCodes, cnBookStatuses, serviceType, consignmentNumbers, cnBookIds,
        createdFrom, createdTo, fromBranchCodes, toBrachCodes, podAvailable, invoicePODRequirement,
        includeToPay, pageNumber, pageSize, addressAvailable, dateRangeBasis, cnMovementType, retailTypes,
        consignmentStatuses);
  }

  /**
   * Paginated lookup without cnBookIds, address or consignment-status filters, dating by booking
   * timestamp. The caller controls to-pay inclusion, movement type and retail types.
   */
  @Override
  public List<ConsignmentBook> getPaginatedConsignmentBooksByFilters(List<String> clientCodes,
      List<CnBookStatus> cnBookStatuses, ServiceType serviceType,
      List<String> consignmentNumbers, Long createdFrom, Long createdTo,
      List<String> fromBranchCodes, List<String> toBrachCodes, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement, Boolean includeToPay,
      CNMovementType cnMovementType, List<String> retailTypes, Integer pageNumber,
      Integer pageSize) {

    return getByFilters(clientCodes, cnBookStatuses, serviceType, consignmentNumbers, null,
        createdFrom, createdTo, fromBranchCodes, toBrachCodes, podAvailable, invoicePODRequirement,
        includeToPay, pageNumber, pageSize, null, null, cnMovementType, retailTypes, Collections.emptySet());
  }

  /**
   * Applies the same filter construction as getCount but selects entities and applies paging. On
   * failure it logs and returns null, whereas getCount returns 0, so callers must handle a null
   * list.
   */
  private List<ConsignmentBook> getByFilters(List<String> clientCodes, List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> consignmentNumbers, List<Long> cnBookIds,
      Long createdFrom,
      Long createdTo, List<String> fromBranchCodes, List<String> toBranchCodes, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement, Boolean includeToPay,
      Integer pageNumber,
      Integer pageSize, Boolean addressAvailable, DateRangeBasis dateRangeBasis,
      CNMovementType cnMovementType, List<String> retailTypes,
      Set<ConsignmentStatus> consignmentStatuses) {

    Session s = (Session) entityManager.getDelegate();

    // Overwritten by the query result; the catch returns null, not this empty list.
    List<ConsignmentBook> cnBooks = Lists.newArrayList();

    try {
      String sql = "select cnbook from ConsignmentBook cnbook "
          + "where isActive=1 ";
      // The date basis works as in getCount: CN_DELIVERY_DATE filters on deliveryTimestamp,
      // anything else on bookingTimestamp.
      if(DateRangeBasis.CN_DELIVERY_DATE.equals(dateRangeBasis)) {
        if (createdFrom != null) {
          sql = sql + " and cnbook.deliveryTimestamp >= :createdFrom ";
        }
        if (createdTo != null) {
          sql = sql + " and cnbook.deliveryTimestamp <= :createdTo ";
        }
      } else {
        if (createdFrom != null) {
          sql = sql + " and cnbook.bookingTimestamp >= :createdFrom ";
        }
        if (createdTo != null) {
          sql = sql + " and cnbook.bookingTimestamp <= :createdTo ";
        }
      }
      if (serviceType != null) {
        sql = sql + " and cnbook.serviceType = :serviceType ";
      }
      if (CollectionUtils.isNotEmpty(clientCodes)) {
        sql = sql + " and cnbook.clientCode in :clientCodes ";
      }
      if (CollectionUtils.isNotEmpty(consignmentNumbers)) {
        sql = sql + " and cnbook.cnote in :consignmentNumbers ";
      }
      if (CollectionUtils.isNotEmpty(cnBookIds)) {
        sql = sql + " and cnbook.id in :cnBookIds ";
      }
      // As in getCount, a non-empty status list replaces the DORMANT exclusion.
      if(CollectionUtils.isNotEmpty(cnBookStatuses)) {
        sql = sql
            + " and cnbook.cnBookStatus in :cnBookStatuses ";
      } else  {
        sql = sql + " and cnbook.cnBookStatus <> :dormantStatus ";
      }
      if(CollectionUtils.isNotEmpty(fromBranchCodes)) {
        sql = sql + " and cnbook.fromBranchCode in :fromBranchCodes ";
      }
      if(CollectionUtils.isNotEmpty(toBranchCodes)) {
        sql = sql + " and cnbook.toBranchCode in :toBranchCodes ";
      }
      if(addressAvailable != null){
        sql = sql + " and cnbook.clientAddressHash IS NOT NULL ";
      }
      if (podAvailable != null ) {
        sql = sql + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
            + " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.documentType = '"
            + DocumentType.POD.name()
            + "') " + (podAvailable ? ">" : "=") + " 0";
      } else if (invoicePODRequirement != null) {
        if (InvoicePODRequirement.ANY_POD.equals(invoicePODRequirement)) {
          sql = sql
              + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
              +
              " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.documentType = '"
              + DocumentType.POD.name() + "') > 0 ";
        } else if (InvoicePODRequirement.SRC_POD_DESK.equals(invoicePODRequirement)) {
          sql = sql
              + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
              +
              " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.podCellUpload=1 and consignmentDocument.documentType = '"
              + DocumentType.POD.name() + "') > 0 ";
        }
      }
      // Same to-pay rule as in getCount: the clause is added only for ZOOM_CORPORATE or
      // DORTAVIK_AIR when includeToPay is false, and it is bound under the identical test below.
      if(corporateLikeServices.contains(serviceType) && CommonUtils.isFalse(includeToPay)) {
          sql += "and cnbook.cnoteType != :normalToPay ";
      }

      if(cnMovementType != null){
        sql += " and cnbook.cnMovementType = :cnMovementType ";
      }
      if(CollectionUtils.isNotEmpty(retailTypes)) {
        sql += " and cnbook.retailType in :retailTypes ";
      }

      if(CollectionUtils.isNotEmpty(consignmentStatuses)) {
        sql += " and cnbook.consignmentStatus in :consignmentStatuses ";
      }

      org.hibernate.query.Query query = s.createQuery(sql);

      if (createdFrom != null) {
        query.setParameter("createdFrom", createdFrom);
      }
      if (createdTo != null) {
        query.setParameter("createdTo", createdTo);
      }
      if (serviceType != null) {
        query.setParameter("serviceType", serviceType);
      }
      if (CollectionUtils.isNotEmpty(clientCodes)) {
        query.setParameterList("clientCodes", clientCodes);
      }
      if (CollectionUtils.isNotEmpty(consignmentNumbers)) {
        query.setParameterList("consignmentNumbers", consignmentNumbers);
      }
      if(CollectionUtils.isNotEmpty(cnBookStatuses)) {
        query.setParameterList("cnBookStatuses", cnBookStatuses);
      } else {
        query.setParameter("dormantStatus", dormantStatus);
      }
      if(CollectionUtils.isNotEmpty(fromBranchCodes)) {
        query.setParameterList("fromBranchCodes", fromBranchCodes);
      }
      if(CollectionUtils.isNotEmpty(toBranchCodes)) {
        query.setParameterList("toBranchCodes", toBranchCodes);
      }
      if (CollectionUtils.isNotEmpty(cnBookIds)) {
        query.setParameterList("cnBookIds", cnBookIds);
      }
      if(corporateLikeServices.contains(serviceType) && CommonUtils.isFalse(includeToPay)) {
        query.setParameter("normalToPay", CnoteType.NORMAL_TO_PAY);
      }
      if(cnMovementType != null){
        query.setParameter("cnMovementType", cnMovementType);
      }
      if(CollectionUtils.isNotEmpty(retailTypes)) {
        query.setParameterList("retailTypes", retailTypes);
      }
      if(CollectionUtils.isNotEmpty(consignmentStatuses)) {
        query.setParameterList("consignmentStatuses", consignmentStatuses);
      }
      // pageSize caps the row count and, together with pageNumber, sets the offset. For pageNumber
      // 3 and pageSize 20 the offset is (3 - 1) * 20 = 40, so rows 41 to 60 are returned. With
      // pageSize but no pageNumber the first page is returned; pageNumber alone has no effect.
      if (pageSize != null) {
        query.setMaxResults(pageSize);
      }
      if (pageNumber != null && pageSize != null) {
        query.setFirstResult((pageNumber - 1) * pageSize);
      }
      cnBooks = query.list();
      return cnBooks;
    } catch (Exception e) {
      log.error("Error in fetching consignments: " + ExceptionUtils.getFullStackTrace(e));
      return null;
    }
  }

  /**
   * Groups active, non-dormant books by status and returns, per status, the book count and the sum
   * of totalCharges, mapped into ConsignmentBookSummaryDTO. It has no status, cnBookId, address,
   * retail or consignment-status filter and always dates by booking timestamp. Failures are logged
   * and yield an empty list.
   */
  @Override
  public List<ConsignmentBookSummaryDTO> getSummaryByFilters(List<String> clientCodes,
      ServiceType serviceType,
      List<String> consignmentNumbers, Long createdFrom, Long createdTo,
      List<String> fromBranchCodes, List<String> toBranchCodes, Boolean podAvailable,
      InvoicePODRequirement invoicePODRequirement,
      Boolean includeToPayConsignments, CNMovementType cnMovementType) {

    Session s = (Session) entityManager.getDelegate();

    List<ConsignmentBookSummaryDTO> cnBooks = Lists.newArrayList();

    try {
      // The aliases status, count and revenue must match ConsignmentBookSummaryDTO property names,
      // because aliasToBean sets bean properties by alias.
      String sql = "select cnbook.cnBookStatus as status, count(cnbook) as count, sum(cnbook.totalCharges) as revenue"
          + " from ConsignmentBook cnbook "
          + "where isActive=1 ";
      if (createdFrom != null) {
        sql = sql + " and cnbook.bookingTimestamp >= :createdFrom ";
      }
      if (createdTo != null) {
        sql = sql + " and cnbook.bookingTimestamp <= :createdTo ";
      }
      if (serviceType != null) {
        sql = sql + " and cnbook.serviceType = :serviceType ";
      }
      if (CollectionUtils.isNotEmpty(clientCodes)) {
        sql = sql + " and cnbook.clientCode in :clientCodes ";
      }
      if (CollectionUtils.isNotEmpty(consignmentNumbers)) {
        sql = sql + " and cnbook.cnote in :consignmentNumbers ";
      }
      if(CollectionUtils.isNotEmpty(fromBranchCodes)) {
        sql = sql + " and cnbook.fromBranchCode in :fromBranchCodes ";
      }
      if(CollectionUtils.isNotEmpty(toBranchCodes)) {
        sql = sql + " and cnbook.toBranchCode in :toBranchCodes ";
      }
      if(cnMovementType != null) {
        sql = sql + " and cnbook.cnMovementType = :cnMovementType ";
      }
      // Same POD precedence as the other read methods: podAvailable overrides
      // invoicePODRequirement.
      if (podAvailable != null) {
        sql = sql + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
            + " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.documentType = '"
            + DocumentType.POD.name()
            + "') " + (podAvailable ? ">" : "=") + " 0 ";
      } else if (invoicePODRequirement != null) {
        if (InvoicePODRequirement.ANY_POD.equals(invoicePODRequirement)) {
          sql = sql
              + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
              +
              " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.documentType = '"
              + DocumentType.POD.name() + "') > 0 ";
        } else if (InvoicePODRequirement.SRC_POD_DESK.equals(invoicePODRequirement)) {
          sql = sql
              + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
              +
              " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.podCellUpload=1 and consignmentDocument.documentType = '"
              + DocumentType.POD.name() + "') > 0 ";
        }
      }
      if(corporateLikeServices.contains(serviceType) && CommonUtils.isFalse(includeToPayConsignments)) {
          sql += "and cnbook.cnoteType != :normalToPay ";
      }
      // DORMANT is always excluded here because there is no status filter to replace it. The group
      // by is appended last because every earlier fragment adds a where condition.
      sql = sql + " and cnbook.cnBookStatus <> :dormantStatus ";

      sql = sql + " group by cnbook.cnBookStatus";

      org.hibernate.query.Query query = s.createQuery(sql);
      if (createdFrom != null) {
        query.setParameter("createdFrom", createdFrom);
      }
      if (createdTo != null) {
        query.setParameter("createdTo", createdTo);
      }
      if (serviceType != null) {
        query.setParameter("serviceType", serviceType);
      }
      if (CollectionUtils.isNotEmpty(clientCodes)) {
        query.setParameterList("clientCodes", clientCodes);
      }
      if (CollectionUtils.isNotEmpty(consignmentNumbers)) {
        query.setParameterList("consignmentNumbers", consignmentNumbers);
      }
      if(CollectionUtils.isNotEmpty(fromBranchCodes)) {
        query.setParameterList("fromBranchCodes", fromBranchCodes);
      }
      if(CollectionUtils.isNotEmpty(toBranchCodes)) {
        query.setParameterList("toBranchCodes", toBranchCodes);
      }
      if(corporateLikeServices.contains(serviceType) && CommonUtils.isFalse(includeToPayConsignments)) {
        query.setParameter("normalToPay", CnoteType.NORMAL_TO_PAY);
      }
      if(cnMovementType != null) {
        query.setParameter("cnMovementType", cnMovementType);
      }
      query.setParameter("dormantStatus", dormantStatus);
      // Each grouped row becomes one DTO, so the list holds one element per status present among
      // the matched books.
      query.setResultTransformer(Transformers.aliasToBean(ConsignmentBookSummaryDTO.class));
      cnBooks = query.list();
    } catch (Exception e) {
      log.error("Error in fetching consignments: " + ExceptionUtils.getFullStackTrace(e));
    }
    return cnBooks;
  }

  /**
   * Collects one book's per-charge totals from many charge tables in a single native UNION query
   * and returns them keyed by table name. The native query checks no active flag. A charge table
   * with no row for the book is absent from the map rather than present as zero. There is no
   * catch, so database errors reach the caller.
   */
  @Override
  public ChargeSummaryDTO getChargesSummary(Long cnBookId) {
    // Each name is both the SQL table and its key in the result map. Every listed table must have
    // total and cn_book_id columns, and adding a name here adds that charge to the summary.
    List<String> tableNames = Arrays.asList(
        "appointment_delivery", "basic_freight", "cod_dod",
        "fod", "fov", "fuel_surcharge", "green_tax",
        "handling_charges", "hard_copy_pod", "mall_delivery",
        "oda", "processing_charges", "sunday_delivery",
        "metro_congestion", "hard_region_vayu_charge",
        "special_zone_charge", "infrastructure_development_charge",
        "canteen_delivery", "business_development_surcharge",
        "railway_delivery", "sez_delivery", "government_compound_delivery",
        "higher_floor_delivery", "liquid_handling", "hazardous_material_handling",
        "delivery_reattempt", "opa", "dacc", "demurrage",
        "union_warai_mathadi_charge",
        "dedicated_vehicle_charge", "material_handling_equipment_charge"
    );

    // %1$s reuses the single format argument in every position. For fod the subquery reads SELECT
    // 'fod' AS CHARGE_SECTION, fod.total FROM fod WHERE fod.cn_book_id = :cn_book_id.
    String table_sub_query =
        "SELECT '%1$s' AS CHARGE_SECTION, %1$s.total FROM %1$s WHERE %1$s.cn_book_id = :cn_book_id";

    StringBuilder queryString = new StringBuilder("");

    // UNION goes between subqueries but not after the last, so 32 table names give 31 UNIONs.
    // Plain UNION removes duplicate rows, so two rows of one table with equal totals collapse into
    // one.
    for (Integer i = 0; i < tableNames.size(); i++) {
      queryString.append(String.format(table_sub_query, (tableNames.get(i))));
      if (i != tableNames.size() - 1) {
        queryString.append(" UNION ");
      }
    }
    javax.persistence.Query query = entityManager.createNativeQuery(queryString.toString());
    // The same named parameter appears in every subquery and is bound once for all of them.
    query.setParameter("cn_book_id", cnBookId);

    List<Object[]> resultList = query.getResultList();
    Map<String, String> chargeSummaryMap = new HashMap<>();
    // result[0] is the section name and result[1] the total, stored as its string form. If a table
    // yields several rows for the book, the later row read replaces the earlier one in the map.
    for (Object[] result : resultList) {
      chargeSummaryMap.put(((String) result[0]), result[1].toString());
    }
    return ChargeSummaryDTO.builder().chargesMap(chargeSummaryMap).build();
  }

  /**
   * Criteria query for active books matching optional status, client, address-hash and service
   * filters, ordered by ascending id. The address hash matches either the client address hash or
   * the mailing address hash. The inclusive id lower bound and pageSize let a caller walk the
   * table in id order: with pageSize 100 and a last returned id of 250, passing 251 fetches the
   * next batch. Empty strings and lists add no filter.
   */
  @Override
  public List<ConsignmentBook> getCnBooksWithStatusInAndClientCodeAndClientAddressHash(
      List<CnBookStatus> statuses, String clientCode, String addressHash,
      List<ServiceType> serviceTypes, Long cnBookWithIdGreaterThanEqual, Integer pageSize) {
    CriteriaBuilder cb = entityManager.getCriteriaBuilder();
    CriteriaQuery<ConsignmentBook> cq = cb.createQuery(ConsignmentBook.class);
    Root<ConsignmentBook> bookRoot = cq.from(ConsignmentBook.class);
    List<Predicate> predicates = new ArrayList<>();
    if(!CollectionUtils.isEmpty(statuses)) {
      predicates.add(bookRoot.get(ConsignmentBook_.cnBookStatus).in(statuses));
    }
    if(!StringUtils.isEmpty(clientCode)) {
      predicates.add(cb.equal(bookRoot.get(ConsignmentBook_.clientCode), clientCode));
    }
    if(!StringUtils.isEmpty(addressHash)) {
      predicates.add(cb.or(cb.equal(bookRoot.get(ConsignmentBook_.clientAddressHash), addressHash),
                    cb.equal(bookRoot.get(ConsignmentBook_.clientMailingAddressHash), addressHash)));
    }
    if(!CollectionUtils.isEmpty(serviceTypes)){
      predicates.add(bookRoot.get(ConsignmentBook_.serviceType).in(serviceTypes));
    }
    // Added unconditionally, so inactive books are never returned whatever filters are passed.
    predicates.add(cb.equal(bookRoot.get(ConsignmentBook_.isActive), true));

    // The inclusive lower bound on id is added only when an id is given.
    Optional.ofNullable(cnBookWithIdGreaterThanEqual).ifPresent(cnBookId ->
        predicates.add(cb.ge(bookRoot.get(ConsignmentBook_.id), cnBookId)));

    // Predicates passed to where are combined with AND.
    cq.select(bookRoot).where(predicates.toArray(new Predicate[0]));
    cq.orderBy(cb.asc(bookRoot.get(ConsignmentBook_.id)));
    TypedQuery<ConsignmentBook> typedQuery = entityManager.createQuery(cq);
    // Without pageSize, all matching books are returned in one list.
    Optional.ofNullable(pageSize).ifPresent(typedQuery::setMaxResults);
    return typedQuery.getResultList();
  }

  /**
   * Bulk HQL update that clears both address hashes on the client's active books of one service in
   * the given statuses. Because it is a bulk statement, entities already loaded in the persistence
   * context keep their old hash values. Failures are logged and rethrown as ZoomBillingException.
   */
  @Override
  public void resetClientAddress(String clientCode, List<CnBookStatus> statuses,
      ServiceType serviceType) {
    Session s = (Session) entityManager.getDelegate();
    try {
      String sql = "update ConsignmentBook cnbook set clientAddressHash = null, "
          + "clientMailingAddressHash = null "
          + " where isActive=1 "
          + " and cnbook.clientCode = :clientCode "
          + " and cnbook.cnBookStatus in :status "
          + " and cnbook.serviceType = :serviceType ";

      org.hibernate.query.Query query = s.createQuery(sql);
      query.setParameter("serviceType", serviceType);
      query.setParameter("clientCode", clientCode);
      query.setParameterList("status", statuses);
      query.executeUpdate();
    } catch (Exception e) {
      log.error("Error in resetting client address: {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException("Could not reset client addresses.");
    }
  }

  /**
   * Moves the given books to toStatus in one bulk update, never touching DORMANT or DELETED books.
   * It returns FALSE instead of throwing when the update fails. TRUE only means the statement ran,
   * because the updated-row count is discarded.
   */
  @Override
  public Boolean changeStatus(List<Long> cnBookIds, CnBookStatus toStatus) {
    Session s = (Session) entityManager.getDelegate();
    try {
      // Books in these statuses are left unchanged by the not in guard appended after either
      // branch.
      List<CnBookStatus> statusNot = new ArrayList();
      statusNot.add(CnBookStatus.DORMANT);
      statusNot.add(CnBookStatus.DELETED);
      String sql;
      // For UNBILLED the result depends on the row. A ZOOM_CORPORATE or DORTAVIK_AIR book whose
      // cnoteType is neither NORMAL_TO_PAY nor RETAIL goes to DATA_MISSING and has its
      // clientAddressHash cleared. Any other book becomes UNBILLED and keeps its hash. Both CASE
      // conditions must stay identical so the status and the hash change together.
      if(toStatus.equals(CnBookStatus.UNBILLED)){
          sql = "update ConsignmentBook cnbook set cnbook.cnBookStatus = "
            + "case "
              + " when cnbook.cnoteType not in :cnoteType and cnbook.serviceType in :serviceTypes then :dataMissing "
              + " else :toStatus "
            + " end, "
          + " cnbook.clientAddressHash = "
          + "case "
          + " when cnbook.cnoteType not in :cnoteType and cnbook.serviceType in :serviceTypes then null "
          + " else cnbook.clientAddressHash "
          + " end "
          + " where isActive=1 "
          + " and cnbook.id in :cnBookIds ";
      } else {
        // Any other target status is set unconditionally on the matching active books.
        sql = "update ConsignmentBook cnbook set cnbook.cnBookStatus = :toStatus"
            + " where isActive=1 "
            + " and cnbook.id in :cnBookIds ";
      }

      // Appended after both branches, so the status guard applies to whichever statement was
      // built.
      sql += " and cnbook.cnBookStatus not in :statusNot ";
      org.hibernate.query.Query query = s.createQuery(sql);
      query.setParameter("toStatus", toStatus);
      query.setParameter("cnBookIds", cnBookIds);
      query.setParameter("statusNot", statusNot);
      query.setParameter("dataMissing", CnBookStatus.DATA_MISSING);
      query.setParameterList("serviceTypes", Lists.newArrayList(ServiceType.ZOOM_CORPORATE, ServiceType.DORTAVIK_AIR));
      query.setParameterList("cnoteType", Lists.newArrayList(CnoteType.NORMAL_TO_PAY, CnoteType.RETAIL));
      query.executeUpdate();
      return Boolean.TRUE;
    } catch (Exception e) {
      log.error("Error in updating Consignment Book Status: {}", ExceptionUtils.getFullStackTrace(e));
      return Boolean.FALSE;
    }
  }

  /**
   * Bulk-marks matching UNBILLED books as BILLING_IN_PROGRESS, using the filters carried in the
   * request. It overwrites the request's statuses with a list holding only UNBILLED, so the
   * caller's DTO is changed and any statuses it carried are ignored. Errors are logged and
   * swallowed, and the updated-row count is not returned.
   */
  @Override
  public void markBillingInProgress(ConsignmentFilterRequestDTO consignmentFilterRequestDTO) {

    Session s = (Session) entityManager.getDelegate();
    try {
      // The new status is a string literal inside the HQL, so it must equal the stored name of the
      // enum constant.
      String sql = "update ConsignmentBook cnbook set cnBookStatus = 'BILLING_IN_PROGRESS' where isActive=1 ";

      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getClientCodes())) {
        sql = sql + " and cnbook.clientCode in :clientCodes ";
      }

      if (consignmentFilterRequestDTO.getCreatedFrom() != null) {
        sql = sql + " and cnbook.bookingTimestamp >= :createdFrom ";
      }
      if (consignmentFilterRequestDTO.getCreatedTo() != null) {
        sql = sql + " and cnbook.bookingTimestamp <= :createdTo ";
      }
      // This method filters by origin and destination city, whereas the read methods filter by
      // branch codes.
      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getOriginCities())) {
        sql = sql + " and cnbook.originCity in :originCities ";
      }
      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getDestinationCities())) {
        sql = sql + " and cnbook.destinationCity in :destinationCities ";
      }
      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getCnBookIds())) {
        sql = sql + " and cnbook.id in :cnBookIds ";
      }
      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getConsignmentNumbers())) {
        sql = sql + " and cnbook.cnote in :consignmentNumbers ";
      }

      // After this assignment the isNotEmpty check below is always true, so the UNBILLED condition
      // is always appended and bound.
      List<CnBookStatus> cnBookStatuses = new ArrayList<>();
      cnBookStatuses.add(CnBookStatus.UNBILLED);

      consignmentFilterRequestDTO.setStatuses(cnBookStatuses);
      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getStatuses())) {
        sql = sql + " and cnbook.cnBookStatus in :cnBookStatuses ";
      }


      // podAvailable overrides invoicePODRequirement here too, and the same two requirement values
      // are recognised.
      if (consignmentFilterRequestDTO.getPodAvailable() != null) {
        sql = sql + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
            + " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.documentType = '"
            + DocumentType.POD.name()
            + "') " + (consignmentFilterRequestDTO.getPodAvailable() ? ">" : "=") + " 0";
      } else if (consignmentFilterRequestDTO.getInvoicePODRequirement() != null) {
        if (InvoicePODRequirement.ANY_POD
            .equals(consignmentFilterRequestDTO.getInvoicePODRequirement())) {
          sql = sql
              + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
              +
              " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.documentType = '"
              + DocumentType.POD.name() + "') > 0 ";
        } else if (InvoicePODRequirement.SRC_POD_DESK
            .equals(consignmentFilterRequestDTO.getInvoicePODRequirement())) {
          sql = sql
              + " and (select count(consignmentDocument) from ConsignmentDocument consignmentDocument where "
              +
              " consignmentDocument.cnBookId = cnbook.id and consignmentDocument.podCellUpload=1 and consignmentDocument.documentType = '"
              + DocumentType.POD.name() + "') > 0 ";
        }
      }
      // Parameters are bound under the same DTO checks that appended their clauses. The getters
      // are read twice, so the DTO must not change between the append and bind blocks.
      org.hibernate.query.Query query = s.createQuery(sql);

      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getClientCodes())) {
        query.setParameterList("clientCodes", consignmentFilterRequestDTO.getClientCodes());
      }

      if (consignmentFilterRequestDTO.getCreatedFrom() != null) {
        query.setParameter("createdFrom", consignmentFilterRequestDTO.getCreatedFrom());
      }
      if (consignmentFilterRequestDTO.getCreatedTo() != null) {
        query.setParameter("createdTo", consignmentFilterRequestDTO.getCreatedTo());
      }
      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getOriginCities())) {
        query.setParameterList("originCities", consignmentFilterRequestDTO.getOriginCities());
      }
      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getDestinationCities())) {
        query
            .setParameterList("destinationCities", consignmentFilterRequestDTO.getDestinationCities());
      }
      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getCnBookIds())) {
        query.setParameterList("cnBookIds", consignmentFilterRequestDTO.getCnBookIds());
      }
      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getConsignmentNumbers())) {
        query.setParameterList("consignmentNumbers", consignmentFilterRequestDTO.getConsignmentNumbers());
      }

      if (CollectionUtils.isNotEmpty(consignmentFilterRequestDTO.getStatuses())) {
        query.setParameterList("cnBookStatuses", consignmentFilterRequestDTO.getStatuses());
      }

      query.executeUpdate();

    } catch (Exception e) {
      log.error("Error in updating consignments: " + ExceptionUtils.getFullStackTrace(e));
    }


  }

  /**
   * Bulk-changes the status of one client's active books of a single service and cnote type whose
   * current status is in statusIn. Failures are logged and rethrown as ZoomBillingException,
   * unlike changeStatus, which returns FALSE.
   */
  @Override
  public void updateStatusToWhereStatusIn(String clientCode, ServiceType serviceType,
      CnBookStatus toStatus, List<CnBookStatus> statusIn, CnoteType cnoteType) {
    Session s = (Session) entityManager.getDelegate();
    try {
      String sql = "update ConsignmentBook cnbook set cnBookStatus = :toStatus "
          + " where isActive=1 "
          + " and cnbook.clientCode = :clientCode "
          + " and cnbook.cnBookStatus in :statusIn "
          + " and cnbook.serviceType = :serviceType "
          + " and cnbook.cnoteType = :cnoteType ";

      org.hibernate.query.Query query = s.createQuery(sql);
      query.setParameter("toStatus", toStatus);
      query.setParameter("serviceType", serviceType);
      query.setParameter("clientCode", clientCode);
      query.setParameter("cnoteType", cnoteType);
      query.setParameterList("statusIn", statusIn);
      query.executeUpdate();
    } catch(Exception e) {
      log.error("Error in changing status: {}", ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException("Could not change consignment book status.");
    }
  }

  /**
   * Sums totalCharges over the client's active NORMAL books of one service booked within a window,
   * skipping DORMANT, EXCLUDED, STALE and DELETED books. Both ends of the window are inclusive. A
   * null sum, meaning no matching rows, and any failure both return zero.
   */
  @Override
  public BigDecimal calculateBatchRevenue(String clientCode, ServiceType serviceType,
      Long lastExecutionTimestamp, Long currentExecutionTimestamp) {

    Session s = (Session) entityManager.getDelegate();

    try {
      String sql = "select sum(cnbook.totalCharges) from ConsignmentBook cnbook "
          + "where isActive=1 "
          + " and cnbook.clientCode = :clientCode "
          + " and cnbook.serviceType = :serviceType "
          + " and cnbook.bookingTimestamp >= :lastExecutionTimestamp "
          + " and cnbook.bookingTimestamp <= :currentExecutionTimestamp"
          + " and cnbook.cnoteType = :normalCnoteType "
          + " and cnbook.cnBookStatus not in :excludedStatuses ";

      org.hibernate.query.Query query = s.createQuery(sql);
      query.setParameter("lastExecutionTimestamp", lastExecutionTimestamp);
      query.setParameter("currentExecutionTimestamp", currentExecutionTimestamp);
      query.setParameter("clientCode", clientCode);
      query.setParameter("serviceType", serviceType);
      query.setParameter("normalCnoteType", normalCnoteType);
      // The excluded statuses are repeated inline in all three batch methods, so a change to the
      // set must be made in each.
      query.setParameterList("excludedStatuses", Lists.newArrayList(CnBookStatus.DORMANT, CnBookStatus.EXCLUDED, CnBookStatus.STALE,
          CnBookStatus.DELETED));
      BigDecimal batchRevenue = (BigDecimal) query.uniqueResult();
      return batchRevenue == null ? BigDecimal.ZERO : batchRevenue;
    } catch (Exception e) {
      log.error("Error in fetching batch revenue of consignments for client {}. Error - {}",
          clientCode, ExceptionUtils.getFullStackTrace(e));
      return BigDecimal.ZERO;
    }

  }

  /**
   * Sums finalChargedWeight from the active BasicFreight rows of the same books that
   * calculateBatchRevenue selects. It returns zero when there are no rows or the query fails.
   */
  @Override
  public BigDecimal calculateBatchChargedWeight(String clientCode, ServiceType serviceType,
      Long lastExecutionTimestamp, Long currentExecutionTimestamp) {
    Session s = (Session) entityManager.getDelegate();

    try {
      // The condition on basicfreight.isActive drops books with no freight row, so the left join
      // behaves as an inner join. A book with several active freight rows contributes each of them
      // to the sum.
      String sql = "select sum(basicfreight.finalChargedWeight) from ConsignmentBook cnbook "
          + "left join BasicFreight basicfreight on basicfreight.cnBookId = cnbook.id "
          + "where basicfreight.isActive = 1 and cnbook.isActive=1 "
          + " and cnbook.clientCode = :clientCode "
          + " and cnbook.serviceType = :serviceType "
          + " and cnbook.bookingTimestamp >= :lastExecutionTimestamp "
          + " and cnbook.bookingTimestamp <= :currentExecutionTimestamp"
          + " and cnbook.cnoteType = :normalCnoteType "
          + " and cnbook.cnBookStatus not in :excludedStatuses ";

      org.hibernate.query.Query query = s.createQuery(sql);
      query.setParameter("lastExecutionTimestamp", lastExecutionTimestamp);
      query.setParameter("currentExecutionTimestamp", currentExecutionTimestamp);
      query.setParameter("clientCode", clientCode);
      query.setParameter("serviceType", serviceType);
      query.setParameter("normalCnoteType", normalCnoteType);
      query.setParameterList("excludedStatuses", Lists.newArrayList(CnBookStatus.DORMANT, CnBookStatus.EXCLUDED, CnBookStatus.STALE,
          CnBookStatus.DELETED));
      BigDecimal batchChargedWeight = (BigDecimal) query.uniqueResult();
      return batchChargedWeight == null ? BigDecimal.ZERO : batchChargedWeight;
    } catch (Exception e) {
      log.error("Error in fetching batch charged weight of consignments for client {}. Error - {}",
          clientCode, ExceptionUtils.getFullStackTrace(e));
      return BigDecimal.ZERO;
    }
  }

  /**
   * Same selection as calculateBatchChargedWeight, but it sums the freight total instead of the
   * charged weight. It returns zero when there are no rows or the query fails.
   */
  @Override
  public BigDecimal calculateBatchBasicFreight(String clientCode, ServiceType serviceType,
      Long lastExecutionTimestamp, Long currentExecutionTimestamp) {
    Session s = (Session) entityManager.getDelegate();

    try {
      String sql = "select sum(basicfreight.total) from ConsignmentBook cnbook "
          + "left join BasicFreight basicfreight on basicfreight.cnBookId = cnbook.id "
          + "where basicfreight.isActive = 1 and cnbook.isActive=1 "
          + " and cnbook.clientCode = :clientCode "
          + " and cnbook.serviceType = :serviceType "
          + " and cnbook.bookingTimestamp >= :lastExecutionTimestamp "
          + " and cnbook.bookingTimestamp <= :currentExecutionTimestamp"
          + " and cnbook.cnoteType = :normalCnoteType "
          + " and cnbook.cnBookStatus not in :excludedStatuses ";

      org.hibernate.query.Query query = s.createQuery(sql);
      query.setParameter("lastExecutionTimestamp", lastExecutionTimestamp);
      query.setParameter("currentExecutionTimestamp", currentExecutionTimestamp);
      query.setParameter("clientCode", clientCode);
      query.setParameter("serviceType", serviceType);
      query.setParameter("normalCnoteType", normalCnoteType);
      query.setParameterList("excludedStatuses", Lists.newArrayList(CnBookStatus.DORMANT, CnBookStatus.EXCLUDED, CnBookStatus.STALE,
          CnBookStatus.DELETED));
      BigDecimal batchRevenue = (BigDecimal) query.uniqueResult();
      return batchRevenue == null ? BigDecimal.ZERO : batchRevenue;
    } catch (Exception e) {
      log.error("Error in fetching batch charged weight of consignments for client {}. Error - {}",
          clientCode, ExceptionUtils.getFullStackTrace(e));
      return BigDecimal.ZERO;
    }
  }

  /**
   * Pages through active, non-dormant books that have a fuel surcharge whose linkage basis is not
   * NOT_APPLICABLE. For each it returns id, cnote, contract code and booking timestamp, ordered by
   * contract code then id. cnBookingTimestampDays limits bookings to whole calendar days, ORed
   * together. Failures are logged and give an empty list.
   */
  @Override
  public List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(
      List<String> clientCodes, List<String> contractCodes, List<CnBookStatus> cnBookStatuses,
      ServiceType serviceType, List<String> consignmentNumbers, Long createdFrom, Long createdTo,
      List<DateTime> cnBookingTimestampDays, Integer pageNumber, Integer pageSize) {
    log.info(
        "Fetching FSC Recalculation Payloads for params : clientCodes: {}, contractCodes : {}, cnBookStatuses : {}, serviceType : {}, "
            + "consignmentNumbers : {}, createdFrom : {}, createdTo : {}, cnBookingTimestampDays : {}, pageNumber : {}, pageSize : {}",
        clientCodes, contractCodes, cnBookStatuses, serviceType, consignmentNumbers, createdFrom,
        createdTo, cnBookingTimestampDays, pageNumber, pageSize);
    Session s = (Session) entityManager.getDelegate();

    List<FscRecalculateCnBookPayload> fscRecalculateCnBookPayloads = Lists.newArrayList();

    try {
      StringBuilder sql = new StringBuilder(
          "select cnbook.id as cnBookId, cnbook.cnote as cnote, cnbook.contractCode as contractCode, cnbook.bookingTimestamp as bookingTimestamp from "
              + "ConsignmentBook cnbook ");
      // Inner join: books without a FuelSurcharge row are never returned, and a book with several
      // such rows appears once per row.
      sql.append(
          "inner join FuelSurcharge fsc on cnbook.id = fsc.cnBookId ");
      sql.append(
          "where cnbook.isActive=1 and fsc.fuelLinkageChargeBasis != 'NOT_APPLICABLE' ");
      // A cnBookStatuses filter, if given, is added on top of this DORMANT exclusion, unlike
      // getCount, where a status list replaces it.
      sql.append(" and cnbook.cnBookStatus <> :dormantStatus ");
      if (createdFrom != null) {
        sql.append(" and cnbook.bookingTimestamp >= :createdFrom ");
      }
      if (createdTo != null) {
        sql.append(" and cnbook.bookingTimestamp <= :createdTo ");
      }
      if (serviceType != null) {
        sql.append(" and cnbook.serviceType = :serviceType ");
        // For these two services only NORMAL cnotes are returned; other service types keep every
        // cnote type.
        if(corporateLikeServices.contains(serviceType)){
          sql.append("and cnbook.cnoteType = :normal ");
        }
      } else {
        // With no service type, this CASE keeps every book outside ZOOM_CORPORATE and DORTAVIK_AIR
        // that has a non-null cnoteType, because cnoteType is compared with itself. Books of those
        // two services must be NORMAL. The quoted names must stay in step with
        // corporateLikeServices.
        sql.append(
            " and (cnbook.cnoteType = case when cnbook.serviceType in ('ZOOM_CORPORATE', 'DORTAVIK_AIR') then :normal else cnbook.cnoteType end) ");
      }
      if (CollectionUtils.isNotEmpty(clientCodes)) {
        sql.append(" and cnbook.clientCode in :clientCodes ");
      }
      if (CollectionUtils.isNotEmpty(consignmentNumbers)) {
        sql.append(" and cnbook.cnote in :consignmentNumbers ");
      }
      if (CollectionUtils.isNotEmpty(cnBookStatuses)) {
        sql.append("and cnbook.cnBookStatus IN :cnBookStatuses ");
      }
      // Each day becomes a pair of exclusive bounds, and the pairs are ORed inside one
      // parenthesised group. For two days the clause is (day0 range) OR (day1 range), using
      // parameters bookingStart0, bookingEnd0, bookingStart1 and bookingEnd1.
      if (CollectionUtils.isNotEmpty(cnBookingTimestampDays)) {
        sql.append("and (");
        for (int i = 0; i < cnBookingTimestampDays.size(); i++) {
          sql.append("(cnbook.bookingTimestamp > :bookingStart" + i
              + " and cnbook.bookingTimestamp < :bookingEnd" + i + ") ");
          if (i != cnBookingTimestampDays.size() - 1) {
            sql.append(" OR ");
          }
        }
        sql.append(") ");
      }
      if (CollectionUtils.isNotEmpty(contractCodes)) {
        sql.append(" and cnbook.contractCode IN :contractCodes ");
      }
      // The fixed order keeps page boundaries stable across successive paged calls.
      sql.append(" order by cnbook.contractCode, cnbook.id ");
      org.hibernate.query.Query query = s.createQuery(sql.toString());
      query.setParameter("dormantStatus", dormantStatus);
      if (createdFrom != null) {
        query.setParameter("createdFrom", createdFrom);
      }
      if (createdTo != null) {
        query.setParameter("createdTo", createdTo);
      }
      // normal is bound exactly where a clause uses it: for a corporate-like service, or when no
      // service type is given and the CASE clause refers to it.
      if (serviceType != null) {
        query.setParameter("serviceType", serviceType);
        if(corporateLikeServices.contains(serviceType)){
          query.setParameter("normal", CnoteType.NORMAL);
        }
      } else {
        query.setParameter("normal", CnoteType.NORMAL);
      }
      if (CollectionUtils.isNotEmpty(clientCodes)) {
        query.setParameterList("clientCodes", clientCodes);
      }
      if (CollectionUtils.isNotEmpty(consignmentNumbers)) {
        query.setParameterList("consignmentNumbers", consignmentNumbers);
      }
      if (CollectionUtils.isNotEmpty(cnBookStatuses)) {
        query.setParameterList("cnBookStatuses", cnBookStatuses);
      }
      if (CollectionUtils.isNotEmpty(cnBookingTimestampDays)) {
        for (int i = 0; i < cnBookingTimestampDays.size(); i++) {
          // The range runs from midnight of the given DateTime's day in its own zone to midnight
          // of the next day, in epoch milliseconds. A day given as 15:30 therefore spans 00:00
          // that day to 00:00 the next.
          query.setParameter("bookingStart" + i,
              cnBookingTimestampDays.get(i).withTimeAtStartOfDay().getMillis());
          query.setParameter("bookingEnd" + i,
              cnBookingTimestampDays.get(i).plusDays(1).withTimeAtStartOfDay().getMillis());
        }
      }
      if (CollectionUtils.isNotEmpty(contractCodes)) {
        query.setParameterList("contractCodes", contractCodes);
      }
      // The aliases cnBookId, cnote, contractCode and bookingTimestamp must match
      // FscRecalculateCnBookPayload property names for aliasToBean to fill them.
      query.setResultTransformer(Transformers.aliasToBean(FscRecalculateCnBookPayload.class));
      if (pageSize != null) {
        query.setMaxResults(pageSize);
      }
      // pageNumber is 1-based: page 2 with pageSize 50 starts at offset 50.
      if (pageNumber != null && pageSize != null) {
        query.setFirstResult((pageNumber - 1) * pageSize);
      }
      fscRecalculateCnBookPayloads = query.list();
    } catch (Exception e) {
      log.error("Error in fetching FscRecalculateCnBookPayloads: " + ExceptionUtils
          .getFullStackTrace(e));
    }
    return fscRecalculateCnBookPayloads;
  }

  /**
   * Moves active UNBILLED NORMAL books of ZOOM_CORPORATE and DORTAVIK_AIR to DATA_MISSING. It can
   * be limited to one contract and to the listed booking days; with an empty day list and no
   * contract code it updates every such book. Failures are logged and rethrown as
   * ZoomBillingException.
   */
  @Override
  public void setStatusDataMissingForRatesMissing(String contractCode,
      List<DateTime> cnBookingTimestampDays) {
    log.info("Set status data missing for Consignments with params : contractCode : {}, cnBookingTimestampDays : {}",
        contractCode, cnBookingTimestampDays);
    Session s = (Session) entityManager.getDelegate();
    try {
      StringBuilder sql = new StringBuilder(
          "update ConsignmentBook cnbook set cnbook.cnBookStatus = :dataMissingStatus ");
      // The service pair is bound as an inline list below rather than taken from
      // corporateLikeServices, so the two must be kept in step.
      sql.append(
          "where cnbook.isActive=1 and cnbook.cnBookStatus = :unbilledStatus and cnbook.serviceType in :serviceTypes and cnbook.cnoteType = :normal ");
      if (CollectionUtils.isNotEmpty(cnBookingTimestampDays)) {
        sql.append("and (");
        // Same day-window construction as getFscRecalculationPayloads: exclusive bounds from
        // midnight to the next midnight, ORed across days.
        for (int i = 0; i < cnBookingTimestampDays.size(); i++) {
          sql.append("(cnbook.bookingTimestamp > :bookingStart" + i
              + " and cnbook.bookingTimestamp < :bookingEnd" + i + ") ");
          if (i != cnBookingTimestampDays.size() - 1) {
            sql.append(" OR ");
          }
        }
        sql.append(") ");
      }
      // A null or empty contract code adds no contract restriction.
      if (!StringUtils.isEmpty(contractCode)) {
        sql.append( " and cnbook.contractCode = :contractCode ");
      }
      org.hibernate.query.Query query = s.createQuery(sql.toString());
      query.setParameter("unbilledStatus", CnBookStatus.UNBILLED);
      query.setParameter("dataMissingStatus", CnBookStatus.DATA_MISSING);
      query.setParameterList("serviceTypes",
          Lists.newArrayList(ServiceType.ZOOM_CORPORATE, ServiceType.DORTAVIK_AIR));
      query.setParameter("normal", CnoteType.NORMAL);
      if (CollectionUtils.isNotEmpty(cnBookingTimestampDays)) {
        for (int i = 0; i < cnBookingTimestampDays.size(); i++) {
          query.setParameter("bookingStart" + i,
              cnBookingTimestampDays.get(i).withTimeAtStartOfDay().getMillis());
          query.setParameter("bookingEnd" + i,
              cnBookingTimestampDays.get(i).plusDays(1).withTimeAtStartOfDay().getMillis());
        }
      }
      if(!StringUtils.isEmpty(contractCode)) {
        query.setParameter("contractCode", contractCode);
      }
      query.executeUpdate();
    } catch (Exception e) {
      log.error("Error in updating cnbookstatus with native query: {}",
          ExceptionUtils.getFullStackTrace(e));
      throw new ZoomBillingException("Could not update CN Book Status");
    }
  }
}
