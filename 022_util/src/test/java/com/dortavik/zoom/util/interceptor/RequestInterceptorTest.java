/*
 * Binds a mock request to RequestContextHolder and calls the interceptor's preHandle and
 * afterCompletion by hand. After each call it reads RequestThreadDataStorage, to see the Business
 * header value appear and then go.
 */
package com.dortavik.zoom.util.interceptor;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortavik.zoom.util.thread.local.storage.RequestThreadDataStorage;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * A chosen request header is copied into the request store for the life of the request.
 */
public class RequestInterceptorTest {

  @After
  public void unbindRequest() {
    // Unbinds the mock request so later tests on this thread don't see it.
    RequestContextHolder.resetRequestAttributes();
  }

  @Test
  public void copiesHeaderIntoRequestStoreUntilRequestCompletes() throws Exception {
    MockHttpServletRequest request = new MockHttpServletRequest("GET", "/any");
    request.addHeader("Business", "ZOOM_CORPORATE");
    MockHttpServletResponse response = new MockHttpServletResponse();
    RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    RequestInterceptor interceptor = new RequestInterceptor();
    interceptor.addHeader("Business");

    // preHandle must return true, which lets the request carry on to its handler.
    assertThat(interceptor.preHandle(request, response, new Object())).isTrue();
    assertThat(RequestThreadDataStorage.GET_FROM_MAP.apply("Business")).contains("ZOOM_CORPORATE");

    // A null exception means the request completes without error.
    interceptor.afterCompletion(request, response, new Object(), null);
    assertThat(RequestThreadDataStorage.GET_FROM_MAP.apply("Business")).isEmpty();
  }
}
