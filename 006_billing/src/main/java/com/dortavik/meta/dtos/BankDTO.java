/*
 * Lombok data holder with accessors, a builder and no-arg and all-args constructors; it has no
 * logic of its own.
 */
package com.dortavik.meta.dtos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
/**
 * A bank: code and name.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BankDTO {

  private String code;
  private String name;
}
