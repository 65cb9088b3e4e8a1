/*
 * Lombok @Data bean describing boxes: an identifier, per-box volume and weight, and a box count.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class BoxDetailsDTO {

	private String identifier;

	private BigDecimal voulmePerBox;

	private BigDecimal weightPerBox;

  private Integer numberOfBoxes;
}
