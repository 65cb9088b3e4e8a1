/*
 * Root mapped superclass holding the audit columns. JPA lifecycle callbacks stamp the creation and
 * update times and the acting user's id, which comes from the Spring security context and falls
 * back to the master user id. Apart from persistence, it flattens any subclass by reflection into
 * a map from field name to text for auditing, converting dates, nested entities and lists.
 * Subclass builders chain through AbstractEntityBuilder and end in the protected builder
 * constructor.
 */
package com.dortavik.zoom.common.pojo;

import com.dortavik.zoom.common.config.ApplicationContextAwareConfig;
import com.dortavik.zoom.common.constants.MasterConstants;
import com.dortavik.zoom.common.utils.ZoomUtilFunctions;
import com.dortavik.zoom.util.commons.exception.ZoomException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@MappedSuperclass
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public abstract class AbstractEntity implements Serializable {

  private static final Logger log = LoggerFactory.getLogger(AbstractEntity.class);

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "created_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime createdAt;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "last_updated_at")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime lastUpdatedAt;

  @Column(name = "created_by_id")
  protected Long createdById;

  @Column(name = "last_updated_by_id")
  protected Long lastUpdatedById;

  /**
   * Runs before insert. Both timestamps get the same instant and both user ids get the same
   * session user, so a new row shows the same creator and last editor.
   */
  @PrePersist
  protected void onCreate() {
    this.createdAt = DateTime.now();
    this.lastUpdatedAt = this.createdAt;
    Long lastUpdatedById = this.getSessionUserId();
    this.createdById = lastUpdatedById;
    this.lastUpdatedById = lastUpdatedById;
  }

  /**
   * Runs before an update is flushed. The update time is reset on every call, but the editor id is
   * left unchanged when no user id was resolved.
   */
  @PreUpdate
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  protected void onUpdate() {
    this.lastUpdatedAt = DateTime.now();
    Long lastUpdatedById = this.getSessionUserId();
    if (lastUpdatedById != null) {
      this.lastUpdatedById = lastUpdatedById;
    }
  }

  /**
   * Resolves the acting user in order. A missing application context, a missing authentication, or
   * a blank or anonymousUser name each return MasterConstants.MASTER_USER_ID; any other name is
   * looked up through ApplicationContextAwareConfig.getUserId.
   */
  private Long getSessionUserId() throws ZoomException {
    ApplicationContext context = ApplicationContextAwareConfig.getApplicationContext();
    if (null == context) {
      log.warn(
          "Application context is not set: Have you configured " + "ApplicationContextAwareConfig "
              + "in" + " ApplicationInitializer?");
      return MasterConstants.MASTER_USER_ID;
    }

    // Without an authentication the master user id is used
    if (SecurityContextHolder.getContext().getAuthentication() == null) {
      return MasterConstants.MASTER_USER_ID;
    }

    String username;
    // The principal is cast to String; a principal of another type throws here, and a fixed system
    // user name is used instead.
    try {
      username = (String) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    } catch (Exception e) {
      log.warn("Couldn't get user name from the session. Using system user {}", "master@company.example");
      username = "master@company.example";
    }
    if (null != username && !"".equals(username) && !"anonymousUser".equals(username)) {
      return ApplicationContextAwareConfig.getUserId(username);
    } else {
      log.warn("Couldn't get user name from the session");
      return MasterConstants.MASTER_USER_ID;
    }
  }

  /**
   * Walks the concrete class and its superclasses, reads each instance field and skips null
   * values. Keys are field names, so when a subclass and a superclass declare the same name, the
   * superclass value is put last and wins.
   */
  public Map<String, String> getMappedData() throws IllegalArgumentException, IllegalAccessException {
    Class<? extends AbstractEntity> aClass = getClass();
    List<Field> fields = getInheritedFields(aClass);
    Map<String, String> mappedData = new HashMap<>();
    for (Field field : fields) {
      if (Modifier.isStatic(field.getModifiers())) {
        continue;
      }
      // Needed to read private fields declared in subclasses.
      field.setAccessible(true);
      Object val = field.get(this);

      if (null == val) {
        continue;
      }
      mappedData.put(field.getName(), getStr(val));
    }
    return mappedData;
  }

  /**
   * Delegates to toString, so a subclass's own toString decides how it appears inside another
   * entity's audit map.
   */
  public String getStringForAudit() {
    return String.valueOf(this);
  }

  /**
   * Converts a field value to text: Joda date-times and local times through ZoomUtilFunctions,
   * nested entities through getStringForAudit, lists by recursion, and anything else through
   * String.valueOf.
   */
  private String getStr(Object val) {
    if (val instanceof DateTime) {
      return "" + ZoomUtilFunctions.formatDateTime((DateTime) val);
    } else if (val instanceof LocalTime) {
      return "" + ZoomUtilFunctions.formatLocalTime((LocalTime) val);
    } else if (val instanceof AbstractEntity) {
      return ((AbstractEntity) val).getStringForAudit();
    } else if (val instanceof List) {
      // Each element is converted recursively and joined with commas. A list of 1, 2 and 3 gives
      // "1,2,3", an empty list gives "", and a null element gives "null".
      List list = (List) val;
      // list can be of type list<strings>, list<Longs>, list<primitive> or
      // list<abstractEntity>
      StringBuffer sb = new StringBuffer();
      for (Object obj : list) {
        if (0 != sb.length()) {
          sb.append(",");
        }
        sb.append(getStr(obj));
      }
      return sb.toString();
    } else {
      return String.valueOf(val);
    }
  }

  /**
   * Collects declared instance fields from the given class up to Object, subclass fields first,
   * because getDeclaredFields alone omits inherited ones.
   */
  private List<Field> getInheritedFields(Class<?> type) {
    List<Field> fields = new ArrayList<Field>();
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      Field[] cFields = c.getDeclaredFields();
      for (Field each : cFields) {
        // only instance fields are collected
        if (Modifier.isStatic(each.getModifiers())) {
          continue;
        }
        fields.add(each);
      }
    }
    return fields;
  }

  /**
   * Copies the audit values a builder collected; subclass constructors reach this through
   * super(builder).
   */
  protected AbstractEntity(AbstractEntityBuilder<?, ?> builder) {
    this.createdAt = builder.createdAt;
    this.lastUpdatedAt = builder.lastUpdatedAt;
    this.createdById = builder.createdById;
    this.lastUpdatedById = builder.lastUpdatedById;
  }

  /**
   * Self-typed builder: B is the concrete builder type, so each setter returns self() and chained
   * calls keep access to subclass setters, while C is the entity that build() returns.
   */
  public static abstract class AbstractEntityBuilder<C extends AbstractEntity, B extends AbstractEntityBuilder<C, B>> {
    private DateTime createdAt;
    private DateTime lastUpdatedAt;
    private Long createdById;
    private Long lastUpdatedById;

    protected abstract B self();

    public abstract C build();

    public B createdAt(DateTime createdAt) {
      this.createdAt = createdAt;
      return self();
    }

    public B lastUpdatedAt(DateTime lastUpdatedAt) {
      this.lastUpdatedAt = lastUpdatedAt;
      return self();
    }

    public B createdById(Long createdById) {
      this.createdById = createdById;
      return self();
    }

    public B lastUpdatedById(Long lastUpdatedById) {
      this.lastUpdatedById = lastUpdatedById;
      return self();
    }

    @Override
    public String toString() {
      return "AbstractEntity.AbstractEntityBuilder(createdAt=" + createdAt + ", lastUpdatedAt=" + lastUpdatedAt
          + ", createdById=" + createdById + ", lastUpdatedById=" + lastUpdatedById + ")";
    }
  }

}
