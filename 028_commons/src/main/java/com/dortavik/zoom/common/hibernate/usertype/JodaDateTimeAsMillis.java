package com.dortavik.zoom.common.hibernate.usertype;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;
import org.joda.time.DateTime;

/**
 * Hibernate user type that stores a Joda {@link DateTime} as epoch milliseconds in a BIGINT
 * column. Named by entities through {@code @Type(type = "...JodaDateTimeAsMillis")}. A DateTime is
 * immutable, so values are shared rather than copied.
 */
public class JodaDateTimeAsMillis implements UserType {

  private static final int[] SQL_TYPES = {Types.BIGINT};

  @Override
  public int[] sqlTypes() {
    return SQL_TYPES;
  }

  @Override
  public Class returnedClass() {
    return DateTime.class;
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
    // getLong returns 0 for SQL NULL, so wasNull tells a null column from the epoch.
    return rs.wasNull() ? null : new DateTime(millis);
  }

  @Override
  public void nullSafeSet(PreparedStatement st, Object value, int index,
      SharedSessionContractImplementor session) throws SQLException {
    if (value == null) {
      st.setNull(index, Types.BIGINT);
    } else {
      st.setLong(index, ((DateTime) value).getMillis());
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
