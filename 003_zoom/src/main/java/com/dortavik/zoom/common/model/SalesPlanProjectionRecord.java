/*
 * JPA entity for sales_plan_projection_record; its columns match SalesPlanActive field for field,
 * but the two map separate tables and JPA links them in no way.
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

/**
 * A projected sales plan of a client on a lane between two clusters.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "sales_plan_projection_record")
public class SalesPlanProjectionRecord extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Plain ids, not associations: loading a record reads no client or cluster rows.
   */
  @Column(name = "client_id")
  private Long clientId;

  @Column(name = "from_cluster")
  private Long fromCluster;

  @Column(name = "to_cluster")
  private Long toCluster;

  /**
   * A NULL column gives null here rather than false.
   */
  @Column(name = "is_active")
  private Boolean isActive;
}
