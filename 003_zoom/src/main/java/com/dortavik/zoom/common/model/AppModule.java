/*
 * Lists a named module under an application id, with a flag for whether it is active.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.annotation.Generated;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "app_module")
public class AppModule extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "module")
  private String module;

  /**
   * Stored as the constant's name, so renaming an ApplicationId constant leaves existing rows
   * unreadable, while reordering constants changes nothing.
   */
  @Column(name = "app_id")
  @Enumerated(EnumType.STRING)
  private ApplicationId appId;

  /**
   * A Boolean wrapper, so the column may be null as well as true or false; callers must handle all
   * three.
   */
  @Column(name = "is_active")
  private Boolean isActive;
}
