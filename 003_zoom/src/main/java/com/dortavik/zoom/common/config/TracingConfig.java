/*
 * Configures Brave tracing for Spring MVC. One Tracing bean uses B3 propagation and copies trace
 * ids into the logging MDC, and a SpanCustomizer and an HttpTracing bean are built from it.
 * Brave's synchronous and asynchronous handler interceptors are imported as beans and autowired
 * here, so addInterceptors registers the instances Spring manages, letting each handled request
 * add details to the current span.
 */
package com.dortavik.zoom.common.config;

import brave.CurrentSpanCustomizer;
import brave.SpanCustomizer;
import brave.Tracing;
import brave.context.log4j12.MDCScopeDecorator;
import brave.http.HttpTracing;
import brave.propagation.B3Propagation;
import brave.propagation.CurrentTraceContext;
import brave.spring.webmvc.SpanCustomizingAsyncHandlerInterceptor;
import brave.spring.webmvc.SpanCustomizingHandlerInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
@Import({SpanCustomizingAsyncHandlerInterceptor.class,
    SpanCustomizingHandlerInterceptor.class})
public class TracingConfig extends WebMvcConfigurerAdapter {

  @Autowired
  private SpanCustomizingAsyncHandlerInterceptor spanCustomizingAsyncHandlerInterceptor;

  @Autowired
  private SpanCustomizingHandlerInterceptor spanCustomizingHandlerInterceptor;

  @Bean
  Tracing tracing() {
    // B3Propagation reads and writes the B3 trace headers, and MDCScopeDecorator puts the trace
    // and span ids into the log4j MDC while a span is in scope, so log lines carry them.
    return Tracing.newBuilder()
        .propagationFactory(B3Propagation.FACTORY)
        .currentTraceContext(CurrentTraceContext.Default.newBuilder()
            .addScopeDecorator(MDCScopeDecorator.create())
            .build())
        .build();
  }

  @Bean
  SpanCustomizer spanCustomizer(Tracing tracing) {
    return CurrentSpanCustomizer.create(tracing);
  }

  @Bean
  HttpTracing httpTracing(Tracing tracing) {
    return HttpTracing.create(tracing);
  }

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    // Both interceptors are registered, in this order, for every handler mapping path.
    registry.addInterceptor(spanCustomizingAsyncHandlerInterceptor);
    registry.addInterceptor(spanCustomizingHandlerInterceptor);
  }
}
