/*
 * Defines the appointment delivery types and two fixed read-only groupings of them; NOT_APPLICABLE
 * belongs to neither group.
 */
package com.dortavik.zoom.backend.client.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ZoomAppointmentDeliveryType {
    APPOINTMENT,
    // DATE_TIME_APPOINTMENT refers to appointment types where schedule date and time both are involved
    DATE_TIME_APPOINTMENT,
    ODA_APPOINTMENT,
    NOT_APPLICABLE;

    /**
     * Writes to either list throw UnsupportedOperationException.
     */
    public static final List<ZoomAppointmentDeliveryType> NON_ODA_APPOINTMENT_TYPES = Collections.unmodifiableList(
            Arrays.asList(APPOINTMENT, DATE_TIME_APPOINTMENT));

    /**
     * APPOINTMENT is in both lists, while DATE_TIME_APPOINTMENT, which also involves a time, is
     * left out here.
     */
    public static final List<ZoomAppointmentDeliveryType> ONLY_DATE_ELIGIBLE_APPOINTMENTS = Collections.unmodifiableList(
            Arrays.asList(APPOINTMENT, ODA_APPOINTMENT));

}
