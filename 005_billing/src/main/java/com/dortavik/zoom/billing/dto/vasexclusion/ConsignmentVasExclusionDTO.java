/*
 * Pairs a cnote string with its list of excludedVas strings, with Lombok supplying getters,
 * setters, value equality, toString and one all-arguments constructor.
 */
package com.dortavik.zoom.billing.dto.vasexclusion;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.beans.ConstructorProperties;
import java.util.List;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__({@ConstructorProperties({"cnote", "excludedVas"})}))
public class ConsignmentVasExclusionDTO {
    private String cnote;
    private List<String> excludedVas;
}
