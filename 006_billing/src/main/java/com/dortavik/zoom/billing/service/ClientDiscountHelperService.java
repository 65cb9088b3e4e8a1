/*
 * Declares three discount actions keyed by a discount code or by a list of cnBookIds, all
 * returning void.
 */
package com.dortavik.zoom.billing.service;

import java.util.List;

public interface ClientDiscountHelperService {

  void discardDiscount(String discountCode);

  void refreshDiscounts(List<Long> cnBookIds);

  void applyDiscountOnCreation(String discountCode);
}
