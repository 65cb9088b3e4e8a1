/*
 * Carries an id and a cnote string; Lombok generates accessors, equals/hashCode and both
 * constructors.
 */
package com.dortavik.zoom.billing.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentBookLightDTO {
    private Long id;
    private String cnote;
}
