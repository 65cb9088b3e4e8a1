/*
 * Contract for a source of error details, keyed first by error code, then by language.
 */
package com.dortavik.zoom.util.rest.dao;

import com.dortavik.zoom.util.rest.dto.ErrorCodeDetail;

import java.util.Map;

public interface ErrorCodeDetailDao {

  Map<String, Map<String, ErrorCodeDetail>> getErrorCodeToLanguageToErrorCodeDetailMapping();
}
