package com.dortavik.zoom.util.rest.enums;

/**
 * A RestRequest that also says whether it may be retried. Its lower-cased name() selects the
 * per-request properties under the client's prefix.
 */
public interface RetryRestRequest extends RestRequest {

  boolean isRetryEndpoint();
}
