/*
 * Holds a delivery receiver's name and phone as plain strings; Lombok supplies accessors,
 * toString, a builder and both constructors.
 */
package com.dortavik.invoicing.epod.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Who received a delivery.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ReceiverDetailDTO {

  private String name;

  private String phone;
}
