/*
 * Holds one typed key/value property scoped to a service type, with an isActive flag; value stays
 * a plain String whatever the type.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.DynamicPropertyType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class DynamicPropertyDTO {
    private DynamicPropertyType type;
    private String key;
    private String value;
    private String serviceType;
    private Boolean isActive;
}
