/*
 * Looks up bank details by name, code, full name or operational status; name and status may match
 * several rows and so return Iterables, while code and full name return one row.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.BankDetail;

import org.springframework.data.repository.CrudRepository;

public interface BankDetailRepository extends CrudRepository<BankDetail, Long> {

  Iterable<BankDetail> findByName(String name);

  BankDetail findByCode(String code);

  BankDetail findByFullName(String fullName);

  Iterable<BankDetail> findByStatus(OperationalStatus operationalStatus);
}
