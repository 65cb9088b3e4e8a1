package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.entity.mongo.ReplayContainerLog;

/**
 * Declares marking a replay as running or completed, and reading the ReplayContainerLog through
 * get(), which takes no key.
 */
public interface ReplayContainerLogService {

  void markSuccessfulCompletion();

  void markRunning();

  ReplayContainerLog get();
}
