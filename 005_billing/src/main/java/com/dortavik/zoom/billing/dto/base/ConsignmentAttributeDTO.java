/*
 * Abstract base giving consignment attribute DTOs an id and cnBookId.
 */
package com.dortavik.zoom.billing.dto.base;

import lombok.Data;

@Data
public abstract class ConsignmentAttributeDTO {
    private Long id;
    private Long cnBookId;
}
