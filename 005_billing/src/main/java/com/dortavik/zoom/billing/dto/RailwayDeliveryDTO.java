/*
 * A distinct subtype of SpecialDeliveryDTO with no added fields or behaviour.
 */
package com.dortavik.zoom.billing.dto;

public class RailwayDeliveryDTO extends SpecialDeliveryDTO {}
