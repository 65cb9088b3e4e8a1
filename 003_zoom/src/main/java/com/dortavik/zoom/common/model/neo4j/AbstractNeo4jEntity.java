/*
 * Base class for Neo4j OGM node entities that keeps creation and last-update times, as epoch
 * milliseconds, plus the ids of the users who made those changes. Callers invoke onEdit before
 * saving. It chooses create or update by whether createdAt is still null, and it resolves the user
 * from the Spring Security context. getMappedData flattens every non-static, non-null field of the
 * concrete class and its superclasses into strings for auditing.
 */
package com.dortavik.zoom.common.model.neo4j;

import com.dortavik.zoom.common.config.ApplicationContextAwareConfig;
import com.dortavik.zoom.common.utils.ZoomUtilFunctions;
import com.dortavik.zoom.util.commons.exception.ZoomException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.neo4j.ogm.annotation.NodeEntity;
import org.neo4j.ogm.annotation.Property;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.security.core.context.SecurityContextHolder;

@NodeEntity
public abstract class AbstractNeo4jEntity implements Serializable {

  private static final Logger log = LoggerFactory.getLogger(AbstractNeo4jEntity.class);

  /**
   * createdAt stays null because onEdit uses null to mean the entity has not been created yet; the
   * other three fields start at zero.
   */
  public AbstractNeo4jEntity() {
    createdById = 0L;
    lastUpdatedById = 0L;
    lastUpdatedAt = 0L;
  }

  @Property(name = "created_at")
  private Long createdAt;

  @Property(name = "last_updated_at")
  private Long lastUpdatedAt;

  @Property(name = "created_by_id")
  private Long createdById;

  @Property(name = "last_updated_by_id")
  private Long lastUpdatedById;


  public void onEdit() {
    if (this.createdAt == null) {
      this.onCreate();
    } else {
      this.onUpdate();
    }
  }

  protected void onCreate() {
    // Both timestamps get the same instant, so a fresh entity has createdAt equal to
    // lastUpdatedAt. The user id may be null when there is no application context or
    // authentication.
    this.lastUpdatedAt = this.createdAt = DateTime.now().getMillis();
    this.lastUpdatedById = this.createdById = getSessionUserId();
  }

  protected void onUpdate() {
    this.lastUpdatedAt = DateTime.now().getMillis();
    this.lastUpdatedById = getSessionUserId();
  }

  /**
   * Returns null when the application context or the authentication is missing. If reading the
   * principal as a String throws, for example because the principal is not a String, a fixed
   * fallback username is used instead. A null or empty username raises ZoomException; otherwise
   * the id comes from ApplicationContextAwareConfig.getUserId.
   */
  private Long getSessionUserId() throws ZoomException {
    ApplicationContext context = ApplicationContextAwareConfig.getApplicationContext();
    if (null == context) {
      log.warn("Application context is not set: Have you configured ApplicationContextAwareConfig in ApplicationInitializer?");
      return null;
    }
    if (SecurityContextHolder.getContext().getAuthentication() == null) {
      return null;
    }
    String username;
    try {
      username = (String) SecurityContextHolder.getContext().getAuthentication()
          .getPrincipal();
    } catch (Exception e) {
      log.warn("Couldn't get user name from the session. Using system user {}", "system.user@example.com");
      username = "system.user@example.com";
    }
    if (null != username && !"".equals(username)) {
      return ApplicationContextAwareConfig.getUserId(username);
    }
    throw new ZoomException("Couldn't get user name from the session");
  }

  /**
   * Keys are field names and values are their getStr rendering. Null fields are left out, so a
   * missing key means null. Private fields are reached through setAccessible. Subclass fields come
   * first in the list, so if a subclass field and a parent field share a name and both are
   * non-null, the parent's value is put later and wins.
   */
  public Map<String, String> getMappedData() throws IllegalAccessException {

    Class aClass = this.getClass();
    List<Field> fields = getInheritedFields(aClass);
    Map<String, String> mappedData = new HashMap<>();
    for (Field field : fields) {
      if (!Modifier.isStatic(field.getModifiers())) {
        field.setAccessible(true);
        Object val = field.get(this);
        if (null == val) {
          continue;
        }
        mappedData.put(field.getName(), this.getStr(val));
      }
    }
    return mappedData;
  }

  /**
   * Dates and times go through the ZoomUtilFunctions formatters, and nested entities go through
   * getStringForAudit. Lists are joined with commas by rendering each element recursively, so a
   * list of 1 and 2 becomes "1,2" and a null element becomes "null". Anything else uses string
   * concatenation.
   */
  private String getStr(Object val) {
    String str;
    if (val instanceof DateTime) {
      str = "" + ZoomUtilFunctions.formatDateTime(((DateTime) val));

    } else if (val instanceof LocalTime) {
      str = "" + ZoomUtilFunctions.formatLocalTime(((LocalTime) val));
    } else if (val instanceof AbstractNeo4jEntity) {
      str = ((AbstractNeo4jEntity) val).getStringForAudit();
    } else if (val instanceof List) {
      List list = (List) val;
      StringBuffer sb = new StringBuffer();
      for (Object obj : list) {
        if (sb.length() != 0) {
          sb.append(",");
        }
        sb.append(getStr(obj));
      }
      str = sb.toString();
    } else {
      str = "" + val;
    }
    return str;
  }

  /**
   * Defaults to toString(). Subclasses can override it to control how they appear when nested in
   * another entity's audit map.
   */
  public String getStringForAudit() {
    return "" + this;
  }

  /**
   * Walks from the given class up to Object, collecting each level's declared non-static fields,
   * with subclass fields first.
   */
  private List<Field> getInheritedFields(Class<?> type) {
    List<Field> fields = new ArrayList<Field>();
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      Field[] cFields = c.getDeclaredFields();
      for (Field each : cFields) {
        if (!Modifier.isStatic(each.getModifiers())) {
          fields.add(each);
        }
      }
    }
    return fields;
  }

  public Long getCreatedAt() {
    return createdAt;
  }

  public Long getLastUpdatedAt() {
    return lastUpdatedAt;
  }

  public Long getCreatedById() {
    return createdById;
  }

  public Long getLastUpdatedById() {
    return lastUpdatedById;
  }

  public void setCreatedAt(Long createdAt) {
    this.createdAt = createdAt;
  }

  public void setLastUpdatedAt(Long lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
  }

  public void setCreatedById(Long createdById) {
    this.createdById = createdById;
  }

  public void setLastUpdatedById(Long lastUpdatedById) {
    this.lastUpdatedById = lastUpdatedById;
  }

}
