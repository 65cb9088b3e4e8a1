/*
 * Static JPA metamodel for ConsignmentBookGraph, which ties one entity per charge or service type
 * to a consignment, plus two collections. Criteria queries use these fields to navigate from a
 * consignment root to its basic freight, surcharges, delivery services and adjustments. It extends
 * no other metamodel, so every attribute, the id included, is declared here and set by the
 * provider at startup.
 */
package com.dortavik.zoom.billing.entity.mysql;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsignmentBookGraph.class)
public abstract class ConsignmentBookGraph_ {

  /**
   * Each SingularAttribute to an entity type is a single-valued association. Pass it to join or
   * get on a ConsignmentBookGraph root to reach that charge's own attributes, such as those listed
   * in CodDod_.
   */
  public static volatile SingularAttribute<ConsignmentBookGraph, GovernmentCompoundDelivery> gcDelivery;
  public static volatile SingularAttribute<ConsignmentBookGraph, CanteenDelivery> canteenDelivery;
  public static volatile SingularAttribute<ConsignmentBookGraph, HigherFloor> higherFloor;
  public static volatile SingularAttribute<ConsignmentBookGraph, AppointmentDelivery> appointmentDelivery;
  public static volatile SingularAttribute<ConsignmentBookGraph, Discount> discount;
  public static volatile SingularAttribute<ConsignmentBookGraph, Demurrage> demurrage;
  /**
   * SetAttribute marks a collection of custom field details. Querying its members needs a join,
   * and that join yields one result row per detail.
   */
  public static volatile SetAttribute<ConsignmentBookGraph, ClientCustomFieldDetail> clientCustomFieldDetails;
  /**
   * Metamodel field names must equal the entity's attribute names, so this one is spelled fOV to
   * match.
   */
  public static volatile SingularAttribute<ConsignmentBookGraph, FOV> fOV;
  public static volatile SingularAttribute<ConsignmentBookGraph, UnionWaraiMathadiCharge> unionWaraiMathadiCharge;
  public static volatile SingularAttribute<ConsignmentBookGraph, HazardousHandling> hazardousHandling;
  public static volatile SingularAttribute<ConsignmentBookGraph, BusinessDevelopmentSurcharge> bdSurcharge;
  public static volatile SingularAttribute<ConsignmentBookGraph, LiquidHandling> liquidHandling;
  public static volatile SingularAttribute<ConsignmentBookGraph, GreenTax> greenTax;
  public static volatile SingularAttribute<ConsignmentBookGraph, RoundOffCharge> roundOffCharge;
  /**
   * This is a second collection, of other adjustment charges. Joining both sets in one query
   * multiplies rows: for example, three details and two adjustments give six rows per consignment.
   */
  public static volatile SetAttribute<ConsignmentBookGraph, OtherAdjustmentCharge> otherAdjustmentCharges;
  public static volatile SingularAttribute<ConsignmentBookGraph, HardRegionVayuCharge> hardRegionVayuCharge;
  public static volatile SingularAttribute<ConsignmentBookGraph, SpecialZoneCharge> specialZoneCharge;
  public static volatile SingularAttribute<ConsignmentBookGraph, DeliveryReattempt> deliveryReattempt;
  /**
   * Long identifier of the consignment graph, usable in equality or ordering predicates.
   */
  public static volatile SingularAttribute<ConsignmentBookGraph, Long> id;
  public static volatile SingularAttribute<ConsignmentBookGraph, CodDod> codDod;
  public static volatile SingularAttribute<ConsignmentBookGraph, HardCopyPod> hardCopyPod;
  public static volatile SingularAttribute<ConsignmentBookGraph, MetroCongestion> metroCongestion;
  public static volatile SingularAttribute<ConsignmentBookGraph, MaterialHandlingEquipmentCharge> materialHandlingEquipmentCharge;
  public static volatile SingularAttribute<ConsignmentBookGraph, OPA> opa;
  public static volatile SingularAttribute<ConsignmentBookGraph, ProcessingCharges> processingCharges;
  public static volatile SingularAttribute<ConsignmentBookGraph, HandlingCharges> handlingCharges;
  public static volatile SingularAttribute<ConsignmentBookGraph, RailwayDelivery> railwayDelivery;
  public static volatile SingularAttribute<ConsignmentBookGraph, ODA> oda;
  public static volatile SingularAttribute<ConsignmentBookGraph, SundayDelivery> sundayDelivery;
  public static volatile SingularAttribute<ConsignmentBookGraph, Dacc> dacc;
  public static volatile SingularAttribute<ConsignmentBookGraph, InfrastructureDevelopmentCharge> infrastructureDevelopmentCharge;
  public static volatile SingularAttribute<ConsignmentBookGraph, FOD> fOD;
  public static volatile SingularAttribute<ConsignmentBookGraph, BasicFreight> basicFreight;
  public static volatile SingularAttribute<ConsignmentBookGraph, FuelSurcharge> fuelSurcharge;
  public static volatile SingularAttribute<ConsignmentBookGraph, DedicatedVehicleCharge> dedicatedVehicleCharge;
  public static volatile SingularAttribute<ConsignmentBookGraph, MallDelivery> mallDelivery;
  public static volatile SingularAttribute<ConsignmentBookGraph, SEZDelivery> sezDelivery;

}
