/*
 * Lombok data holder tying a discount code to its clause list, an action and a priority order.
 */
package com.dortavik.zoom.billing.dto.retailspotdiscount;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@NoArgsConstructor
@Builder
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class RetailSpotDiscountParamDto {

    String code;
    List<RetailSpotClauseDto> clauses;
    RetailSpotActionDto action;
    /**
     * A boxed Integer, so an unset priority stays null rather than zero.
     */
    Integer priorityOrder;


}
