package com.dortavik.zoom.backend.client.enums;

/**
 * Kind of user the whatsapp bot talks to, as the backend finds it by mobile number: a client's user (with its client code) or a retail customer.
 */
public enum WhatsappBotUserType {
  CLIENT,
  RETAIL
}
