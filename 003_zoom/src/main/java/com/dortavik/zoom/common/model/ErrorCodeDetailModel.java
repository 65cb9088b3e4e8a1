/*
 * Maps error_code_detail_model rows, each giving a title and description for one ZoomErrorCode in
 * one Language, with an active flag. This mapping declares no uniqueness on the code and language
 * pair.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.Language;
import com.dortavik.zoom.common.enums.error.ZoomErrorCode;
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
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "error_code_detail_model")
public class ErrorCodeDetailModel extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Both enums are stored by constant name, so renaming a ZoomErrorCode or Language constant
   * orphans the rows written under the old name.
   */
  @Column(name = "error_code")
  @Enumerated(EnumType.STRING)
  private ZoomErrorCode errorCode;

  @Column(name = "description")
  private String description;

  @Column(name = "language")
  @Enumerated(EnumType.STRING)
  private Language language;

  @Column(name = "title")
  private String title;

  @Column(name = "is_active")
  private Boolean isActive;
}
