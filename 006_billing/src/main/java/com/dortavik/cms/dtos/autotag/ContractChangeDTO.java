package com.dortavik.cms.dtos.autotag;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * A consignment whose contract changed and must be re-tagged.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ContractChangeDTO {

  private String cnote;
  private String contractCode;
}
