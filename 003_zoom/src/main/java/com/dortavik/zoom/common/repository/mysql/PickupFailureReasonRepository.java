/*
 * Derived Spring Data lookups of pickup failure reasons by user type, reason text, id or client.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PickupFailureReason;

import java.util.List;

import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface PickupFailureReasonRepository
    extends CrudRepository<PickupFailureReason, Long> {
  List<PickupFailureReason> findByUserType(
      @Param("userType") PickupFailureReason.UserTypeForPickupReason userType);

  /**
   * Returns only reasons of the user type that have no client id set.
   */
  List<PickupFailureReason> findByUserTypeAndClientIdNull(
      PickupFailureReason.UserTypeForPickupReason client);

  /**
   * Null when no reason has this text; throws when several share it.
   */
  PickupFailureReason findByReason(String reason);

  PickupFailureReason findOneById(Long id);

  List<PickupFailureReason> findByClientId(Long clientId);
}
