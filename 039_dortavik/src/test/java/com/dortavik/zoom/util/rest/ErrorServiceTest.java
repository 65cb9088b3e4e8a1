/*
 * Checks that ErrorService turns an error-code exception into a map of code, title and
 * description, both before the store has an entry and after POST /error-utils/refresh. The Spring
 * context wires the real controller, the service implementation and the RestLogProfiler aspect.
 * Below them sits a DAO lambda that reads the static STORE map. The steps must run in order: the
 * first lookup runs while STORE has no BOOK_EXISTS entry, STORE is filled next, and the second
 * lookup runs only after the refresh call. OutputCapture lets the test find the aspect's log line.
 */
package com.dortavik.zoom.util.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dortavik.zoom.util.rest.controller.ErrorController;
import com.dortavik.zoom.util.rest.dao.ErrorCodeDetailDao;
import com.dortavik.zoom.util.rest.dto.ErrorCodeDetail;
import com.dortavik.zoom.util.rest.enums.ErrorCode;
import com.dortavik.zoom.util.rest.enums.ErrorDetail;
import com.dortavik.zoom.util.rest.enums.ErrorParam;
import com.dortavik.zoom.util.rest.exception.UncheckedErrorCodeException;
import com.dortavik.zoom.util.rest.profiler.RestLogProfiler;
import com.dortavik.zoom.util.rest.service.ErrorService;
import com.dortavik.zoom.util.rest.service.impl.ErrorServiceImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Error codes turned into localized title and description, reloaded by POST /error-utils/refresh,
 * which the controller logging aspect logs.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = ErrorServiceTest.Config.class)
public class ErrorServiceTest {

  /**
   * UNKNOWN is never put into STORE, so it checks the fallback title even when a stored language
   * is asked for.
   */
  enum Code implements ErrorCode { BOOK_EXISTS, UNKNOWN }

  /**
   * TITLE is the name the stored description uses in its ${TITLE} placeholder; the exception
   * carries the value that fills it.
   */
  enum Param implements ErrorParam { TITLE }

  /**
   * Each detail points to the code of the same name; getParams returns null, and the parameter
   * values reach the exception through the builder instead.
   */
  enum Detail implements ErrorDetail {
    BOOK_EXISTS(Code.BOOK_EXISTS), UNKNOWN(Code.UNKNOWN);

    private final ErrorCode code;

    Detail(ErrorCode code) {
      this.code = code;
    }

    @Override
    public ErrorCode getCode() {
      return code;
    }

    @Override
    public Set<ErrorParam> getParams() {
      return null;
    }
  }

  /** What the error-detail store holds; the test changes it before a refresh. */
  static final Map<String, Map<String, ErrorCodeDetail>> STORE = new ConcurrentHashMap<>();

  @Configuration
  @EnableWebMvc
  @EnableAspectJAutoProxy
  @Import({ErrorController.class, ErrorServiceImpl.class, RestLogProfiler.class})
  static class Config {
    @Bean
    ErrorCodeDetailDao errorCodeDetailDao() {
      // Each load gets a new HashMap copied from STORE, so the service sees whatever STORE holds
      // at the moment it loads.
      return () -> new HashMap<>(STORE);
    }
  }

  /**
   * Captures console output during the test so the aspect's log line can be searched for.
   */
  @Rule
  public OutputCapture output = new OutputCapture();

  @Autowired
  private WebApplicationContext context;
  @Autowired
  private ErrorService errorService;

  @Test
  public void detailsComeFromTheStoreAfterRefresh() throws Exception {
    // Detail BOOK_EXISTS with TITLE set to "Dune"; the same exception is looked up before and
    // after the refresh.
    UncheckedErrorCodeException exception = UncheckedErrorCodeException.builder()
        .error(Detail.BOOK_EXISTS).addParam(Param.TITLE, "Dune").build();
    // STORE has no BOOK_EXISTS entry yet, so the test expects the generic title and a description
    // that names the code.
    Map<String, String> before = errorService.getErrorDetails(exception, "hi");
    assertEquals("Error", before.get("title"));
    assertEquals("Error code: BOOK_EXISTS", before.get("description"));

    Map<String, ErrorCodeDetail> languages = new HashMap<>();
    // The description holds the ${TITLE} placeholder that the "Dune" parameter should replace.
    languages.put("en", new ErrorCodeDetail("Book exists", "Book ${TITLE} is already there"));
    STORE.put("BOOK_EXISTS", languages);
    // Built from the whole web context, so the request passes through the aspect-proxied
    // controller rather than a bare instance.
    MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
    // The refresh endpoint answers 200 with the body "true".
    mockMvc.perform(post("/error-utils/refresh")).andExpect(status().isOk())
        .andExpect(content().string("true"));
    // The aspect logs the fully qualified class name joined to the method name, e.g.
    // ErrorController's name followed by ".refreshCache".
    assertTrue(output.toString().contains("Entering in Method : [" + ErrorController.class.getName()
        + ".refreshCache]"));

    // "hi" is not stored, so the default language answers, with the parameter filled in.
    Map<String, String> after = errorService.getErrorDetails(exception, "hi");
    assertEquals("BOOK_EXISTS", after.get("code"));
    assertEquals("Book exists", after.get("title"));
    assertEquals("Book Dune is already there", after.get("description"));
    // Even with the stored language "en", a code with no entry in STORE falls back to the title
    // "Error".
    assertEquals("Error", errorService.getErrorDetails(
        UncheckedErrorCodeException.builder().error(Detail.UNKNOWN).build(), "en").get("title"));
  }
}
