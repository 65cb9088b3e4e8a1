/*
 * Holds two string lists, consignment book ids and cnotes; Lombok @Data supplies accessors,
 * equals, hashCode and toString.
 */
package com.dortavik.zoom.billing.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentBookRequestDTO {

  private List<String> cnBookId;

  private List<String> cnote;

}
