/*
 * Date fields a listing can be filtered by, such as CPD or booking date.
 */
package com.dortavik.zoom.common.enums;

public enum  FilterBy {
    CPD,
    CREATED_AT,
    LAST_UPDATED_AT,
    BOOKING_DATE
}
