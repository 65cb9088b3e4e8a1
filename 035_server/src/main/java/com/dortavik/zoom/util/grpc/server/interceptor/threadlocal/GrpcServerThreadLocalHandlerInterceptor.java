/*
 * Lets pluggable configurers set up per-thread state for each gRPC call and remove it afterwards.
 * Every injected configurer is initialised with the call and its metadata before the next
 * handler's startCall runs, and is cleared once it returns. The returned listener is wrapped so
 * each later callback repeats the same init-then-clear cycle. A call's callbacks can run on
 * different pool threads, so state left behind on one thread would leak into unrelated work.
 */
package com.dortavik.zoom.util.grpc.server.interceptor.threadlocal;

import io.grpc.ForwardingServerCallListener;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;

import java.util.List;

import net.devh.boot.grpc.server.interceptor.GrpcGlobalServerInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@GrpcGlobalServerInterceptor
public class GrpcServerThreadLocalHandlerInterceptor implements ServerInterceptor {

  private static final Logger log =
      LoggerFactory.getLogger(GrpcServerThreadLocalHandlerInterceptor.class);

  /**
   * This list is shared by the interceptor and every listener it creates. Configurers run in list
   * order for both init and clear.
   */
  private final List<GrpcServerThreadLocalInterceptorConfigurer> grpcServerThreadLocalConfigurer;

  @Override
  public <R, S> ServerCall.Listener<R> interceptCall(
      ServerCall<R, S> serverCall, Metadata metadata, ServerCallHandler<R, S> next) {

    log.debug(
        "Initializing grpc server thread local interceptor via {}", this.getClass().getSimpleName());

    // Initialised before startCall so that code run during the start, including later
    // interceptors, sees the state.
    grpcServerThreadLocalConfigurer.forEach(configurer -> configurer.init(serverCall, metadata));

    try {
      return new WrappingListener<>(
          serverCall,
          metadata,
          next.startCall(serverCall, metadata),
          grpcServerThreadLocalConfigurer);
    } finally {
      // Runs whether startCall returns or throws, so a failed start leaves no state on the thread.
      grpcServerThreadLocalConfigurer.forEach(GrpcServerThreadLocalInterceptorConfigurer::clear);
    }
  }

  @Autowired
  public GrpcServerThreadLocalHandlerInterceptor(
      List<GrpcServerThreadLocalInterceptorConfigurer> grpcServerThreadLocalConfigurer) {
    this.grpcServerThreadLocalConfigurer = grpcServerThreadLocalConfigurer;
  }

  // Sets up the thread locals around every listener callback and clears them afterwards.
  private static class WrappingListener<R, S>
      extends ForwardingServerCallListener.SimpleForwardingServerCallListener<R> {

    /**
     * The call and its metadata are kept so every callback can re-initialise the configurers with
     * the values seen at call start.
     */
    private final ServerCall<R, S> serverCall;
    private final Metadata metadata;
    private final List<GrpcServerThreadLocalInterceptorConfigurer> grpcServerThreadLocalConfigurer;

    public WrappingListener(
        ServerCall<R, S> serverCall,
        Metadata metadata,
        ServerCall.Listener<R> delegate,
        List<GrpcServerThreadLocalInterceptorConfigurer> grpcServerThreadLocalConfigurer) {
      super(delegate);
      this.serverCall = serverCall;
      this.metadata = metadata;
      this.grpcServerThreadLocalConfigurer = grpcServerThreadLocalConfigurer;
    }

    @Override
    public void onMessage(R message) {
      // Init runs again here because this callback may execute on a different thread from the
      // start. Clearing in finally stops the state from outliving the callback, even if the
      // delegate throws.
      grpcServerThreadLocalConfigurer.forEach(configurer -> configurer.init(serverCall, metadata));
      try {
        super.onMessage(message);
      } finally {
        grpcServerThreadLocalConfigurer.forEach(GrpcServerThreadLocalInterceptorConfigurer::clear);
      }
    }

    @Override
    public void onHalfClose() {
      grpcServerThreadLocalConfigurer.forEach(configurer -> configurer.init(serverCall, metadata));
      try {
        super.onHalfClose();
      } finally {
        grpcServerThreadLocalConfigurer.forEach(GrpcServerThreadLocalInterceptorConfigurer::clear);
      }
    }

    @Override
    public void onCancel() {
      grpcServerThreadLocalConfigurer.forEach(configurer -> configurer.init(serverCall, metadata));
      try {
        super.onCancel();
      } finally {
        grpcServerThreadLocalConfigurer.forEach(GrpcServerThreadLocalInterceptorConfigurer::clear);
      }
    }

    @Override
    public void onComplete() {
      grpcServerThreadLocalConfigurer.forEach(configurer -> configurer.init(serverCall, metadata));
      try {
        super.onComplete();
      } finally {
        grpcServerThreadLocalConfigurer.forEach(GrpcServerThreadLocalInterceptorConfigurer::clear);
      }
    }

    @Override
    public void onReady() {
      grpcServerThreadLocalConfigurer.forEach(configurer -> configurer.init(serverCall, metadata));
      try {
        super.onReady();
      } finally {
        grpcServerThreadLocalConfigurer.forEach(GrpcServerThreadLocalInterceptorConfigurer::clear);
      }
    }
  }
}
