/*
 * Turns exceptions thrown by Spring MVC handlers into ResponseEntity bodies built by
 * buildResponse, each pairing an application error code and message with an HTTP status. Spring
 * picks the handler whose declared type is closest in the exception hierarchy. The specific
 * handlers therefore win over the RuntimeException and Exception fallbacks, both of which answer
 * 500 with a generic message. Standard Spring MVC exceptions are handled by the inherited
 * ResponseEntityExceptionHandler methods.
 */
package com.dortavik.zoom.billing.exceptionhandler;

import com.mysql.jdbc.exceptions.jdbc4.MySQLIntegrityConstraintViolationException;
import com.dortavik.finance.exceptions.FinanceException;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import feign.FeignException;

import javax.persistence.PersistenceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@Slf4j
@ControllerAdvice
public class ZoomBillingExceptionHandler extends ResponseEntityExceptionHandler {

  @ExceptionHandler({ZoomBillingException.class, FinanceException.class,
      ContractingException.class})
  protected ResponseEntity<Response> handleZoomBillingException(RuntimeException ex,
      WebRequest request) {
    // Business exceptions are logged at warn level and always answer 400 with the exception's own
    // app error code and message.
    log.warn("Exception occurred - {}", ExceptionUtils.getFullStackTrace(ex));
    if (ex instanceof ZoomBillingException) {
      ZoomBillingException e = (ZoomBillingException) ex;
      return new ResponseEntity<>(
          buildResponse(e.getAppErrorCode(), e.getAppErrorMessage()), HttpStatus.BAD_REQUEST);
    } else if (ex instanceof ContractingException) {
      ContractingException e = (ContractingException) ex;
      return new ResponseEntity<>(
          buildResponse(e.getAppErrorCode(), e.getAppErrorMessage()), HttpStatus.BAD_REQUEST);
    }
    // Anything reaching here is a FinanceException, because the annotation lists only three types
    // and the other two returned above.
    FinanceException e = (FinanceException) ex;
    return new ResponseEntity<>(
        buildResponse(e.getAppErrorCode(), e.getAppErrorMessage()), HttpStatus.BAD_REQUEST);
  }

  @ExceptionHandler({FeignException.class})
  protected ResponseEntity<Response> handleFeignException(RuntimeException ex,
      WebRequest request) {
    log.error("ZoomBillingException occurred from feign- {}", ex);
    FeignException e = (FeignException) ex;
    // The remote call's HTTP status becomes the app error code; a Feign 404, for example, yields
    // appErrorCode 404. The response sent back is always 400.
    return new ResponseEntity<>(
        buildResponse(e.status(), e.getMessage()), HttpStatus.BAD_REQUEST);

  }

  @ExceptionHandler({PersistenceException.class})
  protected ResponseEntity<Response> handleSqlException(RuntimeException ex,
      WebRequest request) {
    String message = null;

    // Looks two causes deep for a MySQL integrity violation and exposes its message. Any other
    // persistence failure is logged and reported as Failed to save, and both cases return 500.
    if (ex.getCause() != null && ex.getCause()
        .getCause() != null && ex.getCause()
        .getCause() instanceof MySQLIntegrityConstraintViolationException) {
      MySQLIntegrityConstraintViolationException exception =
          (MySQLIntegrityConstraintViolationException) ex.getCause().getCause();
      message = exception.getMessage();
    } else {
      log.error("Sql Exception occurred - {}", ex);
      message = "Failed to save";
    }
    return new ResponseEntity<>(
        buildResponse(500, message), HttpStatus.INTERNAL_SERVER_ERROR);

  }

  @ExceptionHandler({AccessDeniedException.class})
  protected ResponseEntity<Response> handleAccessDeniedException(RuntimeException ex,
      WebRequest request) {
    log.warn("The user is unauthorized to carry out the operation - {}", ex);
    // Access denial answers 401 with code 401 and a fixed message.
    return new ResponseEntity<>(
        buildResponse(401, "Access Denied!"), HttpStatus.UNAUTHORIZED);
  }

  @ExceptionHandler({RuntimeException.class})
  protected ResponseEntity<Response> handleUnknownException(RuntimeException ex, WebRequest request) {
    log.error("Exception occurred - {}", ex);

    // Catch-all for unchecked exceptions that no closer handler matches; the details go only to
    // the log.
    return new ResponseEntity<>(
        buildResponse(500, "Something went wrong!"), HttpStatus.INTERNAL_SERVER_ERROR);
  }

  @ExceptionHandler({Exception.class})
  protected ResponseEntity<Response> handleUnknownCheckedException(Exception ex, WebRequest request) {
    log.error("Exception occurred - {}", ex);

    // Checked exceptions end here, also as 500.
    return new ResponseEntity<>(
        buildResponse(500, "Something went wrong!"), HttpStatus.INTERNAL_SERVER_ERROR);
  }

  private Response buildResponse(Integer errorCode, String errorMessage) {
    // Every handler builds its body here, and only appErrorCode and errorMessage are set.
    return Response.builder().appErrorCode(errorCode).errorMessage(errorMessage).build();
  }
}
