/*
 * Base configurer for MDC state. Subclasses supply init, and clear wipes every MDC entry on the
 * current thread.
 */
package com.dortavik.zoom.util.grpc.server.interceptor.util;

import com.dortavik.zoom.util.grpc.server.interceptor.threadlocal.GrpcServerThreadLocalInterceptorConfigurer;

import org.slf4j.MDC;

public abstract class GrpcServerDefaultMdcInterceptorConfigurer
    implements GrpcServerThreadLocalInterceptorConfigurer {

  @Override
  public void clear() {
    MDC.clear();
  }
}
