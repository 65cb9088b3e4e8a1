/*
 * JPA entity for the blocked_route table: each row holds sets of from-location, to-location,
 * client and org ids plus a category. Each set is written into one column through
 * LongSetJsonConverter rather than a join table, and rows start active because isActive defaults
 * to 1.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.converter.LongSetJsonConverter;
import com.dortavik.zoom.common.enums.BlockedRouteCategory;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Entity
@ToString
@Table(name = "blocked_route")
public class BlockedRoute extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Through the converter the whole set occupies one column, so single ids cannot be joined or
   * indexed as separate rows.
   */
  @Convert(converter = LongSetJsonConverter.class)
  @Column(name = "from_location_id_list")
  private Set<Long> fromLocationIdList;

  @Convert(converter = LongSetJsonConverter.class)
  @Column(name = "to_location_id_list")
  private Set<Long> toLocationIdList;

  @Convert(converter = LongSetJsonConverter.class)
  @Column(name = "client_id_list")
  private Set<Long> clientIdList;

  @Convert(converter = LongSetJsonConverter.class)
  @Column(name = "org_id_list")
  private Set<Long> orgIdList;

  /**
   * Stored by constant name, so renaming a BlockedRouteCategory constant breaks reading existing
   * rows.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "category")
  private BlockedRouteCategory category;

  @Column(name = "is_active")
  private int isActive = 1;

}
