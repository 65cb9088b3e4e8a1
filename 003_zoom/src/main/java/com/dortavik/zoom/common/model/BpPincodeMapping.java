/*
 * JPA entity for bp_pincode_mapping, each row tying a bpId to one pincode string along with a uuid
 * column; toString also prints the superclass's fields through callSuper.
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
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Table(name = "bp_pincode_mapping")
@Entity
@ToString(callSuper = true)
public class BpPincodeMapping extends AbstractEntity implements Serializable {

  /**
   * IDENTITY generation lets the database assign this on insert, so it is null on a new, unsaved
   * mapping.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "bp_id")
  private Long bpId;

  @Column(name = "pincode")
  private String pincode;

  @Column(name = "uuid")
  private String uuid;

}
