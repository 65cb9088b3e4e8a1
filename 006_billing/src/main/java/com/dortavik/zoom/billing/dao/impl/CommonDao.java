/*
 * Loads pages of ConsignmentBookGraph with their attribute entities attached, for callers that
 * need every attribute of many books at once. One HQL query fetches a page of graphs by id in id
 * order, with every attribute association join-fetched and optionally marked read-only. Each
 * graph's attribute associations are then set again one by one through getConsignmentAttribute,
 * which loads an entity by its cnBookId natural id. Both methods work on the Hibernate Session
 * behind the injected EntityManager inside a transaction.
 */
package com.dortavik.zoom.billing.dao.impl;

import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBookGraph;
import com.dortavik.zoom.billing.entity.mysql.Dacc;
import com.dortavik.zoom.billing.entity.mysql.DedicatedVehicleCharge;
import com.dortavik.zoom.billing.entity.mysql.DeliveryReattempt;
import com.dortavik.zoom.billing.entity.mysql.Demurrage;
import com.dortavik.zoom.billing.entity.mysql.Discount;
import com.dortavik.zoom.billing.entity.mysql.FOD;
import com.dortavik.zoom.billing.entity.mysql.FOV;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.GovernmentCompoundDelivery;
import com.dortavik.zoom.billing.entity.mysql.GreenTax;
import com.dortavik.zoom.billing.entity.mysql.HandlingCharges;
import com.dortavik.zoom.billing.entity.mysql.HardCopyPod;
import com.dortavik.zoom.billing.entity.mysql.HardRegionVayuCharge;
import com.dortavik.zoom.billing.entity.mysql.HazardousHandling;
import com.dortavik.zoom.billing.entity.mysql.HigherFloor;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;
import com.dortavik.zoom.billing.entity.mysql.LiquidHandling;
import com.dortavik.zoom.billing.entity.mysql.MallDelivery;
import com.dortavik.zoom.billing.entity.mysql.MaterialHandlingEquipmentCharge;
import com.dortavik.zoom.billing.entity.mysql.MetroCongestion;
import com.dortavik.zoom.billing.entity.mysql.ODA;
import com.dortavik.zoom.billing.entity.mysql.ProcessingCharges;
import com.dortavik.zoom.billing.entity.mysql.RailwayDelivery;
import com.dortavik.zoom.billing.entity.mysql.RoundOffCharge;
import com.dortavik.zoom.billing.entity.mysql.SEZDelivery;
import com.dortavik.zoom.billing.entity.mysql.SpecialZoneCharge;
import com.dortavik.zoom.billing.entity.mysql.SundayDelivery;
import com.dortavik.zoom.billing.entity.mysql.UnionWaraiMathadiCharge;

import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.PredicateUtils;
import org.hibernate.Session;
import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class CommonDao {

  /**
   * Container-injected and bound to the current transaction; both methods unwrap it to the
   * Hibernate Session to use HQL and natural-id loading.
   */
  @PersistenceContext private EntityManager entityManager;

  @Transactional
  public List<ConsignmentBookGraph> getReadOnlyConsignmentGraph(
      List<Long> cnBookIds, int pageNo, int pageSize, boolean readOnly) {
    // A null or empty id list returns at once without touching the session.
    if (CollectionUtils.isEmpty(cnBookIds)) return Collections.emptyList();
    // Removes null ids in place from the caller's list before binding it to the IN clause, so the
    // caller sees its list change, and a list that cannot be modified makes this step throw.
    CollectionUtils.filter(cnBookIds, PredicateUtils.notNullPredicate());
    Session session = (Session) entityManager.getDelegate();
    // Every association the loop below sets is fetched here, along with otherAdjustmentCharges and
    // clientCustomFieldDetails, which the loop does not touch and so keep what this query loaded.
    // ORDER BY CG.id makes the paging deterministic across calls.
    Query<ConsignmentBookGraph> query =
        session.createQuery(
                "SELECT CG FROM ConsignmentBookGraph CG "
                    + "LEFT JOIN FETCH CG.appointmentDelivery "
                    + "LEFT JOIN FETCH CG.basicFreight "
                    + "LEFT JOIN FETCH CG.codDod "
                    + "LEFT JOIN FETCH CG.fOD "
                    + "LEFT JOIN FETCH CG.fOV "
                    + "LEFT JOIN FETCH CG.fuelSurcharge "
                    + "LEFT JOIN FETCH CG.greenTax  "
                    + "LEFT JOIN FETCH CG.metroCongestion "
                    + "LEFT JOIN FETCH CG.hardRegionVayuCharge "
                    + "LEFT JOIN FETCH CG.specialZoneCharge  "
                    + "LEFT JOIN FETCH CG.infrastructureDevelopmentCharge "
                    + "LEFT JOIN FETCH CG.bdSurcharge "
                    + "LEFT JOIN FETCH CG.handlingCharges "
                    + "LEFT JOIN FETCH CG.hardCopyPod  "
                    + "LEFT JOIN FETCH CG.mallDelivery "
                    + "LEFT JOIN FETCH CG.sezDelivery "
                    + "LEFT JOIN FETCH CG.railwayDelivery "
                    + "LEFT JOIN FETCH CG.gcDelivery  "
                    + "LEFT JOIN FETCH CG.higherFloor "
                    + "LEFT JOIN FETCH CG.canteenDelivery "
                    + "LEFT JOIN FETCH CG.hazardousHandling "
                    + "LEFT JOIN FETCH CG.liquidHandling  "
                    + "LEFT JOIN FETCH CG.deliveryReattempt "
                    + "LEFT JOIN FETCH CG.oda "
                    + "LEFT JOIN FETCH CG.processingCharges "
                    + "LEFT JOIN FETCH CG.sundayDelivery  "
                    + "LEFT JOIN FETCH CG.otherAdjustmentCharges "
                    + "LEFT JOIN FETCH CG.clientCustomFieldDetails "
                    + "LEFT JOIN FETCH CG.roundOffCharge  "
                    + "LEFT JOIN FETCH CG.discount "
                    + "LEFT JOIN FETCH CG.dacc "
                    + "LEFT JOIN FETCH CG.demurrage "
                    + "LEFT JOIN FETCH CG.unionWaraiMathadiCharge "
                    + "LEFT JOIN FETCH CG.dedicatedVehicleCharge "
                    + "LEFT JOIN FETCH CG.materialHandlingEquipmentCharge "
                    + "WHERE CG.id in :cnBookIds ORDER BY CG.id ",
                ConsignmentBookGraph.class);
    // With the Hibernate read-only hint, entities from this query are not dirty-checked or
    // flushed, so changes made to them by callers are not written back. The hint covers this query
    // only; the natural-id loads below go through the session without it.
    if (readOnly) {
      query.setHint("org.hibernate.readOnly", true);
    }
    // pageNo is 1-based: pageNo 3 with pageSize 50 gives offset (3 - 1) * 50 = 100, so rows 101 to
    // 150 of the id-ordered result come back. A pageNo of 0 would give a negative offset.
    List<ConsignmentBookGraph> consignmentBookList =
        query
            .setParameter("cnBookIds", cnBookIds)
            .setFirstResult((pageNo - 1) * pageSize)
            .setMaxResults(pageSize)
            .getResultList();
    // Each graph's attribute associations are replaced by natural-id lookups keyed on the graph's
    // id. That is up to one lookup per association per book, so a page of 50 books can mean many
    // loads. When a lookup finds no row, the association is set to null whatever the join fetch
    // had placed there.
    consignmentBookList.forEach(
        consignmentBookGraph -> {
          consignmentBookGraph.setAppointmentDelivery(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), AppointmentDelivery.class));
          consignmentBookGraph.setBasicFreight(
              getConsignmentAttribute(consignmentBookGraph.getId(), BasicFreight.class));
          consignmentBookGraph.setCodDod(
              getConsignmentAttribute(consignmentBookGraph.getId(), CodDod.class));
          // FOD and FOV follow the same pattern as the other attributes: the class passed must map
          // cnBookId as its natural id for the lookup to work.
          consignmentBookGraph.setFOD(
              getConsignmentAttribute(consignmentBookGraph.getId(), FOD.class));
          consignmentBookGraph.setFOV(
              getConsignmentAttribute(consignmentBookGraph.getId(), FOV.class));
          consignmentBookGraph.setFuelSurcharge(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), FuelSurcharge.class));
          consignmentBookGraph.setGreenTax(
              getConsignmentAttribute(consignmentBookGraph.getId(), GreenTax.class));
          consignmentBookGraph.setMetroCongestion(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), MetroCongestion.class));
          consignmentBookGraph.setHardRegionVayuCharge(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), HardRegionVayuCharge.class));
          consignmentBookGraph.setSpecialZoneCharge(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), SpecialZoneCharge.class));
          consignmentBookGraph.setInfrastructureDevelopmentCharge(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(),
                  InfrastructureDevelopmentCharge.class));
          consignmentBookGraph.setBdSurcharge(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), BusinessDevelopmentSurcharge.class));
          consignmentBookGraph.setHandlingCharges(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), HandlingCharges.class));
          consignmentBookGraph.setHardCopyPod(
              getConsignmentAttribute(consignmentBookGraph.getId(), HardCopyPod.class));
          consignmentBookGraph.setMallDelivery(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), MallDelivery.class));
          consignmentBookGraph.setSezDelivery(
              getConsignmentAttribute(consignmentBookGraph.getId(), SEZDelivery.class));
          consignmentBookGraph.setRailwayDelivery(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), RailwayDelivery.class));
          // The association names and the entity classes do not always match by name, for example
          // gcDelivery takes GovernmentCompoundDelivery and bdSurcharge takes
          // BusinessDevelopmentSurcharge, so the class passed to each setter matters.
          consignmentBookGraph.setGcDelivery(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(),
                  GovernmentCompoundDelivery.class));
          consignmentBookGraph.setHigherFloor(
              getConsignmentAttribute(consignmentBookGraph.getId(), HigherFloor.class));
          consignmentBookGraph.setCanteenDelivery(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), CanteenDelivery.class));
          consignmentBookGraph.setHazardousHandling(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), HazardousHandling.class));
          consignmentBookGraph.setLiquidHandling(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), LiquidHandling.class));
          consignmentBookGraph.setDeliveryReattempt(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), DeliveryReattempt.class));
          consignmentBookGraph.setOda(
              getConsignmentAttribute(consignmentBookGraph.getId(), ODA.class));
          consignmentBookGraph.setProcessingCharges(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), ProcessingCharges.class));
          consignmentBookGraph.setSundayDelivery(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), SundayDelivery.class));
          consignmentBookGraph.setRoundOffCharge(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), RoundOffCharge.class));
          consignmentBookGraph.setDiscount(
              getConsignmentAttribute(consignmentBookGraph.getId(), Discount.class));
          consignmentBookGraph.setDacc(
              getConsignmentAttribute(consignmentBookGraph.getId(), Dacc.class));
          consignmentBookGraph.setDemurrage(
              getConsignmentAttribute(consignmentBookGraph.getId(), Demurrage.class));
          consignmentBookGraph.setUnionWaraiMathadiCharge(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), UnionWaraiMathadiCharge.class));
          consignmentBookGraph.setDedicatedVehicleCharge(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(), DedicatedVehicleCharge.class));
          consignmentBookGraph.setMaterialHandlingEquipmentCharge(
              getConsignmentAttribute(
                  consignmentBookGraph.getId(),
                  MaterialHandlingEquipmentCharge.class));
        });
    return consignmentBookList;
  }

  @Transactional
  public <T> T getConsignmentAttribute(Long cnBookId, Class<T> aClass) {
    // A null id returns null without touching the session, so graphs without an id get null
    // attributes.
    if (cnBookId == null) return null;
    Session session = (Session) entityManager.getDelegate();
    // Resolves through the natural id named "cnBookId", which every class passed in must declare.
    // load returns null when no entity has that cnBookId.
    return session.byNaturalId(aClass).using("cnBookId", cnBookId).load();
  }
}
