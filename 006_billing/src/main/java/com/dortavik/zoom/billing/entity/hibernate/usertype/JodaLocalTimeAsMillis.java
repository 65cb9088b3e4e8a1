package com.dortavik.zoom.billing.entity.hibernate.usertype;

/**
 * The billing entities' name for the shared Joda {@code LocalTime} user type of zoom-util-commons
 * (milliseconds of the day in a BIGINT column), named through {@code @Type(type = "...")}.
 */
public class JodaLocalTimeAsMillis
    extends com.dortavik.zoom.common.hibernate.usertype.JodaLocalTimeAsMillis {
}
