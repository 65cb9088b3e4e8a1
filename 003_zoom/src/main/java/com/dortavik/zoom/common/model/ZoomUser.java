/*
 * Maps one row of the zoom_user table to a JPA entity. The row holds an email, an employee id, a
 * location id, a status, a type string, a bp id and pickup and drop flags, plus a link to a User
 * row through the user_id join column. Lombok generates the getters, setters, toString and the
 * no-argument constructor.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.JsonConverter;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Entity
@Table(name = "zoom_user")
@Auditable(auditTableName = "zoom_user")
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@Getter
@ToString(callSuper = true)
@Setter
public class ZoomUser extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * unique = true declares a unique constraint for schema generation; nothing in this class checks
   * for a duplicate email before a save.
   */
  @Column(name = "email", unique = true)
  private String email;

  @Column(name = "employee_id")
  private String employeeId;

  /**
   * Only MERGE cascades, so merging a ZoomUser also merges its User, while persist and remove do
   * not reach the User.
   */
  @OneToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "user_id")
  private User user;

  @Column(name = "location_id")
  private Long locationId;

  /**
   * Stored by constant name, so renaming an OperationalStatus constant leaves rows written under
   * the old name unreadable.
   */
  @Column(name = "status")
  @Enumerated(value = EnumType.STRING)
  private OperationalStatus status;

  @Column(name = "zoom_user_type")
  private String zoomUserType;

  @Column(name = "bp_id")
  private Long bpId;

  @Column(name = "pickup_support")
  private Boolean pickupSupport;

  @Column(name = "drop_support")
  private Boolean dropSupport;

  /**
   * Starts as an empty map rather than null on a new instance; JsonConverter turns the whole map
   * into the single metadata column value.
   */
  @Convert(converter = JsonConverter.class)
  @Column(name = "metadata")
  private Map<String, String> metadata = new HashMap<>();

}
