/*
 * Declares fetching a ValueAddedServiceCharge by VAS name and consignment book id, and listing the
 * VAS names that apply.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;

import java.util.List;

public interface VasExclusionRepositoryManagerService {

  ValueAddedServiceCharge getVas(String vasName, Long cnBookId);

  List<String> getApplicableVasList();
}
