/*
 * Looks up stored GoogleAnalyticsEvent rows by a combined key of category, action, label and date.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.GoogleAnalyticsEvent;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface GoogleAnalyticsEventRepository extends JpaRepository<GoogleAnalyticsEvent, Long> {

  /**
   * Each key must be the four columns joined with underscores: category c, action a, label l and
   * date d give c_a_l_d, and concat_ws skips NULL columns rather than leaving an empty part.
   */
  @Query(
      nativeQuery = true,
      value =
          "select * from google_analytics_event where concat_ws('_',event_category, event_action, event_label, event_date) in (:keys)")
  List<GoogleAnalyticsEvent> getEventsWithSameCategoryActionLabelDate(@Param(value = "keys") List<String> keys);
}
