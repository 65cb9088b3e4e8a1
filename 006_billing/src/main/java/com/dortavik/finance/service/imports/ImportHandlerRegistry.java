package com.dortavik.finance.service.imports;

import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.service.ImportHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * The handler of each import type. Handlers register themselves at start-up (in @PostConstruct);
 * a later registration for the same type replaces the earlier one.
 */
@Component
public class ImportHandlerRegistry {

  private final Map<ImportType, ImportHandler> handlers = new ConcurrentHashMap<>();

  public void registerHandler(ImportType importType, ImportHandler handler) {
    handlers.put(importType, handler);
  }

  /**
   * The registered handler, or null when none is.
   */
  public ImportHandler getHandler(ImportType importType) {
    return handlers.get(importType);
  }
}
