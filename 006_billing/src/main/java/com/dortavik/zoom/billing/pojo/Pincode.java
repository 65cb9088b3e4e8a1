/*
 * Serializable bean for one post office record: its pincode, office name, type and delivery
 * status, and the division, region, circle, taluk, district and state it sits under.
 */
package com.dortavik.zoom.billing.pojo;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"officeName", "pincode", "officeType",
        "deliveryStatus", "divisionName", "regionName", "circleName", "taluk", "districtName", "stateName",
        "stateDisplayName"})))
@NoArgsConstructor
public class Pincode implements Serializable {

    private String officeName;

    private String pincode;

    private String officeType;

    private String deliveryStatus;

    private String divisionName;

    private String regionName;

    private String circleName;

    private String taluk;

    private String districtName;

    private String stateName;

    private String stateDisplayName;
}
