/*
 * Maps one document of the zoom_trip_alert collection, describing an alert raised about a trip:
 * the alert type, the tracked entity id, the vehicle, the route, the planned time, the tracking
 * status and a priority. These fields add to those inherited from AbstractAlertEntity, and Lombok
 * generates the accessors and a toString.
 */
package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.enums.TripAlertType;
import com.dortavik.zoom.common.enums.TripTrackingStatus;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractAlertEntity;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Getter
@Setter
@ToString
@Document(collection = "zoom_trip_alert")
public class TripAlert extends AbstractAlertEntity implements Serializable {

    /**
     * Fixed at 1 so that Java serialization keeps a stable version id for this class.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private String id;

    @Field
    private TripAlertType alertType;

    @Field
    private Long entityId;

    @Field
    private ZoomTripType tripType;

    @Field
    private String feederVendorCode;

    @Field
    private String vehicleNumber;

    @Field
    private String route;

    @Field
    private String loadingAssignedTo;

    @Field
    private DateTime plannedTime;

    @Field
    private TripTrackingStatus trackingStatus;

    /**
     * This field is boxed, so it stays null when a stored document lacks it, whereas priority is a
     * primitive int and reads as 0 in that case.
     */
    @Field
    private Boolean isCeAlert;

    @Field
    private int priority;



}
