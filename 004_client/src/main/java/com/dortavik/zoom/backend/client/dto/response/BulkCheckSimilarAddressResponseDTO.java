/*
 * Holds two CheckSimilarAddressDto values, fromDTO and toDTO, and is the result type that
 * saveConsignorConsigneeAddress returns through the rest client.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.dto.request.CheckSimilarAddressDto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BulkCheckSimilarAddressResponseDTO {

    private CheckSimilarAddressDto fromDTO;

    private CheckSimilarAddressDto toDTO;
}
