/*
 * Maps one alert about a consignment to a document in the consignment_alert collection, adding
 * consignment, client, route, timing and status fields to what AbstractAlertEntity carries. Lombok
 * generates getters, setters, toString, a builder and both constructors, so instances are filled
 * through the builder or the setters.
 */
package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.enums.ClientPriority;
import com.dortavik.zoom.common.enums.ConsignmentAlertType;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.enums.ServiceType;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractAlertEntity;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Getter
@Setter
@ToString
@Document(collection = "consignment_alert")
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class ConsignmentAlert extends AbstractAlertEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized forms of this Serializable class compatible
     * when the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private String id;

    @Field
    private Long consignmentId;

    @Field
    private String cnote;

    @Field
    private String clientName;

    @Field
    private Long clientId;

    @Field
    private ConsignmentAlertType alertType;

    @Field
    private ServiceType serviceType;

    @Field
    private Double weight;

    @Field
    private Double volume;

    @Field
    private Integer numberOfBoxes;

    @Field
    private Long fromLocationId;

    @Field
    private Long toLocationId;

    @Field
    private String fromLocation;

    @Field
    private String toLocation;

    @Field("fromOU")
    private String fromOU;

    private String fromOUName;

    @Field("toOU")
    private String toOU;

    private String toOUName;

    @Field
    private DateTime edd;

    @Field
    private DateTime bookingDateTime;

    @Field
    private DateTime reachedSince;

    @Field
    private ConsignmentStatus consignmentStatus;

    @Field
    private String clientCode;

    @Field
    private ZoomTripType dispatchType;

    @Field
    private DateTime podUploadTime;

    @Field
    protected ClientPriority clientPriority;

    @Field
    protected Boolean isPickup;

    @Field
    private Boolean isCeAlert;

    @Field
    @Builder.Default
    private int priority = -1;

    @Builder.Default
    protected Boolean isIncomingCnAlert = false;

    @Field
    protected String appointmentId;

    @Field
    protected DateTime appointmentTime;

    public void setIsIncomingCnAlert(Boolean isIncomingCnAlert) {
        this.isIncomingCnAlert = isIncomingCnAlert;
    }
}
