package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.WhatsappUserDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomUserDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.Map;
import java.util.Optional;

/**
 * Apart from getPaAtCurrentOU, every method takes a clientCode, declares ZoomRestException and
 * returns an Optional. getZoomUserByUserId takes a Long userId, while
 * getZoomUserWithEffectiveOuMappings takes a String.
 */
public interface ZoomUserService {

    /**
     * Get map of ou and pa ids for current loggedin user.
     * @param userId
     */
    Map<String, String> getPaAtCurrentOU(String userId);

    /**
     * get user details by zoom id
     *
     * @param id zoomId of the user
     * @return ZoomUserDto
     * @throws ZoomRestException
     */
    Optional<ZoomUserDto> getZoomUserById(Long id, String clientCode) throws ZoomRestException;


    /**
     * get user details by user id
     *
     * @param userId
     * @return ZoomUserDto
     * @throws ZoomRestException
     */
    Optional<ZoomUserDto> getZoomUserByUserId(Long userId, String clientCode) throws ZoomRestException;


    /**
     * get user details by user emailId
     *
     * @param emailId
     * @return ZoomUserDto
     * @throws ZoomRestException
     */
    Optional<ZoomUserDto> getZoomUserByEmailId(String emailId, String clientCode) throws ZoomRestException;

    /**
     * get user details by user id
     *
     * @param userId
     * @return ZoomUserDto
     * @throws ZoomRestException
     */
    Optional<ZoomUserDto> getZoomUserWithEffectiveOuMappings(String userId, String clientCode) throws ZoomRestException;

    /**
     * Get user details including user role enum
     *
     * @param userId user id
     * @return WhatsappUserDto : user details
     * @throws ZoomRestException
     */
    Optional<WhatsappUserDto> getUserDetails(String userId, String clientCode) throws ZoomRestException;

    /**
     * Returns only the id, not the ZoomUserDto that getZoomUserByEmailId returns. Callers must
     * handle the empty Optional.
     */
    Optional<Long> getUserIdByEmailId(String emailId, String clientCode) throws ZoomRestException;
}
