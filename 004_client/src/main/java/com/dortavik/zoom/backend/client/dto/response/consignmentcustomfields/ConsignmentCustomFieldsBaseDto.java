package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * Base of the sections of a consignment's custom fields; a SuperBuilder, as its subclasses'.
 */
@Data
@NoArgsConstructor
@SuperBuilder
public class ConsignmentCustomFieldsBaseDto {
}
