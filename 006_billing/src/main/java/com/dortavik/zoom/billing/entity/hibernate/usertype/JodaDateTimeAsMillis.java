package com.dortavik.zoom.billing.entity.hibernate.usertype;

/**
 * The billing entities' name for the shared Joda {@code DateTime} user type of zoom-util-commons
 * (epoch milliseconds in a BIGINT column), named through {@code @Type(type = "...")}.
 */
public class JodaDateTimeAsMillis
    extends com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis {
}
