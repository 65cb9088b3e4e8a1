/*
 * Fetches the active pincode service type of a consignment, singly or in bulk. The single lookup
 * expects at most one active row and returns null when none exists.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentPincodeServiceType;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ConsignmentPincodeServiceTypeRepository extends CrudRepository<ConsignmentPincodeServiceType, Long> {

  ConsignmentPincodeServiceType findByConsignmentIdAndIsActiveIsTrue(Long consignmentId);

  List<ConsignmentPincodeServiceType> findByConsignmentIdInAndIsActiveIsTrue(Collection<Long> consignmentIds);
}
