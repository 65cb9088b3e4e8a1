package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.wms.client.enums.TaskEntityType;

import java.util.Map;
import java.util.Set;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomConsignmentBlockerServiceImpl}.
 */
public interface ZoomConsignmentBlockerService {

  Map<String, Set<String>> getBlockedCnoteToReasonMap(Set<String> cnotes,
      TaskEntityType taskEntityType, String entityId, String token);
}
