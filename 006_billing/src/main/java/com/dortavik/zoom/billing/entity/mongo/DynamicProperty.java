/*
 * Stores one string key and value in the dynamic_property collection, grouped by type and service
 * type, with an is_active flag and created and updated fields recording a Long time and a name.
 */
package com.dortavik.zoom.billing.entity.mongo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Builder
@ToString
@Document(collection = "dynamic_property")
public class DynamicProperty {

    @Id
    private String id;

    @Field("type")
    private String type;

    @Field("key")
    private String key;

    @Field("value")
    private String value;

    @Field("service_type")
    private String serviceType;

    @Field("is_active")
    private Boolean isActive;

    @Field("created_at")
    private Long createdAt;

    @Field("created_by")
    private String createdBy;

    @Field("updated_at")
    private Long updatedAt;

    @Field("updated_by")
    private String updatedBy;
}
