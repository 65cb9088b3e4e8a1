/*
 * Entity for device_app_version_mapper. Each row holds an IMEI number, an ApplicationId, the
 * current version string, a Firebase token and a user id. Lombok supplies getters, setters, a
 * builder and the constructors that JPA and the builder need.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "device_app_version_mapper")
@Auditable(auditTableName = "device_app_version_mapper")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DeviceAppVersionMapper extends AbstractEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * With no Column annotation, the key column takes the provider's default name for the field;
   * IDENTITY means the database assigns the value on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "imei_number")
  private String imeiNumber;

  /**
   * Kept as free text, so versions compare as strings: "10.0" sorts before "9.0".
   */
  @Column(name = "current_version")
  private String currentVersion;

  /**
   * Saved as the ApplicationId constant name, so renaming a constant requires migrating the stored
   * rows.
   */
  @Column(name = "app_id")
  @Enumerated(EnumType.STRING)
  private ApplicationId appId;

  @Column(name = "firebase_token")
  private String firebaseToken;

  /**
   * A plain id with no relationship mapping, so the user is never loaded along with this row.
   */
  @Column(name = "user_id")
  private Long userId;
}
