/*
 * Contract for client discounts: a bulk pass that changes discount status by validity time, and a
 * filtered lookup whose filters are each optional.
 */
package com.dortavik.zoom.billing.dao.mongo;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;

import java.util.List;

public interface ClientDiscountDao {

  void autoActivateAndExpireDiscounts();

  List<ClientDiscount> getDiscounts(
      List<String> clientCodes,
      List<String> codes,
      ServiceType serviceType,
      DiscountType type,
      Long validOnDate);

}
