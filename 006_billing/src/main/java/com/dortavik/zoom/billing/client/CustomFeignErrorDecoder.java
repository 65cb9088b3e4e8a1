/*
 * Turns a failed Feign response into a billing exception. It reads the whole body as text, treats
 * any body containing a tag as an HTML error page, and otherwise parses it as the finance Response
 * JSON to copy its app error code and message. The ZoomBillingException is thrown out of decode
 * rather than returned. Only an IOException while reading the body results in a returned
 * exception, built by Feign's default decoder.
 */
package com.dortavik.zoom.billing.client;

import com.google.gson.Gson;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import feign.Response;
import feign.Util;
import feign.codec.ErrorDecoder;

import java.io.IOException;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
* ErrorDecoder that converts failed responses into a ZoomBillingException.
*
* HTML error bodies are reported as a 500; JSON bodies are parsed for the app error code and
* message. If the body cannot be read, decoding is delegated to ErrorDecoder.Default.
*/

public class CustomFeignErrorDecoder implements ErrorDecoder {
  private static final Logger log = LoggerFactory.getLogger(CustomFeignErrorDecoder.class);

  private final ErrorDecoder defaultErrorDecoder = new Default();

  /**
   * Matches '<', then any run of quoted strings or characters other than quotes and '>', then '>'.
   * So "<html>" is found, while "a < b" with no closing '>' is not.
   */
  private static final String HTML_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";
  private static final Pattern pattern = Pattern.compile(HTML_PATTERN);

  @Override
  public Exception decode(String methodKey, Response response) {
    try {
      // A missing body keeps the HTTP status but carries an empty message.
      if (response.body() == null) {
        throw new ZoomBillingException(response.status(), "");
      } else {
        String errorJson = Util.toString(response.body().asReader());
        if (hasHTMLTags(errorJson)) {
          Document doc = Jsoup.parse(errorJson);
          log.error("API Failed, errorJson: {}", doc.body().text());
          // Jsoup reduces the page to its body text for the log, while callers get a fixed 500.
          throw new ZoomBillingException(500, "Method" + methodKey + "unable to handle the request");
        }
        log.warn("API Failed, errorJson: {}", errorJson);
        com.dortavik.finance.response.Response appResponse = new Gson()
            .fromJson(errorJson, com.dortavik.finance.response.Response.class);
        throw new ZoomBillingException(appResponse.getAppErrorCode(), appResponse.getErrorMessage());
      }
    } catch (IOException e) {
      return defaultErrorDecoder.decode(methodKey, response);
    }
  }

  private boolean hasHTMLTags(String text) {
    return pattern.matcher(text).find();
  }
}
