/*
 * Maps a row of the cnote_generation_details table to a JPA entity holding a character string and
 * a Long, plus the version data inherited from AbstractVersionedEntity; Lombok generates the
 * accessors, both constructors and a builder.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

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

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "cnote_generation_details")
@Builder
public class CnoteGenerationDetails extends AbstractVersionedEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * The database assigns the id on insert (IDENTITY), so a freshly built instance has a null id
   * until it is persisted and flushed.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "cnote_characters")
  private String cnoteCharacters;

  @Column(name = "first_digit")
  private Long firstDigit;
}
