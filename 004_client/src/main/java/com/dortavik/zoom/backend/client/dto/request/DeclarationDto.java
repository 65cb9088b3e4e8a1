/*
 * Holds one declaration for a consignment: its number, a value and a list of HSN detail rows, with
 * Lombok generating accessors, a builder and both constructors.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.backend.client.dto.response.InvoiceHsnDetailsDto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DeclarationDto {

  private Long                       id;
  private Long                       consignmentId;
  @NonNull
  private String                     declarationNumber;
  @NonNull
  private Double                     value;
  private List<InvoiceHsnDetailsDto> hsnCodes;

}
