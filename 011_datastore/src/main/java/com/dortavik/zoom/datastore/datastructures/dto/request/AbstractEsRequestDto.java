package com.dortavik.zoom.datastore.datastructures.dto.request;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Base of the datastore's search (Elasticsearch) request DTOs. It declares no field of its own, as
 * nothing reads one.
 */
@SuperBuilder
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public abstract class AbstractEsRequestDto {
}
