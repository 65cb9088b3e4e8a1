/*
 * Builds the forwarding wrappers used for debug logging of gRPC calls. One wraps the server call
 * to log outgoing headers and response messages. The other wraps the call listener to log each
 * inbound request message with the request metadata. Each override logs first and then forwards to
 * the wrapped object unchanged.
 */
package com.dortavik.zoom.util.grpc.server.interceptor.logger;

import io.grpc.ForwardingServerCall;
import io.grpc.ForwardingServerCallListener;
import io.grpc.Metadata;
import io.grpc.ServerCall;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GrpcServerRequestResponseLoggerInterceptorHelper {

  private static final Logger log =
      LoggerFactory.getLogger(GrpcServerRequestResponseLoggerInterceptorHelper.class);

  public static <ReqT, RespT>
      ForwardingServerCall.SimpleForwardingServerCall<ReqT, RespT> responseHandler(
          ServerCall<ReqT, RespT> call) {
    return new ForwardingServerCall.SimpleForwardingServerCall<ReqT, RespT>(call) {

      @Override
      public void sendHeaders(Metadata metadata) {
        // The entry is logged before forwarding, so it still appears if sending then throws.
        log.debug("Intercepted response from grpc server: metadata: {}", metadata.toString());
        super.sendHeaders(metadata);
      }

      @Override
      public void sendMessage(RespT message) {
        log.debug("Intercepted response from grpc server: message:\n{}", message);
        super.sendMessage(message);
      }
    };
  }

  public static <ReqT>
      ForwardingServerCallListener.SimpleForwardingServerCallListener<ReqT> requestHandler(
          Metadata metadata, ServerCall.Listener<ReqT> delegate) {
    return new ForwardingServerCallListener.SimpleForwardingServerCallListener<ReqT>(delegate) {
      @Override
      public void onMessage(ReqT message) {
        // The metadata is captured when the call starts and logged with every message, so a
        // streaming request repeats it once per message.
        log.debug("Intercepted request at grpc server: metadata: {}", metadata.toString());
        log.debug("Intercepted request at grpc server: message:\n{} ", message);
        super.onMessage(message);
      }
    };
  }
}
