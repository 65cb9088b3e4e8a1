/*
 * Looks up a user, an org code or a location code by email, and checks a location code together
 * with a from pincode. Every call takes a token, returns an Optional and declares
 * ZoomRestException.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.UserDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Optional;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.UserServiceImpl}.
 */
public interface UserService {

  Optional<UserDto> getUserByEmailId(String email, String token) throws ZoomRestException;

  Optional<String> getBfUserOrgCodeByEmail(String email, String token) throws ZoomRestException;

  Optional<Boolean> isLocationTaggedBf(String locationCode, String fromPincode, String token)
      throws ZoomRestException;

  Optional<String> getLocationCodeForBfUser(String email, String token) throws ZoomRestException;
}
