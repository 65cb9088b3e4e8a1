/*
 * Carries one COD/DOD address for a client as a serializable request body. Bean Validation
 * annotations mark the fields a request must supply, Lombok generates the builder, constructors
 * and accessors, and null fields are left out of JSON output.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Setter
@Getter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClientCodDodAddressDto implements Serializable {

  private Long id;

  @NotNull(message = "client id is mandatory in the request")
  private Long clientId;

  @NotNull(message = "cod-dod address type is mandatory in the request")
  private String addressType;

  private String ouCode;

  private Long clientAddressId;

  @NotBlank(message = "name shouldn't be left blank in the request")
  private String name;

  @NotBlank(message = "phone number shouldn't be left blank in the request")
  private String phoneNumber;

  @NotBlank(message = "detailed address shouldn't be left blank in the request")
  private String detailedAddress;

  private String landmark;

  @NotNull(message = "state is mandatory in the request")
  private String state;

  @NotBlank(message = "pincode shouldn't be left blank in the request")
  private String pincode;

  /**
   * Has no constraint, so it may be null, and it is then omitted when serialized.
   */
  private Boolean useConsignorAddressAsCodDodAddress;

  @Deprecated
  private Boolean isActive;

  private String status;
}
