/*
 * Maps rows of google_analytics_event, each holding an event's category, action, label, total and
 * unique counts, and a date string. Lombok's Builder needs the all-args constructor, and JPA
 * creates loaded rows through the no-args one, so both constructors stay.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;
import com.dortavik.zoom.common.validators.DateString;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "google_analytics_event")
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class GoogleAnalyticsEvent extends AbstractEntity implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "event_category")
    private String eventCategory;

    @Column(name = "event_action")
    private String eventAction;

    @Column(name = "event_label")
    private String eventLabel;

    @Column(name = "total_events")
    private Long totalEvents;

    @Column(name = "unique_events")
    private Long uniqueEvents;

    /**
     * The date is kept as a String; any format check comes from the project's DateString
     * constraint when bean validation runs, not from the column type.
     */
    @DateString
    @Column(name = "event_date")
    private String eventDate;

}
