package com.dortavik.zoom.common.hibernate.usertype;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;
import org.joda.time.LocalTime;

/**
 * Hibernate user type that stores a Joda {@link LocalTime} as milliseconds of the day in a
 * BIGINT column. Named by entities through {@code @Type(type = "...JodaLocalTimeAsMillis")}. A
 * LocalTime is immutable, so values are shared rather than copied.
 */
public class JodaLocalTimeAsMillis implements UserType {

  private static final int[] SQL_TYPES = {Types.BIGINT};

  @Override
  public int[] sqlTypes() {
    return SQL_TYPES;
  }

  @Override
  public Class returnedClass() {
    return LocalTime.class;
  }

  @Override
  public boolean equals(Object x, Object y) {
    return Objects.equals(x, y);
  }

  @Override
  public int hashCode(Object x) {
    return Objects.hashCode(x);
  }

  @Override
  public Object nullSafeGet(ResultSet rs, String[] names,
      SharedSessionContractImplementor session, Object owner) throws SQLException {
    long millis = rs.getLong(names[0]);
    // getLong returns 0 for SQL NULL, so wasNull tells a null column from midnight.
    return rs.wasNull() ? null : LocalTime.fromMillisOfDay(millis);
  }

  @Override
  public void nullSafeSet(PreparedStatement st, Object value, int index,
      SharedSessionContractImplementor session) throws SQLException {
    if (value == null) {
      st.setNull(index, Types.BIGINT);
    } else {
      st.setLong(index, ((LocalTime) value).getMillisOfDay());
    }
  }

  @Override
  public Object deepCopy(Object value) {
    return value;
  }

  @Override
  public boolean isMutable() {
    return false;
  }

  @Override
  public Serializable disassemble(Object value) {
    return (Serializable) value;
  }

  @Override
  public Object assemble(Serializable cached, Object owner) {
    return cached;
  }

  @Override
  public Object replace(Object original, Object target, Object owner) {
    return original;
  }
}
