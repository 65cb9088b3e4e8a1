/*
 * Per-route planning settings persisted to route_plan_mapping: an enabled flag, a version stored
 * by enum name, three coefficients, weight and volume caps and an active flag. Lombok @Data would
 * generate equals and hashCode, but the explicit overrides below replace them and compare a
 * narrower set of fields.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.Version;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity
@Table(name = "route_plan_mapping")
@Auditable(auditTableName = "route_plan_mapping")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class RoutePlanMapping extends AbstractEntity {


  private static final long serialVersionUID = 1L;
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @NotNull
  @Column(name = "route_id")
  private Long routeId;

  @NotNull
  @Column(name = "autoplan_enabled")
  private Boolean autoplanEnabled;

  /**
   * EnumType.STRING writes the constant's name, so renaming a Version constant breaks rows already
   * stored under the old name.
   */
  @NotNull
  @Column(name = "autoplan_version")
  @Enumerated(EnumType.STRING)
  private Version autoplanVersion;

  @NotNull
  @Column(name = "alpha")
  private Double alpha;

  @NotNull
  @Column(name = "beta")
  private Double beta;

  @NotNull
  @Column(name = "gamma")
  private Double gamma;

  @NotNull
  @Column(name = "weight_cap")
  private Double weightCap;

  @NotNull
  @Column(name = "volume_cap")
  private Double volumeCap;

  /**
   * The builder fills in TRUE when isActive is not set; the all-args constructor uses whatever
   * value it is given.
   */
  @NotNull
  @Column(name = "is_active")
  @Builder.Default
  private Boolean isActive = Boolean.TRUE;

  /**
   * Compares id, routeId, autoplanEnabled, autoplanVersion, alpha, beta, gamma and isActive
   * through their getters; weightCap, volumeCap and superclass fields are not compared, so two
   * mappings differing only in caps are equal. Double fields use Double.equals, so 0.0 and -0.0
   * differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RoutePlanMapping)) {
      return false;
    }
    RoutePlanMapping that = (RoutePlanMapping) o;
    return
        Objects.equals(getId(), that.getId()) &&
            Objects.equals(getRouteId(), that.getRouteId()) &&
            Objects.equals(getAutoplanEnabled(), that.getAutoplanEnabled()) &&
            Objects.equals(getAutoplanVersion(), that.getAutoplanVersion()) &&
            Objects.equals(getAlpha(), that.getAlpha()) &&
            Objects.equals(getBeta(), that.getBeta()) &&
            Objects.equals(getGamma(), that.getGamma()) &&
            Objects.equals(getIsActive(), that.getIsActive());
  }

  /**
   * Hashes exactly the same eight fields that equals compares, keeping equal objects on equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    return Objects
        .hash(getId(), getRouteId(), getAutoplanEnabled(), getAutoplanVersion(), getAlpha(),
            getBeta(), getGamma(), getIsActive());
  }
}
