/*
 * Holds an internal serviceability result as two ints, and Lombok adds accessors, equals, hashCode
 * and constructors.
 */
package com.dortavik.zoom.datastore.dto.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class InternalServiceabilityResponseDto {

    private int additionalTat;

    private int chargeBucket;

}
