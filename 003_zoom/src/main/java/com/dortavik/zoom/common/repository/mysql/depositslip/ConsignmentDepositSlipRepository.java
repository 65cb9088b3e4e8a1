/*
 * Spring Data JPA repository over the links between consignments and deposit slips, read by slip
 * or by consignment set, each with an active-flag filter so callers choose whether inactive links
 * count.
 */
package com.dortavik.zoom.common.repository.mysql.depositslip;

import com.dortavik.zoom.common.enums.depositslip.DepositSlipConsignmentStatus;
import com.dortavik.zoom.common.model.depositslip.ConsignmentDepositSlip;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ConsignmentDepositSlipRepository extends JpaRepository<ConsignmentDepositSlip, Long> {

  /**
   * JPQL projection that returns only the consignment ids, not whole entities, for the slip's
   * links whose active flag equals the given value.
   */
  @Query("SELECT consignmentId FROM ConsignmentDepositSlip WHERE depositSlipId = :depositSlipId AND isActive = :isActive")
  List<Long> findConsignmentIdByDepositSlipIdAndIsActive(@Param("depositSlipId") Long depositSlipId,
      @Param("isActive") Boolean isActive);

  List<ConsignmentDepositSlip> findByDepositSlipIdAndIsActive(Long depositSlipId, Boolean isActive);

  List<ConsignmentDepositSlip> findByConsignmentIdInAndIsActive(Collection<Long> consignmentIds, Boolean isActive);

  List<ConsignmentDepositSlip> findByConsignmentIdInAndStatusAndIsActive(Collection<Long> consignmentIds,
      DepositSlipConsignmentStatus status, Boolean isActive);

}
