/*
 * Lists actions running from PICKUP_CREATION through the PRS, OU trip and DRS steps to
 * CN_DELIVERY, and encodes which actions may follow each one. getNextActionList holds that
 * successor table in one switch. It builds a fresh list on each call and keeps no state, so the
 * enum shares no data beyond its constants.
 */
package com.dortavik.zoom.common.enums.continuum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum CCAction {
  /**
   * Declaration order sets the ordinal() values, so reordering constants changes ordinal and
   * compareTo results.
   */
  PICKUP_CREATION, PICKUP_ASSIGNMENT, PICKUP_RESCHEDULE, PRS_CREATION, PRS_ASSIGN, PICKUP_REACHED_AT_CLIENT_WAREHOUSE,
  CN_CREATION, PICKUP_COMPLETION, PRS_TRANSFER, OU_PRS_FORCE_RECEIVE, OU_PRS_ARRIVE,
  OU_PRS_UNLOAD_ASSIGN, OU_PRS_UNLOAD, PRS_DELIVERY, CN_COMPLETION, CN_QC, OU_TRIP_ARRIVE_GPS,
  OU_TRIP_ARRIVE_ZT, OU_TRIP_UNLOAD_ASSIGN, OU_TRIP_UNLOAD, OU_TRIP_UNPLAN, OU_DISPATCH_HOLD,
  OU_STOCK_CHECK, OU_TRIP_PLAN, OU_TRIP_LOAD_ASSIGN, OU_TRIP_LOAD, OU_TRIP_DISPATCH_ZT,
  OU_TRIP_DISPATCH_GPS, OU_DHO_PLAN, OU_DHO_LOAD_ASSIGN, OU_DHO_LOAD, OU_DELIVERY_HOLD,
  OU_DRS_PLAN, OU_DRS_UNPLAN, OU_DRS_LOAD_ASSIGN, OU_DRS_LOAD,
  OU_DRS_DISPATCH, OU_DRS_RETURN_SCAN_ASSIGN, OU_DRS_RETURN_SCAN, CN_UNDELIVERY, CN_DELIVERY,
  CN_COD_DOD_UPLOAD,
  CN_POD_UPLOAD, SCHEDULER, CN_MARKED_DAMAGE, CN_MARKED_EXCESS, CN_MARKED_PILFERAGE, CN_MARKED_SHORTAGE,
  CN_RESOLVED_DAMAGE, CN_RESOLVED_EXCESS, CN_RESOLVED_PILFERAGE, CN_RESOLVED_SHORTAGE, CN_CASHBOOK_COLLECTION, CN_CASHBOOK_DEPOSIT, CN_CASHBOOK_CLEARANCE, UNKNOWN;

  /**
   * Returns the actions allowed to follow the argument. The constant the method is called on plays
   * no part, so PICKUP_CREATION.getNextActionList(CN_QC) equals UNKNOWN.getNextActionList(CN_QC).
   * Each call returns a new mutable ArrayList in the order the case lists, so callers may change
   * it freely.
   */
  public List<CCAction> getNextActionList(CCAction action){
    List<CCAction> nextActionList = new ArrayList<>();
    // A null argument makes the switch throw NullPointerException rather than reach default.
    switch (action){
      case PICKUP_CREATION:{
        nextActionList.addAll(Arrays.asList(PRS_CREATION, PICKUP_ASSIGNMENT, PICKUP_RESCHEDULE));
        break;
      }
      case PICKUP_ASSIGNMENT:{
        nextActionList.addAll(Arrays.asList(PRS_CREATION, PICKUP_RESCHEDULE));
        break;
      }
      case PICKUP_RESCHEDULE:{
        nextActionList.addAll(Arrays.asList(PRS_CREATION));
        break;
      }
      case PRS_CREATION:{
        nextActionList.addAll(Arrays.asList(PRS_ASSIGN));
        break;
      }
      case PRS_ASSIGN:{
        nextActionList.addAll(Arrays.asList(PICKUP_REACHED_AT_CLIENT_WAREHOUSE));
        break;
      }
      case PICKUP_REACHED_AT_CLIENT_WAREHOUSE:{
        nextActionList.addAll(Arrays.asList(PICKUP_RESCHEDULE, CN_CREATION));
        break;
      }
      case CN_CREATION: {
        nextActionList.addAll(Arrays.asList(PICKUP_COMPLETION, CN_COMPLETION));
        break;
      }
      case PICKUP_COMPLETION: {
        // PRS_TRANSFER and OU_PRS_FORCE_RECEIVE list each other, forming a cycle, so code that
        // walks these successors must track visited actions in order to end.
        nextActionList.addAll(Arrays.asList(OU_PRS_ARRIVE, OU_PRS_FORCE_RECEIVE, PRS_TRANSFER));
        break;
      }
      case PRS_TRANSFER: {
        nextActionList.addAll(Arrays.asList(OU_PRS_FORCE_RECEIVE));
        break;
      }
      case OU_PRS_FORCE_RECEIVE: {
        nextActionList.addAll(Arrays.asList(PRS_TRANSFER, OU_PRS_ARRIVE));
        break;
      }
      case OU_PRS_ARRIVE: {
        nextActionList.addAll(Arrays.asList(OU_PRS_UNLOAD_ASSIGN));
        break;
      }
      case OU_PRS_UNLOAD_ASSIGN:{
        nextActionList.addAll(Arrays.asList(OU_PRS_UNLOAD));
        break;
      }
      case OU_PRS_UNLOAD:{
        nextActionList.addAll(Arrays.asList(CN_COMPLETION));
        break;
      }
      case CN_COMPLETION:{
        nextActionList.addAll(Arrays.asList(CN_QC));
        break;
      }
      case CN_QC:{
        // CN_QC, OU_TRIP_UNLOAD, OU_TRIP_UNPLAN, OU_DISPATCH_HOLD and OU_STOCK_CHECK each add the
        // same seven actions in the same order; a change to that set in one case is not carried to
        // the others.
        nextActionList.addAll(Arrays.asList(OU_TRIP_UNPLAN, OU_STOCK_CHECK, OU_DISPATCH_HOLD, OU_TRIP_PLAN, OU_DHO_PLAN, OU_DRS_PLAN, OU_DELIVERY_HOLD));
        break;
      }
      case OU_TRIP_ARRIVE_GPS:{
        nextActionList.addAll(Arrays.asList(OU_TRIP_UNLOAD_ASSIGN, OU_TRIP_ARRIVE_ZT, OU_TRIP_UNLOAD));
        break;
      }
      case OU_TRIP_ARRIVE_ZT:{
        nextActionList.addAll(Arrays.asList(OU_TRIP_UNLOAD_ASSIGN, OU_TRIP_UNLOAD));
        break;
      }
      case OU_TRIP_UNLOAD_ASSIGN:{
        nextActionList.addAll(Arrays.asList(OU_TRIP_UNLOAD));
        break;
      }
      case OU_TRIP_UNLOAD:{
        nextActionList.addAll(Arrays.asList(OU_TRIP_UNPLAN, OU_STOCK_CHECK, OU_DISPATCH_HOLD, OU_TRIP_PLAN, OU_DHO_PLAN, OU_DRS_PLAN, OU_DELIVERY_HOLD));
        break;
      }
      case OU_TRIP_UNPLAN:{
        // OU_TRIP_UNPLAN, OU_DISPATCH_HOLD and OU_STOCK_CHECK include themselves, as does
        // OU_DELIVERY_HOLD, so one of these actions may follow itself directly.
        nextActionList.addAll(Arrays.asList(OU_TRIP_UNPLAN, OU_STOCK_CHECK, OU_DISPATCH_HOLD, OU_TRIP_PLAN, OU_DHO_PLAN, OU_DRS_PLAN, OU_DELIVERY_HOLD));
        break;
      }
      case OU_DISPATCH_HOLD:{
        nextActionList.addAll(Arrays.asList(OU_TRIP_UNPLAN, OU_STOCK_CHECK, OU_DISPATCH_HOLD, OU_TRIP_PLAN, OU_DHO_PLAN, OU_DRS_PLAN, OU_DELIVERY_HOLD));
        break;
      }
      case OU_STOCK_CHECK:{
        nextActionList.addAll(Arrays.asList(OU_TRIP_UNPLAN, OU_STOCK_CHECK, OU_DISPATCH_HOLD, OU_TRIP_PLAN, OU_DHO_PLAN, OU_DRS_PLAN, OU_DELIVERY_HOLD));
        break;
      }
      case OU_TRIP_PLAN:{
        nextActionList.addAll(Arrays.asList(OU_TRIP_LOAD_ASSIGN, OU_TRIP_LOAD));
        break;
      }
      case OU_TRIP_LOAD_ASSIGN:{
        nextActionList.addAll(Arrays.asList(OU_TRIP_LOAD));
        break;
      }
      case OU_TRIP_LOAD:{
        nextActionList.addAll(Arrays.asList(OU_TRIP_DISPATCH_ZT));
        break;
      }
      case OU_TRIP_DISPATCH_ZT:{
        // The trip steps form a loop: dispatch leads to arrival, arrival to unload, unload to
        // OU_TRIP_PLAN, and plan back through load to dispatch.
        nextActionList.addAll(Arrays.asList(OU_TRIP_DISPATCH_GPS, OU_TRIP_ARRIVE_GPS, OU_TRIP_ARRIVE_ZT));
        break;
      }
      case OU_TRIP_DISPATCH_GPS:{
        nextActionList.addAll(Arrays.asList(OU_TRIP_ARRIVE_GPS, OU_TRIP_ARRIVE_ZT));
        break;
      }
      case OU_DELIVERY_HOLD:{
        nextActionList.addAll(Arrays.asList(OU_DELIVERY_HOLD, OU_DRS_PLAN));
        break;
      }
      case OU_DRS_PLAN:{
        nextActionList.addAll(Arrays.asList(OU_DRS_LOAD_ASSIGN, OU_DRS_LOAD));
        break;
      }
      case OU_DRS_LOAD_ASSIGN:{
        nextActionList.addAll(Arrays.asList(OU_DRS_LOAD));
        break;
      }
      case OU_DRS_LOAD:{
        nextActionList.addAll(Arrays.asList(OU_DRS_DISPATCH));
        break;
      }
      case OU_DRS_DISPATCH:{
        // CN_UNDELIVERY leads through the return scan back to OU_DRS_PLAN or OU_DELIVERY_HOLD, so
        // an undelivery re-enters the DRS steps.
        nextActionList.addAll(Arrays.asList(CN_UNDELIVERY, CN_DELIVERY));
        break;
      }
      case OU_DRS_RETURN_SCAN_ASSIGN:{
        nextActionList.addAll(Arrays.asList(OU_DRS_RETURN_SCAN));
        break;
      }
      case OU_DRS_RETURN_SCAN:{
        nextActionList.addAll(Arrays.asList(OU_DRS_PLAN, OU_DELIVERY_HOLD));
        break;
      }
      case CN_UNDELIVERY:{
        nextActionList.addAll(Arrays.asList(OU_DRS_RETURN_SCAN_ASSIGN, OU_DRS_RETURN_SCAN));
        break;
      }
      case CN_DELIVERY:{
        nextActionList.addAll(Arrays.asList(CN_POD_UPLOAD));
        break;
      }
      // Every constant without a case, such as PRS_DELIVERY, OU_DRS_UNPLAN, the OU_DHO, CN_MARKED,
      // CN_RESOLVED and CN_CASHBOOK actions, CN_COD_DOD_UPLOAD, CN_POD_UPLOAD, SCHEDULER and
      // UNKNOWN, gets an empty list, not null.
      default:
        break;
    }
    return nextActionList;
  }
}
