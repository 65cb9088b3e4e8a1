/*
 * Maps a mall_detail row: a named mall for a client, with its address and pincode as text and an
 * active flag.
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
@Table(name = "mall_detail")
public class MallDetail extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * pincode is a String here, so leading zeros are kept.
   */
  @Column(name = "pincode")
  private String pincode;

  @Column(name = "address")
  private String address;

  @Column(name = "is_active")
  private Boolean isActive;

  /**
   * clientId is a plain Long column with no join.
   */
  @Column(name = "client_id")
  private Long clientId;

  @Column(name = "name")
  private String name;
}
