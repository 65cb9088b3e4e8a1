package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.WhatsappUserDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomUserDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Map;
import java.util.Optional;

/**
 * Apart from getPaAtCurrentOU, every method takes a token, declares ZoomRestException and
 * returns an Optional. getZoomUserByUserId takes a Long userId, while
 * getZoomUserWithEffectiveOuMappings takes an email.
 */
public interface ZoomUserService {

    /**
     * Get map of ou and pa ids for current loggedin user.
     * @param token
     */
    Map<String, String> getPaAtCurrentOU(String token);

    /**
     * get user details by zoom id
     *
     * @param id zoomId of the user
     * @return ZoomUserDto
     * @throws ZoomRestException
     */
    Optional<ZoomUserDto> getZoomUserById(Long id, String token) throws ZoomRestException;


    /**
     * get user details by user id
     *
     * @param userId
     * @return ZoomUserDto
     * @throws ZoomRestException
     */
    Optional<ZoomUserDto> getZoomUserByUserId(Long userId, String token) throws ZoomRestException;


    /**
     * get user details by user emailId
     *
     * @param emailId
     * @return ZoomUserDto
     * @throws ZoomRestException
     */
    Optional<ZoomUserDto> getZoomUserByEmailId(String emailId, String token) throws ZoomRestException;

    /**
     * get user details by user email
     *
     * @param email
     * @return ZoomUserDto
     * @throws ZoomRestException
     */
    Optional<ZoomUserDto> getZoomUserWithEffectiveOuMappings(String email, String token) throws ZoomRestException;

    /**
     * Get user details including user role enum
     *
     * @param mobileNumber mobile number
     * @return WhatsappUserDto : user details
     * @throws ZoomRestException
     */
    Optional<WhatsappUserDto> getUserDetails(String mobileNumber, String token) throws ZoomRestException;

    /**
     * Returns only the id, not the ZoomUserDto that getZoomUserByEmailId returns. Callers must
     * handle the empty Optional.
     */
    Optional<Long> getUserIdByEmailId(String emailId, String token) throws ZoomRestException;
}
