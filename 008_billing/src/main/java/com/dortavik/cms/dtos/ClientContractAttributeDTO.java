package com.dortavik.cms.dtos;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One named attribute of a client contract. Values travel as strings; attributes that repeat
 * (slabs, exceptions) are told apart by their sequence, which is null for single attributes.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ClientContractAttributeDTO implements Serializable {

  private String name;
  private String value;
  private Integer sequence;
}
