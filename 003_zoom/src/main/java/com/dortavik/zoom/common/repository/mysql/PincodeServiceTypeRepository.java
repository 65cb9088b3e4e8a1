/*
 * Looks up a pincode service type by its type string, on top of the standard CRUD.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PincodeServiceType;

import org.springframework.data.repository.CrudRepository;

public interface PincodeServiceTypeRepository
    extends CrudRepository<PincodeServiceType, Long> {

  PincodeServiceType findByType(String type);
}
