package com.dortavik.zoom.util.rest.profiler;

import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Logs the method execution time and the request and response of Rest Api methods.
 */
@Aspect
@Component
public class RestLogProfiler {

  private static final Logger log = LoggerFactory.getLogger(RestLogProfiler.class);

  private static final int DEFAULT_REQUEST_CHARACTERS_LIMIT = 1000;
  private static final int DEFAULT_RESPONSE_CHARACTERS_LIMIT = 1000;

  /**
   * This is where added the expression for which methods Handle request (Methods which has any
   * return type defined in classes annotated with @RestController) and methods with any number of
   * parameters.
   */
  @Pointcut("execution(* (@org.springframework.web.bind.annotation.RestController *).*(..))")
  public void apiExecutionTimeProfilerAndDataLogger() {
  }

  /**
   * Methods annotated with DisableRestLogProfiler skip all the logging below.
   */
  @Pointcut("!@annotation(com.dortavik.zoom.util.rest.profiler.DisableRestLogProfiler)")
  public void loggerNotDisabled() {
  }

  /**
   * Logs the truncated arguments and response at INFO level, along with the execution time.
   */
  @Around("apiExecutionTimeProfilerAndDataLogger() && loggerNotDisabled()")
  public Object apiExecutionTimeProfilerAndDataLogger(ProceedingJoinPoint pjp)
      throws Throwable {
    long start = System.currentTimeMillis();
    // Arguments are turned into text before the call, so logging relies on each argument's
    // toString().
    String args = Arrays.toString(pjp.getArgs());
    Signature signature = pjp.getSignature();
    // Only the logged text is cut to 1000 characters. The real arguments pass through unchanged.
    if (args.length() > DEFAULT_REQUEST_CHARACTERS_LIMIT) {
      args = args.substring(0, DEFAULT_REQUEST_CHARACTERS_LIMIT);
    }
    log.info("Entering in Method : [{}.{}] with args {}",
        signature.getDeclaringTypeName(), signature.getName(), args);
    // If the method throws, the exception propagates and neither the response nor the time is
    // logged.
    Object output = pjp.proceed();
    // Elapsed time includes turning the arguments into text, but not the response.
    long elapsedTime = System.currentTimeMillis() - start;
    // A null result is logged as an empty string.
    String responseString = null == output ? "" : output.toString();
    if (responseString.length() > DEFAULT_RESPONSE_CHARACTERS_LIMIT) {
      responseString = responseString.substring(0, DEFAULT_RESPONSE_CHARACTERS_LIMIT);
    }
    log.info("API Response: {}", responseString);
    log.info("Method [{}.{}] execution time: {} milliseconds.",
        signature.getDeclaringTypeName(), signature.getName(), elapsedTime);
    return output;
  }

}
