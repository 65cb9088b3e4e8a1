/*
 * Location levels a contract obligation can be tied to, including NOT_APPLICABLE for none.
 */
package com.dortavik.zoom.billing.enums.BasicFreight;

public enum ContractObligationLocationType {
  OU, CITY, NOT_APPLICABLE
}
