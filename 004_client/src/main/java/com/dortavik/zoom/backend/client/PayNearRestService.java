/*
 * Declares a single operation that takes a token and returns nothing to the caller.
 */
package com.dortavik.zoom.backend.client;

public interface PayNearRestService {
  void createPayNearZoomUsersForHandover(String token);
}
