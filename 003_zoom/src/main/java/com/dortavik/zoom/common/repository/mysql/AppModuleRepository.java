/*
 * Looks up the single active module row for an application id and module name, and returns null
 * when no active row matches.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.model.AppModule;

import org.springframework.data.repository.CrudRepository;

public interface AppModuleRepository extends CrudRepository<AppModule, Long> {

  AppModule findByAppIdAndModuleAndIsActiveTrue(ApplicationId appId, String module);

}
