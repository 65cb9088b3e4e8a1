/*
 * JPA entity for table zoom_properties. Each row holds a named configuration value for one Spring
 * profile, with integer flags for active and session scope. The builder, constructors and toString
 * come from Lombok, and the entity is marked for auditing.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Entity
@Table(name = "zoom_properties")
@Auditable(auditTableName = "zoom_property")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
public class ZoomProperty extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "variable_name")
  private String variableName;

  @Column(name = "spring_profile")
  private String springProfile;

  @Column(name = "variable_value")
  private String variableValue;

  /**
   * Builder.Default keeps the value 1 for objects made by the builder. Without it, builder-made
   * properties would start at 0 and count as inactive.
   */
  @Column(name = "is_active")
  @Builder.Default
  private int isActive = 1;

  /**
   * This field has no Builder.Default, so the builder falls back to the int default, which is also
   * 0. Both creation paths therefore give a non-session property.
   */
  @Column(name = "is_session_property")
  private int isSessionProperty = 0;
}
