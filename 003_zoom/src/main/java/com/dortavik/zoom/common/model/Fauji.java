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

/**
 * A member of a toli (team) at a location. is_active is an int column (the toli query compares it to
 * '1').
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "fauji")
public class Fauji extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "id_number")
  private String idNumber;

  @Column(name = "location_id")
  private Long locationId;

  @Column(name = "toli_id")
  private Long toliId;

  @Column(name = "is_active")
  private Integer isActive;
}
