/*
 * Payment methods, each with a display label and the payment modes it applies to; lookups go by
 * label, not by constant name. fromString matches labels ignoring case, filterByPaymentMode
 * selects the types whose mode list contains a given mode, and toString returns the label, so
 * name() is the way to get the constant name.
 */
package com.dortavik.zoom.common.enums;

import com.dortavik.zoom.billing.enums.PaymentMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public enum PaymentType {
  CASH("Cash", Arrays.asList(PaymentMode.PAID, PaymentMode.TO_PAY)),
  WALLET_DEDUCTION("Wallet Deduction", Arrays.asList(PaymentMode.PAID, PaymentMode.TO_PAY)),
  WALLET("Wallet", Collections.emptyList()),
  CHEQUE("Cheque", Arrays.asList(PaymentMode.PAID, PaymentMode.TO_PAY)),
  DRAFT("DD", Collections.emptyList()),
  MONEY_RECEIPT("Money Reciept", Collections.emptyList()),
  PAYTM("PayTm", Collections.emptyList()),
  NEFT("NEFT", Collections.emptyList()),
  ONLINE("Online", Arrays.asList(PaymentMode.PAID, PaymentMode.TO_PAY)),
  WRITE_OFF("Write-Off", Collections.emptyList()),
  SECURITY_DEPOSIT("Security Deposit", Collections.singletonList(PaymentMode.PAID)),
  ONLINE_DIRECT_PAYMENT("Online Direct Payment",Collections.emptyList()),
  BANK_TRANSFER("Bank Transfer", Arrays.asList(PaymentMode.PAID, PaymentMode.TO_PAY));

  private String displayName;
  private List<PaymentMode> paymentModes;

  PaymentType(String displayName, List<PaymentMode> paymentModes) {
    this.displayName = displayName;
    this.paymentModes = paymentModes;
  }

  public String displayName() {
    return displayName;
  }
  
  public List<PaymentMode> paymentModes() {
    return paymentModes;
  }
  
  /**
   * Linear scan over labels ignoring case, so "dd" gives DRAFT while "DRAFT" gives null; null or
   * unmatched input returns null rather than throwing.
   */
  public static PaymentType fromString(String enumText) {
    if (enumText != null) {
      for (PaymentType dt : values()) {
        if (enumText.equalsIgnoreCase(dt.displayName)) {
          return dt;
        }
      }
    }
    return null;
  }

  public final static List<PaymentType> ALLOWED_PAYMENT_TYPE_FOR_DEPOSIT_SLIP = 
      Collections.unmodifiableList(Arrays.asList(CASH, CHEQUE));

  /**
   * A null mode gives an empty set; otherwise a LinkedHashSet keeps declaration order, so
   * PaymentMode.PAID yields CASH, WALLET_DEDUCTION, CHEQUE, ONLINE, SECURITY_DEPOSIT,
   * BANK_TRANSFER.
   */
  public static Set<PaymentType> filterByPaymentMode(PaymentMode paymentMode) {
    return null == paymentMode ? Collections.emptySet()
        : Arrays.stream(values())
            .filter(paymentType -> paymentType.paymentModes().contains(paymentMode))
            .collect(Collectors.toCollection(LinkedHashSet::new));
  }
  
  public final static List<PaymentType> AUTO_HANDOVER_PAYMENT_TYPES =
      Collections.unmodifiableList(Arrays.asList(ONLINE, BANK_TRANSFER));

  @Override
  public String toString() {
    return displayName;
  }
}
