/*
 * Stores BusinessPartnerEmail rows and finds the entries for one report code whose active flag
 * equals the given Boolean.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.BusinessPartnerEmail;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface BusinessPartnerEmailRepository extends CrudRepository<BusinessPartnerEmail, Long> {

  List<BusinessPartnerEmail> findByReportCodeAndIsActive(String reportCode, Boolean isActive);
}
