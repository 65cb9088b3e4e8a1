/*
 * Carries one named configuration value with an optional profile and two int flags, using plain
 * getters and setters and bean-validation checks on the name and the value.
 */
package com.dortavik.zoom.backend.client.dto.response;

import org.hibernate.validator.constraints.NotBlank;

public class ZoomPropertyDto {

  private Long id;

  @NotBlank(message = "Variable name may not be empty")
  private String variableName;

  private String springProfile;

  @NotBlank(message = "Variable value may not be empty")
  private String variableValue;

  /**
   * The flags are ints, not booleans. A new object starts active (1) and not a session property
   * (0) until a setter changes them.
   */
  private int isActive = 1;

  private int isSessionProperty = 0;

  public Long getId() {
    return id;
  }

  public String getVariableName() {
    return variableName;
  }

  public String getSpringProfile() {
    return springProfile;
  }

  public String getVariableValue() {
    return variableValue;
  }

  public int getIsActive() {
    return isActive;
  }

  public int getIsSessionProperty() {
    return isSessionProperty;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setVariableName(String variableName) {
    this.variableName = variableName;
  }

  public void setSpringProfile(String springProfile) {
    this.springProfile = springProfile;
  }

  public void setVariableValue(String variableValue) {
    this.variableValue = variableValue;
  }

  public void setIsActive(int isActive) {
    this.isActive = isActive;
  }

  public void setIsSessionProperty(int isSessionProperty) {
    this.isSessionProperty = isSessionProperty;
  }
}
