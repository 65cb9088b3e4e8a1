/*
 * Logs gRPC traffic at debug level for every incoming call. Outgoing headers and responses are
 * logged by wrapping the call. Request messages are logged by wrapping the listener that the rest
 * of the chain returns.
 */
package com.dortavik.zoom.util.grpc.server.interceptor.logger;

import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;

import net.devh.boot.grpc.server.interceptor.GrpcGlobalServerInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

@GrpcGlobalServerInterceptor
@Order(Ordered.HIGHEST_PRECEDENCE)
public class GrpcServerRequestResponseLoggerInterceptor implements ServerInterceptor {

  private static final Logger log =
      LoggerFactory.getLogger(GrpcServerRequestResponseLoggerInterceptor.class);

  @Override
  public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(
      ServerCall<ReqT, RespT> call, Metadata metadata, ServerCallHandler<ReqT, RespT> next) {

    ServerCall<ReqT, RespT> loggingCall =
        GrpcServerRequestResponseLoggerInterceptorHelper.responseHandler(call);

    // The wrapped call has to be handed to startCall so the service's responses pass through it.
    // Handing over the original call would skip response logging.
    ServerCall.Listener<ReqT> delegate = next.startCall(loggingCall, metadata);
    return GrpcServerRequestResponseLoggerInterceptorHelper.requestHandler(metadata, delegate);
  }
}
