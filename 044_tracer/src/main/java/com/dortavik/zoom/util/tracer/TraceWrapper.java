/*
 * Around each method carrying the WrapWithTraceAndSpan annotation, runs the call inside a new
 * Brave span. The span is current while the method runs and is finished once the method returns or
 * throws.
 */
package com.dortavik.zoom.util.tracer;

import brave.Span;
import brave.Tracer;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class TraceWrapper {

    private final Tracer tracer;

    @Pointcut("@annotation(com.dortavik.zoom.util.tracer.WrapWithTraceAndSpan)")
    public void wrapWithTraceAndSpan() {
    }


    @Around("wrapWithTraceAndSpan()")
    public Object wrapInSpan(ProceedingJoinPoint pjp) throws Throwable {
        Span span = tracer.nextSpan();
            span.start();
            // While this scope is open, the span is the current trace context, so nextSpan calls
            // inside the wrapped method create its children.
            try (Tracer.SpanInScope scopedSpan = tracer.withSpanInScope(span.start())) {
                return pjp.proceed();
            } finally {
                 // Runs after the scope has closed, even when proceed throws, so the span's end
                 // time covers the whole call.
                 span.finish();
            }
    }

    @Autowired
    public TraceWrapper(Tracer tracer) {
        this.tracer = tracer;
    }
}
