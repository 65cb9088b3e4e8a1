/*
 * Per-call thread-local setup: init fills state from the call and metadata, and clear removes it.
 */
package com.dortavik.zoom.util.grpc.server.interceptor.threadlocal;

import io.grpc.Metadata;
import io.grpc.ServerCall;

public interface GrpcServerThreadLocalInterceptorConfigurer {

  <R, S> void init(ServerCall<R, S> serverCall, Metadata metadata);

  void clear();
}
