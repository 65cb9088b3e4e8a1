/*
 * Maps one row of delivery_feedback: the text a run sheet collected for one consignee address and
 * client code. It links to the run sheet only through the numeric drsId column, not a JPA
 * relationship. Lombok supplies a builder, both constructors and toString, and every mapped field
 * carries its own getter and setter.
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
@Table(name = "delivery_feedback")
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class DeliveryFeedback extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * With IDENTITY generation the database assigns the key on insert, so a builder-made instance
   * keeps id null until it is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Getter
  @Setter
  private Long id;

  /**
   * Bare run sheet id with no association, so loading feedback never loads a DeliveryRunSheet and
   * nothing here checks that the sheet exists.
   */
  @Getter
  @Setter
  @Column(name = "drs_id")
  private Long drsId;

  @Getter
  @Setter
  @Column(name = "consignee_address")
  private String consigneeAddress;

  @Getter
  @Setter
  @Column(name = "client_code")
  private String clientCode;

  @Getter
  @Setter
  @Column(name = "feedback")
  private String feedback;

}
