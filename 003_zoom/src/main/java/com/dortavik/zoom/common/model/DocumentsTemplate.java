/*
 * Maps a documents_template row: a named template, the location of its stored file in s3URL, and
 * an active flag. Nothing here fetches or validates the URL.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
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
@Table(name = "documents_template")
public class DocumentsTemplate extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "s3_url")
  private String s3URL;

  @Column(name = "name")
  private String name;

  /**
   * This is a Boolean, so a NULL column reads as null rather than false.
   */
  @Column(name = "is_active")
  private Boolean isActive;
}
