/*
 * Holds one organization's sync settings: a cutoff timestamp, whether passbookV2 is active, and a
 * contact email and mobile number. It is Serializable and can be built with the builder or either
 * constructor.
 */
package com.dortavik.zoom.common.dto;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The trailing comma in the name array is legal Java and adds no extra entry.
 */
@AllArgsConstructor (onConstructor = @__(@ConstructorProperties(
        { "organizationId",
                "cutoffTimestamp",
                "passbookV2Active",
                "email",
                "mobileNumber", })))
@NoArgsConstructor
@Builder
@Getter
@Setter
@ToString
public class ZoombookSyncConfigDTO implements Serializable {

    private Long organizationId;
    private Long cutoffTimestamp;
    // This is a boxed Boolean, so it can be null as well as true or false.
    private Boolean passbookV2Active;
    private String email;
    private String mobileNumber;

}
