/*
 * Static metamodel of DepsManifestMapping, which the JPA provider populates at startup so Criteria
 * queries can refer to its columns with checked types. It inherits the version attributes from
 * AbstractVersionedEntity_.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BoxStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DepsManifestMapping.class)
public abstract class DepsManifestMapping_ extends AbstractVersionedEntity_ {

  public static volatile SingularAttribute<DepsManifestMapping, Long> depsId;
  public static volatile SingularAttribute<DepsManifestMapping, Long> id;
  public static volatile SingularAttribute<DepsManifestMapping, Long> manifestId;
  /**
   * Typed Integer because the metamodel boxes the entity's primitive int field.
   */
  public static volatile SingularAttribute<DepsManifestMapping, Integer> isActive;
  /**
   * Predicates on this handle take BoxStatus constants, not strings.
   */
  public static volatile SingularAttribute<DepsManifestMapping, BoxStatus> status;
}
