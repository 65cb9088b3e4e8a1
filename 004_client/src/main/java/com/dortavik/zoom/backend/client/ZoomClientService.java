/*
 * Reads client data: VAS details by client id and type, a client by code with or without SPOC
 * emails, client codes by organisation or the active ones, and user codes or a client-user check.
 * Every call takes a token, returns an Optional and declares ZoomRestException.
 */
package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.ClientVasDetailDto;
import com.dortavik.zoom.backend.client.dto.response.client.ClientDto;
import com.dortavik.zoom.backend.client.enums.ClientUserRole;
import com.dortavik.zoom.backend.client.enums.ZoomClientVasType;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Optional;
import javax.validation.constraints.NotNull;

/**
 * Calls to the logistics backend; implemented by
 * {@link com.dortavik.zoom.backend.client.impl.ZoomClientServiceImpl}.
 */
public interface ZoomClientService {

  Optional<List<ClientVasDetailDto>> getClientVasDetailsByClientId(Long clientId,
      ZoomClientVasType vasType, String token) throws ZoomRestException;

  Optional<ClientDto> getClientByClientCode(String clientCode, String token)
      throws ZoomRestException;

  Optional<ClientDto> getClientWithSpocEmails(String clientCode, String token)
      throws ZoomRestException;

  Optional<List<String>> getClientCodesByOrganisationCode(String organisationCode, String token)
      throws ZoomRestException;

  Optional<List<String>> getActiveClientCodes(String token) throws ZoomRestException;

  Optional<Boolean> isUserAClientUser(Long userId, String token) throws ZoomRestException;

  Optional<List<String>> getUserCodesByClientCodeAndClientRoles(String clientCode,
      List<ClientUserRole> clientRoles, String token) throws ZoomRestException;

  /**
   * javax.validation's NotNull takes effect only where method validation is applied to the
   * implementation; on its own it checks nothing.
   */
  Optional<String> getClientUserCodeByEmail(@NotNull String email, String token)
      throws ZoomRestException;
}
