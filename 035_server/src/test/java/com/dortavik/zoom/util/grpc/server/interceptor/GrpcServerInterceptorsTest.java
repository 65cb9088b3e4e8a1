/*
 * Boots the GrpcServerExample context without a network port, then adds every service the
 * discoverer finds to a fresh in-process server with direct executors. That way the call and its
 * handler run on the test thread. A captured logger, an MDC value set beforehand and the example
 * service's volatile fields record one health check. The asserts read them afterwards and then ask
 * the context's health indicator.
 */
package com.dortavik.zoom.util.grpc.server.interceptor;

import static org.assertj.core.api.Assertions.assertThat;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.dortavik.zoom.util.grpc.server.example.GrpcServerExample;
import com.dortavik.zoom.util.grpc.server.example.GrpcServerExample.ExampleHealthService;
import com.dortavik.zoom.util.grpc.server.interceptor.logger.GrpcServerRequestResponseLoggerInterceptorHelper;
import com.dortavik.zoom.util.grpc.server.service.GrpcServerHealthIndicator;
import com.dortavik.zoom.util.grpc.server.util.MetadataMarshaller;

import io.grpc.Metadata;
import io.grpc.health.v1.HealthCheckRequest;
import io.grpc.health.v1.HealthCheckResponse;
import io.grpc.health.v1.HealthGrpc;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.MetadataUtils;
import io.grpc.testing.GrpcCleanupRule;

import net.devh.boot.grpc.server.service.GrpcServiceDiscoverer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.actuate.health.Status;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * A call to a service bound with the library's global interceptors, on an in-process server run
 * on the calling thread: headers reach the service through the Context, the thread-local (MDC) is set
 * for the handler and cleared afterwards, request and response are logged; and the health indicator.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = GrpcServerExample.class, webEnvironment = SpringBootTest.WebEnvironment.NONE,
    properties = {"grpc.server.port=-1", "grpc.server.health-service-enabled=false",
        "logging.level.com.dortavik.zoom.util.grpc=DEBUG"})
public class GrpcServerInterceptorsTest {

  // Shuts down the server and channel registered with it once the test ends.
  @Rule public final GrpcCleanupRule grpcCleanup = new GrpcCleanupRule();

  @Autowired private GrpcServiceDiscoverer discoverer;
  @Autowired private ExampleHealthService service;
  @Autowired private GrpcServerHealthIndicator healthIndicator;

  @Test
  public void interceptorsPassMetadataSetAndClearThreadLocalAndLog() throws Exception {
    // A unique name keeps this server apart from other in-process servers.
    String name = InProcessServerBuilder.generateName();
    // directExecutor, here and on the channel, keeps the handler on the test thread, which is why
    // MDC read on this thread shows what the interceptors did.
    InProcessServerBuilder server = InProcessServerBuilder.forName(name).directExecutor();
    discoverer.findGrpcServices().forEach(definition -> server.addService(definition.getDefinition()));
    grpcCleanup.register(server.build().start());
    Metadata headers = new Metadata();
    headers.put(MetadataMarshaller.ASCII_STRING_MARSHALLED_METADATA_KEY.apply(GrpcServerExample.REQUEST_ID), "req-7");
    ListAppender<ILoggingEvent> logged = new ListAppender<>();
    logged.start();
    // This logger belongs to the request/response logger helper, and its events are kept as a list
    // so messages can be matched afterwards.
    Logger logger = (Logger) LoggerFactory.getLogger(GrpcServerRequestResponseLoggerInterceptorHelper.class);
    logger.addAppender(logged);
    // A left-over value: finding null after the call shows the key was removed, not restored to
    // what was there before.
    MDC.put("requestId", "left-over");

    HealthCheckResponse response;
    try {
      response = HealthGrpc.newBlockingStub(
              grpcCleanup.register(InProcessChannelBuilder.forName(name).directExecutor().build()))
          .withInterceptors(MetadataUtils.newAttachHeadersInterceptor(headers))
          .check(HealthCheckRequest.newBuilder().setService("billing").build());
    } finally {
      // Detached in finally so later tests don't feed this appender.
      logger.detachAppender(logged);
    }

    assertThat(response.getStatus()).isEqualTo(HealthCheckResponse.ServingStatus.SERVING);
    // Both values were stored inside check: one from the gRPC Context, the other from the MDC set
    // by the example's RequestIdMdcConfigurer.
    assertThat(service.requestIdFromContext).isEqualTo("req-7");
    assertThat(service.requestIdFromMdc).isEqualTo("req-7");
    assertThat(MDC.get("requestId")).isNull();
    // The logged text holds the request and response in protobuf text form, as in service:
    // "billing" and status: SERVING.
    assertThat(logged.list).extracting(ILoggingEvent::getFormattedMessage)
        .anyMatch(message -> message.startsWith("Intercepted request") && message.contains("service: \"billing\""))
        .anyMatch(message -> message.startsWith("Intercepted response") && message.contains("status: SERVING"));

    assertThat(healthIndicator.health().getStatus()).isEqualTo(Status.UP);
    assertThat(healthIndicator.health().getDetails()).containsEntry("ALL", HealthCheckResponse.ServingStatus.SERVING);
  }
}
