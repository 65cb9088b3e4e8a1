/*
 * Holds one property value of an entity, found by its type and id and scoped by location,
 * reference number and client, as a serializable Lombok data object. Equality and toString also
 * include AbstractClientModel's fields.
 */
package com.dortavik.zoom.error.correction.common.model;

import com.dortavik.zoom.error.correction.client.enums.EntityType;
import com.dortavik.zoom.error.correction.client.enums.Property;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class EntityValue extends AbstractClientModel implements Serializable {
    private Long id;
    private EntityType entityType;
    private String entityId;
    private Property property;
    /**
     * A list of string maps, so one property can hold several key-value records.
     */
    private List<Map<String, String>> value;
    private String locationCode;
    private String referenceNo;
    private Long clientId;
    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean isDimensionWrittenOnBox;
}
