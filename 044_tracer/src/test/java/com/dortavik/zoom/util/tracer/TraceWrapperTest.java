/*
 * Builds a Brave Tracing whose reporter appends each finished span to a shared list bean. The
 * Traced bean's annotated methods are wrapped by the aspect scanned from the tracer aspect
 * package. The list is cleared before each test, so its indices count the spans finished within
 * that test. The tests check three things: a wrapped call with no open span makes a root span, and
 * inside an open span it makes a child in the same trace. A throwing method still reports its span
 * and leaves no current context behind.
 */
package com.dortavik.zoom.util.tracer;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import brave.ScopedSpan;
import brave.Tracing;
import brave.propagation.TraceContext;
import com.dortavik.zoom.util.tracer.annotation.WrapWithTraceAndSpan;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

/** A method annotated with @WrapWithTraceAndSpan runs in a new span that is reported when it ends. */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = TraceWrapperTest.Config.class)
public class TraceWrapperTest {

  @Autowired private Tracing tracing;
  /**
   * A CopyOnWriteArrayList, since the reporter may append from whichever thread finishes a span.
   */
  @Autowired private List<zipkin2.Span> reported;
  @Autowired private Traced traced;

  @Before
  public void clear() {
    reported.clear();
  }

  @Test
  public void wrapsMethodInSpanChildOfCurrentOne() {
    // No span is open, so the context seen inside the method is the wrapper's own; it is reported
    // on return with no parent.
    TraceContext root = traced.currentContext();
    assertThat(reported).hasSize(1);
    assertThat(reported.get(0).id()).isEqualTo(root.spanIdString());
    assertThat(reported.get(0).parentId()).isNull();

    // The parent is finished in finally so its scope closes even if the wrapped call throws.
    ScopedSpan parent = tracing.tracer().startScopedSpan("parent");
    TraceContext child;
    try {
      child = traced.currentContext();
    } finally {
      parent.finish();
    }
    assertThat(child.traceIdString()).isEqualTo(parent.context().traceIdString());
    assertThat(child.parentIdString()).isEqualTo(parent.context().spanIdString());
    // Index 1 because the child finishes before the parent: the root span is 0, the child 1 and
    // the parent 2.
    assertThat(reported.get(1).id()).isEqualTo(child.spanIdString());
  }

  @Test
  public void finishesSpanWhenMethodThrows() {
    // One span is reported despite the exception, and no trace context remains current, so the
    // wrapper closed its scope.
    assertThatThrownBy(traced::fail).isInstanceOf(IllegalStateException.class);
    assertThat(reported).hasSize(1);
    assertThat(tracing.currentTraceContext().get()).isNull();
  }

  @Configuration
  @EnableAspectJAutoProxy
  @ComponentScan("com.dortavik.zoom.util.tracer.aspect")
  static class Config {

    @Bean
    List<zipkin2.Span> reported() {
      return new CopyOnWriteArrayList<>();
    }

    @Bean
    Tracing tracing(List<zipkin2.Span> reported) {
      // Each finished span is added to the list bean instead of being sent anywhere.
      return Tracing.newBuilder().localServiceName("tracer-test").spanReporter(reported::add).build();
    }

    @Bean
    Traced traced(Tracing tracing) {
      return new Traced(tracing);
    }
  }

  /**
   * A Spring bean, so calls made through the injected reference pass through the aspect's proxy.
   */
  static class Traced {

    private final Tracing tracing;

    Traced(Tracing tracing) {
      this.tracing = tracing;
    }

    @WrapWithTraceAndSpan
    public TraceContext currentContext() {
      // Returns the context that is current inside the method, which exposes the span the wrapper
      // opened.
      return tracing.currentTraceContext().get();
    }

    @WrapWithTraceAndSpan
    public void fail() {
      throw new IllegalStateException("failed");
    }
  }
}
