/*
 * Plain data holder for one surcharge configuration row; Lombok generates its getters, setters,
 * both constructors and toString, so it carries no logic of its own.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.constants.ServiceCategory;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.joda.time.DateTime;

@ToString
@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
public class B2CSurchargeConfigDTO {

    private Long id;
    private String clientCode;
    private ServiceType serviceType;
    private ServiceCategory serviceCategory;
    private String retailType;
    private String retailCode;
    private ChargeBasis chargeBasis;
    private String src;
    private String dest;
    /**
     * Slab bounds are BigDecimal and nothing in this class checks that slabMin stays below
     * slabMax.
     */
    private BigDecimal slabMin;
    private BigDecimal slabMax;
    private BigDecimal baseCharge;
    private BigDecimal additionalChargeRate;
    /**
     * The validity window uses Joda DateTime here, while B2CSurchargeDetailsDTO holds the same two
     * fields as Long.
     */
    private DateTime effectiveDate;
    private DateTime expiryDate;
}
