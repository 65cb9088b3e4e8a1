/*
 * Describes one industry type by id, type text and a contentTypes string, and Jackson omits any
 * null field when it writes the object.
 */
package com.dortavik.zoom.backend.client.dto.response.client;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class IndustryTypeDto implements Serializable {

  /**
   * id and type have package access, so other classes in this package can read or change them
   * without going through the setters.
   */
  Long id;
  String type;
  private String contentTypes;

  public void setId(Long id) {
    this.id = id;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setContentTypes(String contentTypes) {
    this.contentTypes = contentTypes;
  }

  public Long getId() {
    return this.id;
  }

  public String getType() {
    return this.type;
  }

  public String getContentTypes() {
    return this.contentTypes;
  }

  public IndustryTypeDto(Long id, String type, String contentTypes) {
    this.id = id;
    this.type = type;
    this.contentTypes = contentTypes;
  }

  public IndustryTypeDto() {
  }
}
