/*
 * Carries three box edges and their unit as a mutable bean with a builder. The dimension converter
 * fills it with rounded, converted edges.
 */
package com.dortavik.zoom.util.commons.dto;

import com.dortavik.zoom.util.commons.enums.Unit;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class BoxDimension {

    private BigDecimal length;

    private BigDecimal breadth;

    private BigDecimal height;

    private Unit unit;
}
