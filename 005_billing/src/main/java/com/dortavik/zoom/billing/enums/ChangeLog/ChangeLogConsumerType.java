/*
 * Lists the two change log consumer kinds: credit note and debit note.
 */
package com.dortavik.zoom.billing.enums.ChangeLog;

public enum ChangeLogConsumerType {

  CREDIT_NOTE,
  DEBIT_NOTE;
}
