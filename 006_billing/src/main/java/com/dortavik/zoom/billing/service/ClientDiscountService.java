/*
 * Declares creation, update, lookup and calculation for client discounts. Lookups return either
 * the ClientDiscount entity or ClientDiscountDTO, filtered by client codes, statuses, micro-market
 * codes, time range and ServiceType, with paging through PaginatedResponse. Feature lookups give
 * discount conditions and actions by code. Calculation returns ConsignmentDiscountLogDTO for a
 * ConsignmentBookDTO, either against all discounts or against one given ClientDiscount.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.billing.dto.ClientDiscountDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.DiscountActionFeature;
import com.dortavik.zoom.billing.entity.mongo.DiscountConditionFeature;
import com.dortavik.zoom.billing.enums.Discount.DiscountConditionOperator;
import com.dortavik.zoom.billing.enums.Discount.DiscountStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ClientDiscountService {
  /**
   * Returns a list although it takes a single DTO, so one request can yield several ClientDiscount
   * entries.
   */
  List<ClientDiscount> createClientDiscount(ClientDiscountDTO clientDiscountDTO);

  List<ClientDiscountDTO> convert(List<ClientDiscount> clientDiscount);

  ClientDiscountDTO updateClientDiscount(ClientDiscountDTO clientDiscountDTO);

  /**
   * pageNumber and pageSize are boxed Integers, and from and to are Long values forming the range.
   */
  PaginatedResponse<ClientDiscountDTO> getByFilters(List<String> clientCodes, List<DiscountStatus> statuses,
      List<String> zoomMicroMarketCode, Long from, Long to, ServiceType serviceType, Integer pageNumber, Integer pageSize);

  ClientDiscountDTO getClientDiscountDTOByCode(String discountCode);

  ClientDiscount getByCode(String discountCode);

  List<ClientDiscountDTO> getClientDiscounts(String clientCode);

  List<ClientDiscountDTO> getActiveClientDiscounts(String clientCode);

  void validateDiscount(String discountCode);

  List<DiscountConditionOperator> getApplicableOperators(String featureCode);

  List<DiscountActionFeature> getActionFeatures(ServiceType serviceType);

  /**
   * Map form of the action features keyed by String, with no ServiceType parameter, unlike
   * getActionFeatures.
   */
  Map<String, DiscountActionFeature> getActionFeaturesMap();

  List<DiscountConditionFeature> getConditionFeatures(DiscountType discountType);

  Map<String, DiscountConditionFeature> getConditionFeaturesMap(DiscountType discountType);

  /**
   * validOnDate is a single point in time, unlike the start/end range in getByFilters.
   */
  List<ClientDiscount> getDiscounts(List<String> clientCodes,
      List<String> codes,
      ServiceType serviceType,
      DiscountType type,
      Long validOnDate);

  List<ConsignmentDiscountLogDTO> calculateConsignmentDiscount(ConsignmentBookDTO consignmentBookDTO);

  ConsignmentDiscountLogDTO calculateConsignmentDiscount(ConsignmentBookDTO consignmentBookDTO, ClientDiscount clientDiscount);

  List<ClientDiscount> getActiveBatchDiscounts();

  /**
   * Overload of getDiscounts that takes only a Set of codes, so the same code cannot be passed
   * twice.
   */
  List<ClientDiscount> getDiscounts(Set<String> discountCodes);

  ClientDiscount updateClientBatchDiscountAfterExecution(ClientDiscount discount);

  /**
   * Takes the target DiscountStatus directly rather than deriving it.
   */
  void updateStatus(String discountCode, DiscountStatus toStatus);
}
