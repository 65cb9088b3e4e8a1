/*
 * Entity for the remarks table, where each row pairs a rating and review text with a consignment
 * id, a user id and an IP address. Lombok generates the accessors, both constructors, a builder
 * and toString.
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

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "remarks")
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
@Builder
@ToString
public class Remarks extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "user_id")
  private Long userId;

  @Column(name = "ip_address")
  private String ipAddress;

  /**
   * A primitive int defaults to 0 when the builder or no-args constructor leaves it unset, and a
   * null in this column cannot be loaded into it.
   */
  @Column(name = "rating")
  private int rating;

  @Column(name = "review")
  private String review;

}
