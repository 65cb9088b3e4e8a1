/*
 * Entity for email_dl. Each row ties an EmailDlName list to one email address and a Spring profile
 * name, with an is_active flag. Only getters and setters are generated, so JPA and callers use the
 * implicit no-arg constructor, which runs the isActive initializer.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.EmailDlName;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "email_dl")
@Getter
@Setter
public class EmailDL extends AbstractEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy= GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored by constant name, so renaming an EmailDlName constant breaks existing rows.
   */
  @Column(name = "dl")
  @Enumerated(EnumType.STRING)
  private EmailDlName dl;

  /**
   * A plain string; the entity itself does nothing to compare it with the running profile.
   */
  @Column(name = "spring_profile")
  private String springProfile;

  @Column(name = "email")
  private String email;

  /**
   * Each new instance starts at 1, because there is no builder that could skip this initializer.
   */
  @Column(name = "is_active")
  private int isActive = 1;

}
