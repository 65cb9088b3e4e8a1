package com.dortavik.zoom.util.rest.dao.impl;

import com.dortavik.zoom.util.rest.dao.ErrorCodeDetailDao;
import com.dortavik.zoom.util.rest.dto.ErrorCodeDetail;

import java.util.Collections;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Default source of error details, specific to an error code and language, that provides no
 * entries.
 */
@Component
public class DefaultErrorCodeDetailDaoImpl implements ErrorCodeDetailDao {

  /**
   * Outermost Map =&gt; Error Code &lt; Language &lt; ErrorCodeDetail (POJO) &gt;&gt;.
   */
  @Override
  public Map<String, Map<String, ErrorCodeDetail>> getErrorCodeToLanguageToErrorCodeDetailMapping() {
    // Immutable and empty, so every code and language lookup finds nothing and callers cannot add
    // entries to it.
    return Collections.emptyMap();
  }
}
