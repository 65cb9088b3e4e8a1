/*
 * Prepares the extra parameter for an import job before handing the uploaded file to
 * ImportJobService. For the custom-lane parameter import types, it generates a fresh UUID and
 * sends that UUID as the parameter; for the retail action type it first validates the discount
 * type and sends the UUID joined to it. It then overwrites the returned log's parameter with the
 * bare UUID. All other import types pass the caller's parameter through unchanged.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Sets;
import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.service.imports.ImportJobService;
import com.dortavik.zoom.billing.enums.Discount.retailspot.RetailDiscountType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ImportJobPreHandleService;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@Service
public class ImportJobPreHandleServiceImpl implements ImportJobPreHandleService {

  /**
   * Membership in this set decides both how the parameter is rewritten before the import and
   * whether the log's parameter is replaced afterwards.
   */
  private static final Set<ImportType> CUSTOM_LANE_PARAM_IMPORTS = Sets.newHashSet(
      ImportType.CUSTOM_LANE_DISCOUNT_CLAUSE_PARAM,
      ImportType.CUSTOM_LANE_DISCOUNT_ACTION_PARAM,
      ImportType.RETAIL_CUSTOM_LANE_DISCOUNT_CLAUSE_PARAM,
      ImportType.RETAIL_CUSTOM_LANE_DISCOUNT_ACTION_PARAM);


  private final ImportJobService importJobService;
  /**
   * Holds the names of every RetailDiscountType constant, so the check below is an exact,
   * case-sensitive match against enum names.
   */
  private final Set<String> DISCOUNT_TYPE_NAMES = Arrays.stream(RetailDiscountType.values())
      .map(Enum::name).collect(Collectors.toSet());

  @Override
  public ImportLog executeImport(MultipartFile file, ImportType importType,
      String additionalParam) {
    // A UUID is generated on every call but used only for the custom-lane types.
    final String uuid = UUID.randomUUID().toString();
    final String finalAdditionalParam;
    if (CUSTOM_LANE_PARAM_IMPORTS.contains(importType)) {
      // for RETAIL_CUSTOM_LANE_DISCOUNT_ACTION_PARAM
      // passed uuid|<REQUEST PARAM VALUE/>
      // raise exception if the request param value is not of DISCOUNT TYPE
      if (ImportType.RETAIL_CUSTOM_LANE_DISCOUNT_ACTION_PARAM.equals(importType)) {
        if (!DISCOUNT_TYPE_NAMES.contains(additionalParam)) {
          throw new ZoomBillingException("Invalid discount type " + additionalParam);
        }
        // For a valid type name T, the import service receives the UUID, a pipe, then T.
        finalAdditionalParam = uuid + "|" + additionalParam;
      } else {
        // for the other custom lane imports
        // simply pass the uuid
        finalAdditionalParam = uuid;
      }
    } else {
      finalAdditionalParam = additionalParam;
    }
    ImportLog importLog = importJobService.executeImport(file, importType, finalAdditionalParam);
    if (CUSTOM_LANE_PARAM_IMPORTS.contains(importType)) {
      // Only the bare UUID is written back, even for the retail action type, which sent the joined
      // value.
      importLog.setAdditionalParam(uuid);
    }
    return importLog;
  }


  @ConstructorProperties("importJobService")
  @Autowired
  public ImportJobPreHandleServiceImpl(
      final ImportJobService importJobService) {
    this.importJobService = importJobService;
  }
}
