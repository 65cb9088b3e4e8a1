/*
 * Base request shape for a client value-added service, read polymorphically: Jackson takes the
 * clientVasType property to choose the concrete class, with COD_DOD mapped to ClientCodDodDto.
 * Unknown JSON properties are ignored on input, and null fields are omitted on output.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "clientVasType")
@JsonSubTypes({
    @JsonSubTypes.Type(value = ClientCodDodDto.class, name = "COD_DOD") })
public class ClientVasDetailDto implements Serializable {

  private Long id;

  private Long clientId;

  private String status;

  private Boolean financeActivated;

  // Shares its name with the property Jackson uses to choose the subtype.
  private String clientVasType;

  private Boolean useConsignorAddressAsCodDodAddress;

  private String clientName;

  private Long organizationId;

  private String inFavourOf;

  private String mobileNumber;

  // Each entry is a ClientCodDodAddressDto, which carries its own validation constraints.
  private List<ClientCodDodAddressDto> codDodAddressList;
}
