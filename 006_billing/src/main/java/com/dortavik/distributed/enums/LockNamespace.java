package com.dortavik.distributed.enums;

import com.dortavik.zoom.util.lock.enums.LockEntityName;

/**
 * Kinds of entity the service locks in Redis, each with its own lock names
 * (service-namespace-key) and lock.&lt;namespace&gt;.* timing properties of the lock library.
 */
public enum LockNamespace implements LockEntityName {
  CONSIGNMENT_BOOK,
  FAILED_CONSIGNMENT_BOOK,
  POLICY_ISSUE,
  CLIENT_DISCOUNT,
  CONTRACT_CUSTOM_FIELD_DEFINITION,
  INVOICE_CREATION_ACK,
  PINCODE_UPDATE_NS,
  CLIENT_CONSIGNMENT_RETAG_NS,
  FSC_METADATA,
  SPOT_DISCOUNT,
  KAFKA_EVENT
}
