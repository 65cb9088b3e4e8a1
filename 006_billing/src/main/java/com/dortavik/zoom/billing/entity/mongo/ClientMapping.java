/*
 * Pairs the client code in zoom_client_code with the one in new_client_code, stored in the
 * client_mapping collection with an is_active flag.
 */
package com.dortavik.zoom.billing.entity.mongo;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "client_mapping")
@Getter
@Setter
public class ClientMapping {

    @Id
    private String id;

    @Field("zoom_client_code")
    private String zoomClientCode;

    @Field("new_client_code")
    private String newClientCode;

    /**
     * Lombok accessors are switched off here, so getActive and setActive below take the place of
     * Lombok's getIsActive and setIsActive; the stored field stays is_active.
     */
    @Field("is_active")
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Boolean isActive;

    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

}
