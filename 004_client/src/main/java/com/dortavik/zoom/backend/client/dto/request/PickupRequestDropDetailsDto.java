/*
 * Carries one drop leg of a pickup request, with destination pincode, package and unit counts,
 * weight, volume, dimensions, price and product category, and renders a short summary line for
 * outgoing messages.
 */
package com.dortavik.zoom.backend.client.dto.request;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class PickupRequestDropDetailsDto {

    private Long id;
    private Long pickupId;
    private String toPincode;
    private Integer numberOfBoxes;
    private BigDecimal weight;
    private BigDecimal volume;
    private String edd;
    private BigDecimal approxPrice;
    private BigDecimal length;
    private BigDecimal width;
    private BigDecimal height;
    private Integer numberOfUnits;
    private String unit;
    private Long pickupProductCategoryId;
    private String pickupProductCategory;
    private Long fcDetailId;
    /**
     * Starts true only through the no-args constructor; the builder and the all-args constructor
     * use whatever value they are given.
     */
    private boolean isActive = true;

    /**
     * A null field prints as "null". The leading <br> and &emsp; expect HTML output.
     */
    public String fetchPrqDropDetailForCommunication(){
        // Each value prints through %s, so a BigDecimal keeps its scale: category "Books", 2
        // boxes, 5 units and weight 12.50 give "Stock Category: Books | Packages: 2 | Units: 5 |
        // Weight: 12.50".
        return String.format("<br>&emsp;&emsp;◦Stock Category: %s | Packages: %s | Units: %s | Weight: %s",
                this.pickupProductCategory, this.numberOfBoxes, this.numberOfUnits, this.weight);
    }
}
