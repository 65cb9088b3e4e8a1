package com.dortavik.cms.constants;

/**
 * What a discount is taken on: the total freight, or only the components it names.
 */
public enum DiscountCriteria {
  TOTAL_FREIGHT, COMPONENT_SPECIFIC
}
