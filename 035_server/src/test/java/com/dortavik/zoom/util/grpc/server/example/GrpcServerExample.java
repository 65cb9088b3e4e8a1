package com.dortavik.zoom.util.grpc.server.example;

import static com.dortavik.zoom.util.grpc.server.interceptor.metadata.GrpcServerMetadataInterceptor.METADATA_CONTEXT;
import static com.dortavik.zoom.util.grpc.server.util.MetadataMarshaller.ASCII_STRING_MARSHALLED_METADATA_KEY;
import static com.dortavik.zoom.util.grpc.server.util.MetadataMarshaller.GET_FROM_METADATA;

import com.dortavik.zoom.util.grpc.server.interceptor.util.GrpcServerDefaultMdcInterceptorConfigurer;
import com.dortavik.zoom.util.grpc.server.service.GrpcServerHealthIndicator;

import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.health.v1.HealthCheckRequest;
import io.grpc.health.v1.HealthCheckResponse;
import io.grpc.health.v1.HealthGrpc;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import net.devh.boot.grpc.server.service.GrpcService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Example of the gRPC server library: a Spring Boot app whose gRPC service (a health check) runs
 * behind the library's global interceptors on an in-process server. A call with an x-request-id
 * header is logged by the logger interceptor, its headers reach the service through the gRPC Context,
 * and the request id is in the MDC while the call's callbacks run.
 * Run: mvn -q -f 035_server/pom.xml test-compile exec:java
 */
@SpringBootApplication(scanBasePackages = "com.dortavik.zoom.util.grpc.server")
public class GrpcServerExample {

  public static final String REQUEST_ID = "x-request-id";

  public static void main(String[] args) {
    try (ConfigurableApplicationContext context = new SpringApplicationBuilder(GrpcServerExample.class)
        .web(WebApplicationType.NONE)
        .properties("grpc.server.port=-1", "grpc.server.inProcessName=grpc-example",
            "grpc.server.health-service-enabled=false", "logging.level.com.dortavik.zoom.util.grpc=DEBUG",
            "logging.pattern.console=%d{HH:mm:ss.SSS} %-5level [requestId=%X{requestId}] %logger{20} - %msg%n")
        .run(args)) {
      Metadata headers = new Metadata();
      headers.put(ASCII_STRING_MARSHALLED_METADATA_KEY.apply(REQUEST_ID), "req-42");
      ManagedChannel channel = InProcessChannelBuilder.forName("grpc-example").build();
      try {
        HealthCheckResponse response = HealthGrpc.newBlockingStub(channel)
            .withInterceptors(MetadataUtils.newAttachHeadersInterceptor(headers))
            .check(HealthCheckRequest.newBuilder().setService("billing").build());
        System.out.println("Health check answered: " + response.getStatus());
      } finally {
        channel.shutdownNow();
      }
      System.out.println("Health indicator: " + context.getBean(GrpcServerHealthIndicator.class).health());
    }
  }

  /** Puts the x-request-id header into the MDC while each callback of a call runs. */
  @Component
  public static class RequestIdMdcConfigurer extends GrpcServerDefaultMdcInterceptorConfigurer {

    @Override
    public <R, S> void init(ServerCall<R, S> serverCall, Metadata metadata) {
      MDC.put("requestId", GET_FROM_METADATA.apply(metadata, REQUEST_ID));
    }
  }

  /** A health service that answers SERVING and notes the request id it saw in the Context and the MDC. */
  @GrpcService
  public static class ExampleHealthService extends HealthGrpc.HealthImplBase {

    private static final Logger log = LoggerFactory.getLogger(ExampleHealthService.class);

    public volatile String requestIdFromContext;
    public volatile String requestIdFromMdc;

    @Override
    public void check(HealthCheckRequest request, StreamObserver<HealthCheckResponse> responseObserver) {
      requestIdFromContext = GET_FROM_METADATA.apply(METADATA_CONTEXT.get(), REQUEST_ID);
      requestIdFromMdc = MDC.get("requestId");
      log.info("Checking service {} for request {}", request.getService(), requestIdFromContext);
      responseObserver.onNext(
          HealthCheckResponse.newBuilder().setStatus(HealthCheckResponse.ServingStatus.SERVING).build());
      responseObserver.onCompleted();
    }
  }
}
