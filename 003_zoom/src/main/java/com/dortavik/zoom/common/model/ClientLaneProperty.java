/*
 * JPA entity mapped to client_lane_property, holding a client id, consignee and consignor address
 * ids, the counters totalCn and totalNormalToPayCn, and an active flag under a database-generated
 * key. The provider loads rows through the no-arg constructor. Callers chain builder() setters,
 * and build() passes every collected value to the all-args constructor. After insert, only the
 * counters and the flag can be changed in the row. @Auditable names client_lane_property as its
 * audit table.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "client_lane_property")
@Auditable(auditTableName = "client_lane_property")
public class ClientLaneProperty extends AbstractEntity implements Serializable {

  /**
   * Fixes the serialization version so that compatible class changes keep older serialized
   * instances readable.
   */
  private static final long serialVersionUID = 1L;
  /**
   * With IDENTITY the database assigns the key on insert, so a new instance has a null id until it
   * is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * updatable = false keeps this column and both address ids out of UPDATE statements. A setter
   * call after insert changes only the in-memory value, which then disagrees with the row until
   * the entity is reloaded.
   */
  @Column(name = "client_id", updatable = false)
  private Long clientId;

  @Column(name = "consignee_address_id", updatable = false)
  private Long consigneeAddressId;

  @Column(name = "consignor_address_id", updatable = false)
  private Long consignorAddressId;

  /**
   * The property totalCn maps to column total_no_of_cn. JPQL and Criteria use totalCn, while
   * native SQL uses the column name.
   */
  @Column(name = "total_no_of_cn")
  private Long totalCn;

  @Column(name = "total_normal_to_pay_cn")
  private Long totalNormalToPayCn;

  /**
   * The TRUE default applies only through the no-arg constructor. The all-args constructor stores
   * whatever it is given, so builder() without isActive(...) yields null.
   */
  @Column(name = "is_active")
  private Boolean isActive = Boolean.TRUE;



  /**
   * Prints every persistent field except id, so two rows with equal values print identically.
   */
  @Override
  public String toString() {
    return "ClientLaneProperty{" +
      "clientId=" + clientId +
      ", consigneeAddressId=" + consigneeAddressId +
      ", consignorAddressId=" + consignorAddressId +
      ", totalCn=" + totalCn +
      ", totalNormalToPayCn=" + totalNormalToPayCn +
      ", isActive=" + isActive +
      '}';
  }

  /**
   * Fluent builder with no checks: each build() creates a new entity, and any field never set
   * arrives as null.
   */
  public static class ClientLanePropertyBuilder {
    private Long id;
    private Long clientId;
    private Long consigneeAddressId;
    private Long consignorAddressId;
    private Long totalCn;
    private Long totalNormalToPayCn;
    private Boolean isActive;

    /**
     * The constructor is package-private, so code outside this package starts from
     * ClientLaneProperty.builder().
     */
    ClientLanePropertyBuilder() {
    }

    public ClientLanePropertyBuilder id(Long id) {
      this.id = id;
      return this;
    }

    public ClientLanePropertyBuilder clientId(Long clientId) {
      this.clientId = clientId;
      return this;
    }

    public ClientLanePropertyBuilder consigneeAddressId(Long consigneeAddressId) {
      this.consigneeAddressId = consigneeAddressId;
      return this;
    }

    public ClientLanePropertyBuilder consignorAddressId(Long consignorAddressId) {
      this.consignorAddressId = consignorAddressId;
      return this;
    }

    public ClientLanePropertyBuilder totalCn(Long totalCn) {
      this.totalCn = totalCn;
      return this;
    }

    public ClientLanePropertyBuilder totalNormalToPayCn(Long totalNormalToPayCn) {
      this.totalNormalToPayCn = totalNormalToPayCn;
      return this;
    }

    public ClientLanePropertyBuilder isActive(Boolean isActive) {
      this.isActive = isActive;
      return this;
    }

    public ClientLaneProperty build() {
      return new ClientLaneProperty(id, clientId, consigneeAddressId, consignorAddressId, totalCn, totalNormalToPayCn, isActive);
    }

    public String toString() {
      return "ClientLaneProperty.ClientLanePropertyBuilder(id=" + this.id + ", clientId=" + this.clientId + ", consigneeAddressId=" + this.consigneeAddressId + ", consignorAddressId=" + this.consignorAddressId + ", totalCn=" + this.totalCn + ", totalNormalToPayCn=" + this.totalNormalToPayCn + ", isActive=" + this.isActive + ")";
    }
  }

  public static ClientLanePropertyBuilder builder() {
    return new ClientLanePropertyBuilder();
  }

  public Long getId() {
    return this.id;
  }

  public Long getClientId() {
    return this.clientId;
  }

  public Long getConsigneeAddressId() {
    return this.consigneeAddressId;
  }

  public Long getConsignorAddressId() {
    return this.consignorAddressId;
  }

  public Long getTotalCn() {
    return this.totalCn;
  }

  public Long getTotalNormalToPayCn() {
    return this.totalNormalToPayCn;
  }

  public Boolean getIsActive() {
    return this.isActive;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setClientId(Long clientId) {
    this.clientId = clientId;
  }

  public void setConsigneeAddressId(Long consigneeAddressId) {
    this.consigneeAddressId = consigneeAddressId;
  }

  public void setConsignorAddressId(Long consignorAddressId) {
    this.consignorAddressId = consignorAddressId;
  }

  public void setTotalCn(Long totalCn) {
    this.totalCn = totalCn;
  }

  public void setTotalNormalToPayCn(Long totalNormalToPayCn) {
    this.totalNormalToPayCn = totalNormalToPayCn;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }

  /**
   * Assigns the arguments unchanged. build() relies on this parameter order, so reordering the
   * parameters means updating that call too.
   */
  public ClientLaneProperty(Long id, Long clientId, Long consigneeAddressId, Long consignorAddressId, Long totalCn, Long totalNormalToPayCn, Boolean isActive) {
    this.id = id;
    this.clientId = clientId;
    this.consigneeAddressId = consigneeAddressId;
    this.consignorAddressId = consignorAddressId;
    this.totalCn = totalCn;
    this.totalNormalToPayCn = totalNormalToPayCn;
    this.isActive = isActive;
  }

  /**
   * JPA needs this constructor to instantiate loaded rows; it keeps the isActive default of TRUE.
   */
  public ClientLaneProperty() {
  }

  public static long getSerialVersionUID() {
    return serialVersionUID;
  }
}
