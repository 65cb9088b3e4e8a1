/*
 * Holds, for one client code and service type, two maps from string keys to integers, active and
 * inactive, plus a next_sequence counter, stored in the client_rule_global_sequence collection.
 */
package com.dortavik.zoom.billing.entity.mongo;

import com.google.api.client.util.Maps;
import com.dortavik.cms.constants.ServiceType;

import java.util.Map;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "client_rule_global_sequence")
@Data
public class ClientRuleSequence {

    @Id
    private String id;

    @Field("client_code")
    private String clientCode;

    @Field("service_type")
    private ServiceType serviceType;

    @Field("active_rules")
    private Map<String, Integer> activeRules;

    @Field("inactive_rules")
    private Map<String, Integer> inactiveRules;

    @Field("next_sequence")
    private Integer nextSequence;

    @Field("is_active")
    private Boolean isActive;


    /**
     * A fresh instance starts with empty maps, so callers can add entries without null checks,
     * nextSequence set to 1 and isActive set to true.
     */
    public ClientRuleSequence() {
        activeRules = Maps.newHashMap();
        inactiveRules = Maps.newHashMap();
        nextSequence = 1;
        isActive = true;
    }

}
