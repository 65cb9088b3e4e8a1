/*
 * Spring-managed aspect that runs every method carrying the marker annotation inside a new span
 * from the injected Brave tracing: the span is started, made current during the call, then
 * finished.
 */
package com.dortavik.zoom.util.tracer.aspect;

import brave.Span;
import brave.Tracer;
import brave.Tracing;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component("traceWrapperAspect")
public class TraceWrapper {
	
	private final Tracing tracing;
	
	@Pointcut("@annotation(com.dortavik.zoom.util.tracer.annotation.WrapWithTraceAndSpan)")
	public void wrapWithTraceAndSpan() {
	}
	
	@Around("wrapWithTraceAndSpan()")
	public Object wrapInSpan(final ProceedingJoinPoint pjp) throws Throwable {
		// nextSpan makes a child of whatever span is current, or starts a new trace root if none
		// is.
		Span span = tracing.tracer().nextSpan().start();
		try (Tracer.SpanInScope ignored = tracing.tracer().withSpanInScope(span.start())) {
			return pjp.proceed();
		} finally {
			// Runs after the scope closes, so the span finishes and is reported even when the
			// method throws.
			span.finish();
		}
	}

	@Autowired
	public TraceWrapper(Tracing tracing) {
		this.tracing = tracing;
	}
}
