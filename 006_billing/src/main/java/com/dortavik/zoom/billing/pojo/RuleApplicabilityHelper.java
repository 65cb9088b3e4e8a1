/*
 * Mutable accumulator that groups consignment book ids under billing state keys and collects ids
 * in two lists, one for mailing and one for billing address updates.
 */
package com.dortavik.zoom.billing.pojo;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@Data
public class RuleApplicabilityHelper {

    private MultiValueMap<String, Long> billingStateToCnBookIds;
    private List<Long> mailingAddressUpdateList;
    private List<Long> billingAddressUpdateList;
    private Boolean mailingAddressEnabled;

    /**
     * Collections start empty so callers can add at once; mailingAddressEnabled stays null until
     * set.
     */
    public RuleApplicabilityHelper() {

        // Keeps keys in insertion order and holds several ids per state, duplicates included.
        this.billingStateToCnBookIds = new LinkedMultiValueMap<>();
        this.mailingAddressUpdateList = new ArrayList<>();
        this.billingAddressUpdateList = new ArrayList<>();
    }
}
