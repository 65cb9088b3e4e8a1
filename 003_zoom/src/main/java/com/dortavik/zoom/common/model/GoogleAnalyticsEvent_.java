/*
 * Static metamodel for GoogleAnalyticsEvent that the JPA provider populates at startup, letting
 * criteria queries filter or sort on attributes such as eventCategory or eventDate through typed
 * constants.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GoogleAnalyticsEvent.class)
public abstract class GoogleAnalyticsEvent_ extends AbstractEntity_ {
    public static volatile SingularAttribute<GoogleAnalyticsEvent, String> eventCategory;
    public static volatile SingularAttribute<GoogleAnalyticsEvent, Long> totalEvents;
    public static volatile SingularAttribute<GoogleAnalyticsEvent, Long> id;
    public static volatile SingularAttribute<GoogleAnalyticsEvent, String> eventAction;
    public static volatile SingularAttribute<GoogleAnalyticsEvent, String> eventLabel;
    public static volatile SingularAttribute<GoogleAnalyticsEvent, Long> uniqueEvents;
    /**
     * Typed as String like the entity field, so criteria comparisons on eventDate are string
     * comparisons.
     */
    public static volatile SingularAttribute<GoogleAnalyticsEvent, String> eventDate;
}
