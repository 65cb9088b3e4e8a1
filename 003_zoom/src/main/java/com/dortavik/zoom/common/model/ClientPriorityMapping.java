/*
 * JPA entity mapped to client_priority_mapping that ties a ClientPriority to a client id for the
 * span from startDate to endDate, with an active flag. Callers create instances with builder(),
 * whose build() passes every value to the all-args constructor; the provider uses the no-arg
 * constructor. Setters can change every field. Both dates pass through the custom Hibernate type
 * named in @Type, and @Auditable names client_priority_mapping as the audit table.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.ClientPriority;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "client_priority_mapping")
@Auditable(auditTableName = "client_priority_mapping")
public class ClientPriorityMapping extends AbstractEntity {

  /**
   * The database assigns the key on insert, so the id stays null until persist.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "client_id")
  private Long clientId;

  /**
   * nullable = false declares both date columns NOT NULL. Neither the builder nor the constructors
   * check for null, so nothing here stops a null date before the row is written.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "start_date")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime startDate;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "end_date")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime endDate;

  /**
   * STRING stores the constant's name. Renaming a ClientPriority constant makes existing rows fail
   * to load, while reordering the constants has no effect on them.
   */
  @Column(name = "priority")
  @Enumerated(EnumType.STRING)
  private ClientPriority clientPriority;

  /**
   * Has no default, so it stays null unless a setter or the builder supplies a value.
   */
  @Column(name = "is_active")
  private Boolean isActive;

  /**
   * Builder with no validation: each build() returns a new entity holding the values that were
   * set, and null for the rest.
   */
  public static class ClientPriorityMappingBuilder {
    private Long id;
    private Long clientId;
    private DateTime startDate;
    private DateTime endDate;
    private ClientPriority clientPriority;
    private Boolean isActive;

    ClientPriorityMappingBuilder() {
    }

    public ClientPriorityMappingBuilder id(Long id) {
      this.id = id;
      return this;
    }

    public ClientPriorityMappingBuilder clientId(Long clientId) {
      this.clientId = clientId;
      return this;
    }

    public ClientPriorityMappingBuilder startDate(DateTime startDate) {
      this.startDate = startDate;
      return this;
    }

    public ClientPriorityMappingBuilder endDate(DateTime endDate) {
      this.endDate = endDate;
      return this;
    }

    public ClientPriorityMappingBuilder clientPriority(ClientPriority clientPriority) {
      this.clientPriority = clientPriority;
      return this;
    }

    public ClientPriorityMappingBuilder isActive(Boolean isActive) {
      this.isActive = isActive;
      return this;
    }

    public ClientPriorityMapping build() {
      return new ClientPriorityMapping(id, clientId, startDate, endDate, clientPriority, isActive);
    }

    public String toString() {
      return "ClientPriorityMapping.ClientPriorityMappingBuilder(id=" + this.id + ", clientId=" + this.clientId + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", clientPriority=" + this.clientPriority + ", isActive=" + this.isActive + ")";
    }
  }

  public static ClientPriorityMappingBuilder builder() {
    return new ClientPriorityMappingBuilder();
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setClientId(Long clientId) {
    this.clientId = clientId;
  }

  public void setStartDate(DateTime startDate) {
    this.startDate = startDate;
  }

  public void setEndDate(DateTime endDate) {
    this.endDate = endDate;
  }

  public void setClientPriority(ClientPriority clientPriority) {
    this.clientPriority = clientPriority;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }

  public Long getId() {
    return this.id;
  }

  public Long getClientId() {
    return this.clientId;
  }

  public DateTime getStartDate() {
    return this.startDate;
  }

  public DateTime getEndDate() {
    return this.endDate;
  }

  public ClientPriority getClientPriority() {
    return this.clientPriority;
  }

  public Boolean getIsActive() {
    return this.isActive;
  }

  public ClientPriorityMapping() {
  }

  /**
   * Assigns the arguments unchanged; build() depends on this parameter order.
   */
  public ClientPriorityMapping(Long id, Long clientId, DateTime startDate, DateTime endDate, ClientPriority clientPriority, Boolean isActive) {
    this.id = id;
    this.clientId = clientId;
    this.startDate = startDate;
    this.endDate = endDate;
    this.clientPriority = clientPriority;
    this.isActive = isActive;
  }
}
