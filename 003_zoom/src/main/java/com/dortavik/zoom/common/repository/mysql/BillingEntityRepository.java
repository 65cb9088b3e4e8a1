/*
 * Lists a client's billing entities whose isActive flag equals the Boolean value the caller
 * passes.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.BillingEntity;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface BillingEntityRepository extends CrudRepository<BillingEntity, Long> {

  List<BillingEntity> findAllByClientIdAndIsActive(Long clientId, Boolean active);
}
