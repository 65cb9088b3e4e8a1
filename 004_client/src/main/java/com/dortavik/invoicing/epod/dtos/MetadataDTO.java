package com.dortavik.invoicing.epod.dtos;

import com.dortavik.invoicing.epod.enums.ElectronicProofOfDeliveryFormKey;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One entry of an electronic proof of delivery form: its key, position (sequence) and value.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class MetadataDTO {

  private ElectronicProofOfDeliveryFormKey name;

  private Integer sequence;

  private String value;
}
