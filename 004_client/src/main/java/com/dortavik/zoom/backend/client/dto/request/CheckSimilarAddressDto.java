/*
 * Request body carrying a client code and a nested similar-address payload, plus optional contact,
 * tax, pincode and delivery fields. Jackson leaves null fields out when it serialises the object,
 * and Lombok supplies the builder, constructors and accessors.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@JsonInclude(JsonInclude.Include.NON_NULL)
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Getter
@Setter
public class CheckSimilarAddressDto {

    @NotNull
    private String clientCode;

    @NotNull
    @Valid
    private DatastoreSimilarAddressRequestDto similarAddress;

    private String name;

    private String contactPerson;

    private String taxId;

    private String taxIdType;

    private String phone;

    private Long clientAddressId;

    private String pincode;

    private String deliveryType;

    private String deliveryClient;

    private String clientAddressCode;
}
