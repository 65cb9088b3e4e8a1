package com.dortavik.zoom.datastore.client.dto;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Base of the datastore client's request DTOs. Subclasses compare, hash and print through it
 * (callSuper = true); it declares no field of its own, as nothing reads one.
 */
@EqualsAndHashCode
@ToString
public abstract class AbstractDto {
}
