/*
 * Adds no fields or methods and takes all its state and behaviour from SpecialDeliveryDTO.
 */
package com.dortavik.zoom.billing.dto;

public class GovernmentCompoundDeliveryDTO extends SpecialDeliveryDTO {}
