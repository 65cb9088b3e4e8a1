/*
 * Adds nothing to SpecialDeliveryDTO and inherits every field and accessor unchanged.
 */
package com.dortavik.zoom.billing.dto;

public class SEZDeliveryDTO extends SpecialDeliveryDTO {
}
