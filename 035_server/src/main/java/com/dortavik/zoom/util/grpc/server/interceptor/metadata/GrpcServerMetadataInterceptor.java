/*
 * Makes each call's request metadata readable by code running under that call through the gRPC
 * Context. The metadata is stored under a shared key. Contexts.interceptCall then attaches that
 * context around the call's listener callbacks, so handlers can read it with
 * METADATA_CONTEXT.get().
 */
package com.dortavik.zoom.util.grpc.server.interceptor.metadata;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;

import net.devh.boot.grpc.server.interceptor.GrpcGlobalServerInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

@Order(Ordered.HIGHEST_PRECEDENCE)
@GrpcGlobalServerInterceptor
public class GrpcServerMetadataInterceptor implements ServerInterceptor {

  private static final Logger log = LoggerFactory.getLogger(GrpcServerMetadataInterceptor.class);

  /**
   * Context keys match by identity rather than by name. Readers must use this constant, because a
   * new key with the same name would find nothing.
   */
  public static final Context.Key<Metadata> METADATA_CONTEXT = Context.key("METADATA_CONTEXT_KEY");

  @Override
  public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(
      ServerCall<ReqT, RespT> call, Metadata metadata, ServerCallHandler<ReqT, RespT> next) {
    log.debug(
        "Setting grpc server metadata context via {}", this.getClass().getSimpleName());

    Context context = Context.current().withValue(METADATA_CONTEXT, metadata);
    return Contexts.interceptCall(context, call, metadata, next);
  }
}
