/*
 * Finds the active lane property for one client and one consignee–consignor address pair.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ClientLaneProperty;

import org.springframework.data.repository.CrudRepository;

public interface ClientLanePropertyRepository extends CrudRepository<ClientLaneProperty, Long> {

  /**
   * Returns null when nothing matches, and fails when more than one active row matches.
   */
  ClientLaneProperty findByClientIdAndConsigneeAddressIdAndConsignorAddressIdAndIsActiveTrue(
      Long clientId, Long consigneeAddressId, Long consignorAddressId);
}
