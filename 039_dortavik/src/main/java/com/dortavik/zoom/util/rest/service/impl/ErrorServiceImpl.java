/*
 * Builds user-facing error details for an error-code exception from texts cached per code and per
 * language. The cache is loaded from ErrorCodeDetailDao once after construction and again on each
 * refresh. Lookups read only the in-memory map: they choose the requested language or the default
 * one, then fill template placeholders from the exception's parameters. Missing texts fall back to
 * fixed defaults instead of failing.
 */
package com.dortavik.zoom.util.rest.service.impl;

import com.dortavik.zoom.util.rest.dao.ErrorCodeDetailDao;
import com.dortavik.zoom.util.rest.dto.ErrorCodeDetail;
import com.dortavik.zoom.util.rest.enums.ErrorDetailType;
import com.dortavik.zoom.util.rest.enums.Language;
import com.dortavik.zoom.util.rest.exception.ErrorCodeException;
import com.dortavik.zoom.util.rest.service.ErrorService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.annotation.PostConstruct;

import org.apache.commons.text.StringSubstitutor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;

@Service
public class ErrorServiceImpl implements ErrorService {

  private static final Logger log = LoggerFactory.getLogger(ErrorServiceImpl.class);

  private final ErrorCodeDetailDao errorCodeDetailDao;
  /**
   * Keyed first by ErrorCode name, then by language string. Each refresh replaces the whole map
   * instead of updating it in place.
   */
  private Map<String, Map<String, ErrorCodeDetail>> errorDetailsCache;

  @PostConstruct
  public void init() {
    refreshErrorDetailCache();
    log.info("Error Code initialised.");
  }

  @Override
  public Boolean refreshErrorDetailCache() {
    errorDetailsCache = errorCodeDetailDao.getErrorCodeToLanguageToErrorCodeDetailMapping();
    return Boolean.TRUE;
  }

  @Override
  public Map<String, String> getErrorDetails(
      @NonNull ErrorCodeException exception, @Nullable String acceptLanguageHeader) {

    Map<String, ErrorCodeDetail> languageMap =
        Optional.ofNullable(errorDetailsCache.get(exception.getCode().name()))
            .orElseGet(Collections::emptyMap);

    // The header value is used as a map key exactly as given. A full header such as
    // "en-US,en;q=0.9" matches only a key with that exact text; otherwise the default language
    // entry is used.
    String language = Optional.ofNullable(acceptLanguageHeader).orElse(Language.defaultLanguage);

    ErrorCodeDetail errorCodeDetail = Optional.ofNullable(languageMap.get(language))
        .orElseGet(() -> languageMap.get(Language.defaultLanguage));

    Map<String, String> paramData = exception.getParamData();

    Map<String, String> errorDetailsMap = new HashMap<>();
    errorDetailsMap.put(ErrorDetailType.code.name(), exception.getCode().name());
    // For a code with no cached entry, languageMap is empty and errorCodeDetail is null. The title
    // then becomes "Error" and the description becomes the exception message, e.g. "Error code:
    // X".
    errorDetailsMap.put(ErrorDetailType.title.name(), getEffectiveValue(
        errorCodeDetail, ErrorCodeDetail::getTitle, paramData, "Error"));
    errorDetailsMap.put(ErrorDetailType.description.name(), getEffectiveValue(
        errorCodeDetail, ErrorCodeDetail::getDescription, paramData, exception.getMessage()));

    return errorDetailsMap;
  }

  private String getEffectiveValue(
      ErrorCodeDetail errorCodeDetail,
      Function<ErrorCodeDetail, String> getter,
      Map<String, String> paramData,
      String defaultValue) {
    // StringSubstitutor.replace fills ${name} placeholders from paramData. For example, "Order
    // ${ORDER_ID} not found" with {ORDER_ID=42} gives "Order 42 not found", and placeholders with
    // no value stay as written. The default applies only when there is no detail or the getter
    // returns null.
    return Optional.ofNullable(errorCodeDetail).map(getter).map(
        template -> StringSubstitutor.replace(template, paramData))
        .orElse(defaultValue);
  }

  @Autowired
  public ErrorServiceImpl(ErrorCodeDetailDao errorCodeDetailDao) {
    this.errorCodeDetailDao = errorCodeDetailDao;
  }
}
