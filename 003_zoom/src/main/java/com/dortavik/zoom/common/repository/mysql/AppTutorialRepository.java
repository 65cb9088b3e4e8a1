/*
 * Loads active tutorials, either all of them or those whose module belongs to a given application,
 * ordered by sequence.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.AppTutorial;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface AppTutorialRepository extends CrudRepository<AppTutorial, Long> {

  List<AppTutorial> findByIsActiveTrue();

  /**
   * The subquery keeps only active modules of the app id, so an active tutorial under an inactive
   * module is left out.
   */
  @Query(nativeQuery = true, value = "select * from app_tutorial where app_module_id in (select id from "
      + "app_module where app_id=?1 and is_active=1) and is_active=1 order by sequence asc")
  List<AppTutorial> findByAppIdAndIsActiveTrueAndOrderBySequnceAsc(String appId);

  /**
   * Same filter, starting from a sequence inclusively; for example, 3 returns tutorials 3, 4, 5
   * and so on.
   */
  @Query(nativeQuery = true, value = "select * from app_tutorial where app_module_id in (select id from "
      + "app_module where app_id=?1 and is_active=1) and is_active=1 and sequence>=?2 order by sequence asc")
  List<AppTutorial> findByAppIdAndIsActiveTrueAndSequnceGreaterThanOrEqualToOrderBySequnceAsc(String appId, Long sequence);
}
