package autogen.avro;

@org.apache.avro.specific.AvroGenerated
public class LinehaulNonOperational extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = -9156292822639593097L;
  /**
   * Field order in this schema fixes the indices 0 to 14 used by get, put, fields() and
   * fieldSetFlags() throughout the class. Reordering, inserting or removing a field here without
   * changing every index below puts values in the wrong field. The "avro.java.string" property
   * makes strings decode as java.lang.String, which is why put can cast string values to String.
   * Only responsible_user_id and responsible_user_name are unions with null and carry a default
   * (null). Every other field is required and has no default.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"LinehaulNonOperational\",\"namespace\":\"autogen.avro\",\"fields\":[{\"name\":\"id\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cn_id\",\"type\":\"long\"},{\"name\":\"cnote\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"trip_id\",\"type\":\"long\"},{\"name\":\"route_id\",\"type\":\"long\"},{\"name\":\"scheduled_dispatch_time\",\"type\":\"long\"},{\"name\":\"promised_delivery_date_time\",\"type\":\"long\"},{\"name\":\"location_id\",\"type\":\"long\"},{\"name\":\"location_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cluster\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"metric_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"responsible_user_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"responsible_user_name\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"metric_created_at\",\"type\":\"long\"},{\"name\":\"metric_last_updated_at\",\"type\":\"long\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * Public fields can be assigned directly with no schema check. A null in a required string field
   * is not caught at this point.
   */
  @Deprecated public java.lang.String id;
  @Deprecated public long cn_id;
  @Deprecated public java.lang.String cnote;
  @Deprecated public long trip_id;
  @Deprecated public long route_id;
  @Deprecated public long scheduled_dispatch_time;
  @Deprecated public long promised_delivery_date_time;
  @Deprecated public long location_id;
  @Deprecated public java.lang.String location_name;
  @Deprecated public java.lang.String cluster;
  @Deprecated public java.lang.String metric_name;
  /**
   * This is a boxed Long because the schema field is a union with null. All other numeric fields
   * are primitive and cannot hold null.
   */
  @Deprecated public java.lang.Long responsible_user_id;
  @Deprecated public java.lang.String responsible_user_name;
  @Deprecated public long metric_created_at;
  @Deprecated public long metric_last_updated_at;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>. 
   */
  public LinehaulNonOperational() {}

  /**
   * All-args constructor.
   * @param id The new value for id
   * @param cn_id The new value for cn_id
   * @param cnote The new value for cnote
   * @param trip_id The new value for trip_id
   * @param route_id The new value for route_id
   * @param scheduled_dispatch_time The new value for scheduled_dispatch_time
   * @param promised_delivery_date_time The new value for promised_delivery_date_time
   * @param location_id The new value for location_id
   * @param location_name The new value for location_name
   * @param cluster The new value for cluster
   * @param metric_name The new value for metric_name
   * @param responsible_user_id The new value for responsible_user_id
   * @param responsible_user_name The new value for responsible_user_name
   * @param metric_created_at The new value for metric_created_at
   * @param metric_last_updated_at The new value for metric_last_updated_at
   */
  public LinehaulNonOperational(java.lang.String id, java.lang.Long cn_id, java.lang.String cnote, java.lang.Long trip_id, java.lang.Long route_id, java.lang.Long scheduled_dispatch_time, java.lang.Long promised_delivery_date_time, java.lang.Long location_id, java.lang.String location_name, java.lang.String cluster, java.lang.String metric_name, java.lang.Long responsible_user_id, java.lang.String responsible_user_name, java.lang.Long metric_created_at, java.lang.Long metric_last_updated_at) {
    // Every numeric parameter except responsible_user_id is boxed but stored in a primitive long
    // field. Passing null for any of them throws NullPointerException on unboxing. Nothing here
    // checks values against the schema, so null strings are stored as given.
    this.id = id;
    this.cn_id = cn_id;
    this.cnote = cnote;
    this.trip_id = trip_id;
    this.route_id = route_id;
    this.scheduled_dispatch_time = scheduled_dispatch_time;
    this.promised_delivery_date_time = promised_delivery_date_time;
    this.location_id = location_id;
    this.location_name = location_name;
    this.cluster = cluster;
    this.metric_name = metric_name;
    this.responsible_user_id = responsible_user_id;
    this.responsible_user_name = responsible_user_name;
    this.metric_created_at = metric_created_at;
    this.metric_last_updated_at = metric_last_updated_at;
  }

  /**
   * This returns the same schema as getClassSchema(). Avro readers and writers use it to map
   * indices to fields.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    // Case numbers must match field positions in SCHEMA$; writers read fields by these indices.
    switch (field$) {
    case 0: return id;
    // Primitive fields come back autoboxed as Long and are never null here.
    case 1: return cn_id;
    case 2: return cnote;
    case 3: return trip_id;
    case 4: return route_id;
    case 5: return scheduled_dispatch_time;
    case 6: return promised_delivery_date_time;
    case 7: return location_id;
    case 8: return location_name;
    case 9: return cluster;
    case 10: return metric_name;
    case 11: return responsible_user_id;
    case 12: return responsible_user_name;
    case 13: return metric_created_at;
    case 14: return metric_last_updated_at;
    // Any index outside 0 to 14 is rejected.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Case numbers must match field positions in SCHEMA$; readers fill fields by these indices.
    switch (field$) {
    case 0: id = (java.lang.String)value$; break;
    // A null value for a primitive long field throws NullPointerException on unboxing. A value of
    // another type throws ClassCastException. Only indices 11 and 12 may take null.
    case 1: cn_id = (java.lang.Long)value$; break;
    case 2: cnote = (java.lang.String)value$; break;
    case 3: trip_id = (java.lang.Long)value$; break;
    case 4: route_id = (java.lang.Long)value$; break;
    case 5: scheduled_dispatch_time = (java.lang.Long)value$; break;
    case 6: promised_delivery_date_time = (java.lang.Long)value$; break;
    case 7: location_id = (java.lang.Long)value$; break;
    case 8: location_name = (java.lang.String)value$; break;
    case 9: cluster = (java.lang.String)value$; break;
    case 10: metric_name = (java.lang.String)value$; break;
    case 11: responsible_user_id = (java.lang.Long)value$; break;
    case 12: responsible_user_name = (java.lang.String)value$; break;
    case 13: metric_created_at = (java.lang.Long)value$; break;
    case 14: metric_last_updated_at = (java.lang.Long)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'id' field.
   * @return The value of the 'id' field.
   */
  public java.lang.String getId() {
    return id;
  }

  /**
   * Sets the value of the 'id' field.
   * @param value the value to set.
   */
  public void setId(java.lang.String value) {
    // Unlike Builder.setId, this setter runs no schema check, so null is stored as is.
    this.id = value;
  }

  /**
   * Gets the value of the 'cn_id' field.
   * @return The value of the 'cn_id' field.
   */
  public java.lang.Long getCnId() {
    // The value is boxed from a primitive, so the result is never null.
    return cn_id;
  }

  /**
   * Sets the value of the 'cn_id' field.
   * @param value the value to set.
   */
  public void setCnId(java.lang.Long value) {
    // A null value throws NullPointerException when unboxed into the long field. The same holds
    // for every record setter that takes Long for a primitive field, except setResponsibleUserId.
    this.cn_id = value;
  }

  /**
   * Gets the value of the 'cnote' field.
   * @return The value of the 'cnote' field.
   */
  public java.lang.String getCnote() {
    return cnote;
  }

  /**
   * Sets the value of the 'cnote' field.
   * @param value the value to set.
   */
  public void setCnote(java.lang.String value) {
    this.cnote = value;
  }

  /**
   * Gets the value of the 'trip_id' field.
   * @return The value of the 'trip_id' field.
   */
  public java.lang.Long getTripId() {
    return trip_id;
  }

  /**
   * Sets the value of the 'trip_id' field.
   * @param value the value to set.
   */
  public void setTripId(java.lang.Long value) {
    this.trip_id = value;
  }

  /**
   * Gets the value of the 'route_id' field.
   * @return The value of the 'route_id' field.
   */
  public java.lang.Long getRouteId() {
    return route_id;
  }

  /**
   * Sets the value of the 'route_id' field.
   * @param value the value to set.
   */
  public void setRouteId(java.lang.Long value) {
    this.route_id = value;
  }

  /**
   * Gets the value of the 'scheduled_dispatch_time' field.
   * @return The value of the 'scheduled_dispatch_time' field.
   */
  public java.lang.Long getScheduledDispatchTime() {
    return scheduled_dispatch_time;
  }

  /**
   * Sets the value of the 'scheduled_dispatch_time' field.
   * @param value the value to set.
   */
  public void setScheduledDispatchTime(java.lang.Long value) {
    this.scheduled_dispatch_time = value;
  }

  /**
   * Gets the value of the 'promised_delivery_date_time' field.
   * @return The value of the 'promised_delivery_date_time' field.
   */
  public java.lang.Long getPromisedDeliveryDateTime() {
    return promised_delivery_date_time;
  }

  /**
   * Sets the value of the 'promised_delivery_date_time' field.
   * @param value the value to set.
   */
  public void setPromisedDeliveryDateTime(java.lang.Long value) {
    this.promised_delivery_date_time = value;
  }

  /**
   * Gets the value of the 'location_id' field.
   * @return The value of the 'location_id' field.
   */
  public java.lang.Long getLocationId() {
    return location_id;
  }

  /**
   * Sets the value of the 'location_id' field.
   * @param value the value to set.
   */
  public void setLocationId(java.lang.Long value) {
    this.location_id = value;
  }

  /**
   * Gets the value of the 'location_name' field.
   * @return The value of the 'location_name' field.
   */
  public java.lang.String getLocationName() {
    return location_name;
  }

  /**
   * Sets the value of the 'location_name' field.
   * @param value the value to set.
   */
  public void setLocationName(java.lang.String value) {
    this.location_name = value;
  }

  /**
   * Gets the value of the 'cluster' field.
   * @return The value of the 'cluster' field.
   */
  public java.lang.String getCluster() {
    return cluster;
  }

  /**
   * Sets the value of the 'cluster' field.
   * @param value the value to set.
   */
  public void setCluster(java.lang.String value) {
    this.cluster = value;
  }

  /**
   * Gets the value of the 'metric_name' field.
   * @return The value of the 'metric_name' field.
   */
  public java.lang.String getMetricName() {
    return metric_name;
  }

  /**
   * Sets the value of the 'metric_name' field.
   * @param value the value to set.
   */
  public void setMetricName(java.lang.String value) {
    this.metric_name = value;
  }

  /**
   * Gets the value of the 'responsible_user_id' field.
   * @return The value of the 'responsible_user_id' field.
   */
  public java.lang.Long getResponsibleUserId() {
    return responsible_user_id;
  }

  /**
   * Sets the value of the 'responsible_user_id' field.
   * @param value the value to set.
   */
  public void setResponsibleUserId(java.lang.Long value) {
    // null is a valid value here because the schema field is a union with null.
    this.responsible_user_id = value;
  }

  /**
   * Gets the value of the 'responsible_user_name' field.
   * @return The value of the 'responsible_user_name' field.
   */
  public java.lang.String getResponsibleUserName() {
    return responsible_user_name;
  }

  /**
   * Sets the value of the 'responsible_user_name' field.
   * @param value the value to set.
   */
  public void setResponsibleUserName(java.lang.String value) {
    this.responsible_user_name = value;
  }

  /**
   * Gets the value of the 'metric_created_at' field.
   * @return The value of the 'metric_created_at' field.
   */
  public java.lang.Long getMetricCreatedAt() {
    return metric_created_at;
  }

  /**
   * Sets the value of the 'metric_created_at' field.
   * @param value the value to set.
   */
  public void setMetricCreatedAt(java.lang.Long value) {
    this.metric_created_at = value;
  }

  /**
   * Gets the value of the 'metric_last_updated_at' field.
   * @return The value of the 'metric_last_updated_at' field.
   */
  public java.lang.Long getMetricLastUpdatedAt() {
    return metric_last_updated_at;
  }

  /**
   * Sets the value of the 'metric_last_updated_at' field.
   * @param value the value to set.
   */
  public void setMetricLastUpdatedAt(java.lang.Long value) {
    this.metric_last_updated_at = value;
  }

  /**
   * Creates a new LinehaulNonOperational RecordBuilder.
   * @return A new LinehaulNonOperational RecordBuilder
   */
  public static autogen.avro.LinehaulNonOperational.Builder newBuilder() {
    // The builder starts empty, and build() fails unless all required fields are then set.
    return new autogen.avro.LinehaulNonOperational.Builder();
  }
  
  /**
   * Creates a new LinehaulNonOperational RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new LinehaulNonOperational RecordBuilder
   */
  public static autogen.avro.LinehaulNonOperational.Builder newBuilder(autogen.avro.LinehaulNonOperational.Builder other) {
    return new autogen.avro.LinehaulNonOperational.Builder(other);
  }
  
  /**
   * Creates a new LinehaulNonOperational RecordBuilder by copying an existing LinehaulNonOperational instance.
   * @param other The existing instance to copy.
   * @return A new LinehaulNonOperational RecordBuilder
   */
  public static autogen.avro.LinehaulNonOperational.Builder newBuilder(autogen.avro.LinehaulNonOperational other) {
    // See the record-copy constructor for which fields end up marked set.
    return new autogen.avro.LinehaulNonOperational.Builder(other);
  }
  
  /**
   * RecordBuilder for LinehaulNonOperational instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<LinehaulNonOperational>
    implements org.apache.avro.data.RecordBuilder<LinehaulNonOperational> {

    private java.lang.String id;
    private long cn_id;
    private java.lang.String cnote;
    private long trip_id;
    private long route_id;
    private long scheduled_dispatch_time;
    private long promised_delivery_date_time;
    private long location_id;
    private java.lang.String location_name;
    private java.lang.String cluster;
    private java.lang.String metric_name;
    private java.lang.Long responsible_user_id;
    private java.lang.String responsible_user_name;
    private long metric_created_at;
    private long metric_last_updated_at;

    /** Creates a new Builder */
    private Builder() {
      // A new builder starts with every field flag false, so nothing counts as set until a setter
      // or a copy marks it.
      super(autogen.avro.LinehaulNonOperational.SCHEMA$);
    }
    
    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(autogen.avro.LinehaulNonOperational.Builder other) {
      super(other);
      // Each field is taken over and marked set only when isValidValue accepts its value for the
      // field schema. A null in a required string field is skipped.
      if (isValidValue(fields()[0], other.id)) {
        this.id = data().deepCopy(fields()[0].schema(), other.id);
        fieldSetFlags()[0] = true;
      }
      // A primitive value is never null, so it always passes and is always marked set.
      if (isValidValue(fields()[1], other.cn_id)) {
        this.cn_id = data().deepCopy(fields()[1].schema(), other.cn_id);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.cnote)) {
        this.cnote = data().deepCopy(fields()[2].schema(), other.cnote);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.trip_id)) {
        this.trip_id = data().deepCopy(fields()[3].schema(), other.trip_id);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.route_id)) {
        this.route_id = data().deepCopy(fields()[4].schema(), other.route_id);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.scheduled_dispatch_time)) {
        this.scheduled_dispatch_time = data().deepCopy(fields()[5].schema(), other.scheduled_dispatch_time);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.promised_delivery_date_time)) {
        this.promised_delivery_date_time = data().deepCopy(fields()[6].schema(), other.promised_delivery_date_time);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.location_id)) {
        this.location_id = data().deepCopy(fields()[7].schema(), other.location_id);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.location_name)) {
        this.location_name = data().deepCopy(fields()[8].schema(), other.location_name);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.cluster)) {
        this.cluster = data().deepCopy(fields()[9].schema(), other.cluster);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.metric_name)) {
        this.metric_name = data().deepCopy(fields()[10].schema(), other.metric_name);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.responsible_user_id)) {
        this.responsible_user_id = data().deepCopy(fields()[11].schema(), other.responsible_user_id);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.responsible_user_name)) {
        this.responsible_user_name = data().deepCopy(fields()[12].schema(), other.responsible_user_name);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.metric_created_at)) {
        this.metric_created_at = data().deepCopy(fields()[13].schema(), other.metric_created_at);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.metric_last_updated_at)) {
        this.metric_last_updated_at = data().deepCopy(fields()[14].schema(), other.metric_last_updated_at);
        fieldSetFlags()[14] = true;
      }
    }
    
    /**
     * Creates a Builder by copying an existing LinehaulNonOperational instance
     * @param other The existing instance to copy.
     */
    private Builder(autogen.avro.LinehaulNonOperational other) {
            super(autogen.avro.LinehaulNonOperational.SCHEMA$);
      // A null in a required string field of the record leaves that field unset here, so build()
      // fails until it is set again. Long fields always carry over, including the 0 held by a
      // record made with the no-arg constructor.
      if (isValidValue(fields()[0], other.id)) {
        this.id = data().deepCopy(fields()[0].schema(), other.id);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.cn_id)) {
        this.cn_id = data().deepCopy(fields()[1].schema(), other.cn_id);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.cnote)) {
        this.cnote = data().deepCopy(fields()[2].schema(), other.cnote);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.trip_id)) {
        this.trip_id = data().deepCopy(fields()[3].schema(), other.trip_id);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.route_id)) {
        this.route_id = data().deepCopy(fields()[4].schema(), other.route_id);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.scheduled_dispatch_time)) {
        this.scheduled_dispatch_time = data().deepCopy(fields()[5].schema(), other.scheduled_dispatch_time);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.promised_delivery_date_time)) {
        this.promised_delivery_date_time = data().deepCopy(fields()[6].schema(), other.promised_delivery_date_time);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.location_id)) {
        this.location_id = data().deepCopy(fields()[7].schema(), other.location_id);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.location_name)) {
        this.location_name = data().deepCopy(fields()[8].schema(), other.location_name);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.cluster)) {
        this.cluster = data().deepCopy(fields()[9].schema(), other.cluster);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.metric_name)) {
        this.metric_name = data().deepCopy(fields()[10].schema(), other.metric_name);
        fieldSetFlags()[10] = true;
      }
      // responsible_user_id and responsible_user_name accept null, so they are always carried over
      // and marked set, null included.
      if (isValidValue(fields()[11], other.responsible_user_id)) {
        this.responsible_user_id = data().deepCopy(fields()[11].schema(), other.responsible_user_id);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.responsible_user_name)) {
        this.responsible_user_name = data().deepCopy(fields()[12].schema(), other.responsible_user_name);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.metric_created_at)) {
        this.metric_created_at = data().deepCopy(fields()[13].schema(), other.metric_created_at);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.metric_last_updated_at)) {
        this.metric_last_updated_at = data().deepCopy(fields()[14].schema(), other.metric_last_updated_at);
        fieldSetFlags()[14] = true;
      }
    }

    /**
      * Gets the value of the 'id' field.
      * @return The value.
      */
    public java.lang.String getId() {
      return id;
    }

    /**
      * Sets the value of the 'id' field.
      * @param value The value of 'id'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setId(java.lang.String value) {
      // validate rejects null here because the field schema has neither a null branch nor a
      // default. The flag is set only after validation passes.
      validate(fields()[0], value);
      this.id = value;
      fieldSetFlags()[0] = true;
      return this; 
    }

    /**
      * Checks whether the 'id' field has been set.
      * @return True if the 'id' field has been set, false otherwise.
      */
    public boolean hasId() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'id' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearId() {
      // Unlike the clear methods of the long fields, the string clear methods also null the stored
      // value.
      id = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'cn_id' field.
      * @return The value.
      */
    public java.lang.Long getCnId() {
      // The stored value is returned boxed even when the field is unset or cleared. A result here
      // does not mean hasCnId() is true.
      return cn_id;
    }

    /**
      * Sets the value of the 'cn_id' field.
      * @param value The value of 'cn_id'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setCnId(long value) {
      // A primitive long cannot be null, so this validation always passes.
      validate(fields()[1], value);
      this.cn_id = value;
      fieldSetFlags()[1] = true;
      return this; 
    }

    /**
      * Checks whether the 'cn_id' field has been set.
      * @return True if the 'cn_id' field has been set, false otherwise.
      */
    public boolean hasCnId() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'cn_id' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearCnId() {
      // Only the flag is reset. The old value stays in cn_id, but build() ignores it and, since
      // this field has no default, fails until it is set again.
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'cnote' field.
      * @return The value.
      */
    public java.lang.String getCnote() {
      return cnote;
    }

    /**
      * Sets the value of the 'cnote' field.
      * @param value The value of 'cnote'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setCnote(java.lang.String value) {
      validate(fields()[2], value);
      this.cnote = value;
      fieldSetFlags()[2] = true;
      return this; 
    }

    /**
      * Checks whether the 'cnote' field has been set.
      * @return True if the 'cnote' field has been set, false otherwise.
      */
    public boolean hasCnote() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'cnote' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearCnote() {
      cnote = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'trip_id' field.
      * @return The value.
      */
    public java.lang.Long getTripId() {
      return trip_id;
    }

    /**
      * Sets the value of the 'trip_id' field.
      * @param value The value of 'trip_id'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setTripId(long value) {
      validate(fields()[3], value);
      this.trip_id = value;
      fieldSetFlags()[3] = true;
      return this; 
    }

    /**
      * Checks whether the 'trip_id' field has been set.
      * @return True if the 'trip_id' field has been set, false otherwise.
      */
    public boolean hasTripId() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'trip_id' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearTripId() {
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'route_id' field.
      * @return The value.
      */
    public java.lang.Long getRouteId() {
      return route_id;
    }

    /**
      * Sets the value of the 'route_id' field.
      * @param value The value of 'route_id'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setRouteId(long value) {
      validate(fields()[4], value);
      this.route_id = value;
      fieldSetFlags()[4] = true;
      return this; 
    }

    /**
      * Checks whether the 'route_id' field has been set.
      * @return True if the 'route_id' field has been set, false otherwise.
      */
    public boolean hasRouteId() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'route_id' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearRouteId() {
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'scheduled_dispatch_time' field.
      * @return The value.
      */
    public java.lang.Long getScheduledDispatchTime() {
      return scheduled_dispatch_time;
    }

    /**
      * Sets the value of the 'scheduled_dispatch_time' field.
      * @param value The value of 'scheduled_dispatch_time'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setScheduledDispatchTime(long value) {
      validate(fields()[5], value);
      this.scheduled_dispatch_time = value;
      fieldSetFlags()[5] = true;
      return this; 
    }

    /**
      * Checks whether the 'scheduled_dispatch_time' field has been set.
      * @return True if the 'scheduled_dispatch_time' field has been set, false otherwise.
      */
    public boolean hasScheduledDispatchTime() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'scheduled_dispatch_time' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearScheduledDispatchTime() {
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'promised_delivery_date_time' field.
      * @return The value.
      */
    public java.lang.Long getPromisedDeliveryDateTime() {
      return promised_delivery_date_time;
    }

    /**
      * Sets the value of the 'promised_delivery_date_time' field.
      * @param value The value of 'promised_delivery_date_time'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setPromisedDeliveryDateTime(long value) {
      validate(fields()[6], value);
      this.promised_delivery_date_time = value;
      fieldSetFlags()[6] = true;
      return this; 
    }

    /**
      * Checks whether the 'promised_delivery_date_time' field has been set.
      * @return True if the 'promised_delivery_date_time' field has been set, false otherwise.
      */
    public boolean hasPromisedDeliveryDateTime() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'promised_delivery_date_time' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearPromisedDeliveryDateTime() {
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'location_id' field.
      * @return The value.
      */
    public java.lang.Long getLocationId() {
      return location_id;
    }

    /**
      * Sets the value of the 'location_id' field.
      * @param value The value of 'location_id'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setLocationId(long value) {
      validate(fields()[7], value);
      this.location_id = value;
      fieldSetFlags()[7] = true;
      return this; 
    }

    /**
      * Checks whether the 'location_id' field has been set.
      * @return True if the 'location_id' field has been set, false otherwise.
      */
    public boolean hasLocationId() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'location_id' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearLocationId() {
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'location_name' field.
      * @return The value.
      */
    public java.lang.String getLocationName() {
      return location_name;
    }

    /**
      * Sets the value of the 'location_name' field.
      * @param value The value of 'location_name'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setLocationName(java.lang.String value) {
      validate(fields()[8], value);
      this.location_name = value;
      fieldSetFlags()[8] = true;
      return this; 
    }

    /**
      * Checks whether the 'location_name' field has been set.
      * @return True if the 'location_name' field has been set, false otherwise.
      */
    public boolean hasLocationName() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'location_name' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearLocationName() {
      location_name = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'cluster' field.
      * @return The value.
      */
    public java.lang.String getCluster() {
      return cluster;
    }

    /**
      * Sets the value of the 'cluster' field.
      * @param value The value of 'cluster'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setCluster(java.lang.String value) {
      validate(fields()[9], value);
      this.cluster = value;
      fieldSetFlags()[9] = true;
      return this; 
    }

    /**
      * Checks whether the 'cluster' field has been set.
      * @return True if the 'cluster' field has been set, false otherwise.
      */
    public boolean hasCluster() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'cluster' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearCluster() {
      cluster = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'metric_name' field.
      * @return The value.
      */
    public java.lang.String getMetricName() {
      return metric_name;
    }

    /**
      * Sets the value of the 'metric_name' field.
      * @param value The value of 'metric_name'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setMetricName(java.lang.String value) {
      validate(fields()[10], value);
      this.metric_name = value;
      fieldSetFlags()[10] = true;
      return this; 
    }

    /**
      * Checks whether the 'metric_name' field has been set.
      * @return True if the 'metric_name' field has been set, false otherwise.
      */
    public boolean hasMetricName() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'metric_name' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearMetricName() {
      metric_name = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
      * Gets the value of the 'responsible_user_id' field.
      * @return The value.
      */
    public java.lang.Long getResponsibleUserId() {
      return responsible_user_id;
    }

    /**
      * Sets the value of the 'responsible_user_id' field.
      * @param value The value of 'responsible_user_id'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setResponsibleUserId(java.lang.Long value) {
      // null passes validation because the schema field is a union with null.
      validate(fields()[11], value);
      this.responsible_user_id = value;
      fieldSetFlags()[11] = true;
      return this; 
    }

    /**
      * Checks whether the 'responsible_user_id' field has been set.
      * @return True if the 'responsible_user_id' field has been set, false otherwise.
      */
    public boolean hasResponsibleUserId() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'responsible_user_id' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearResponsibleUserId() {
      // After clearing, build() uses the schema default, null, instead of failing.
      responsible_user_id = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
      * Gets the value of the 'responsible_user_name' field.
      * @return The value.
      */
    public java.lang.String getResponsibleUserName() {
      return responsible_user_name;
    }

    /**
      * Sets the value of the 'responsible_user_name' field.
      * @param value The value of 'responsible_user_name'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setResponsibleUserName(java.lang.String value) {
      validate(fields()[12], value);
      this.responsible_user_name = value;
      fieldSetFlags()[12] = true;
      return this; 
    }

    /**
      * Checks whether the 'responsible_user_name' field has been set.
      * @return True if the 'responsible_user_name' field has been set, false otherwise.
      */
    public boolean hasResponsibleUserName() {
      return fieldSetFlags()[12];
    }


    /**
      * Clears the value of the 'responsible_user_name' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearResponsibleUserName() {
      // After clearing, build() uses the schema default, null, instead of failing.
      responsible_user_name = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /**
      * Gets the value of the 'metric_created_at' field.
      * @return The value.
      */
    public java.lang.Long getMetricCreatedAt() {
      return metric_created_at;
    }

    /**
      * Sets the value of the 'metric_created_at' field.
      * @param value The value of 'metric_created_at'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setMetricCreatedAt(long value) {
      validate(fields()[13], value);
      this.metric_created_at = value;
      fieldSetFlags()[13] = true;
      return this; 
    }

    /**
      * Checks whether the 'metric_created_at' field has been set.
      * @return True if the 'metric_created_at' field has been set, false otherwise.
      */
    public boolean hasMetricCreatedAt() {
      return fieldSetFlags()[13];
    }


    /**
      * Clears the value of the 'metric_created_at' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearMetricCreatedAt() {
      fieldSetFlags()[13] = false;
      return this;
    }

    /**
      * Gets the value of the 'metric_last_updated_at' field.
      * @return The value.
      */
    public java.lang.Long getMetricLastUpdatedAt() {
      return metric_last_updated_at;
    }

    /**
      * Sets the value of the 'metric_last_updated_at' field.
      * @param value The value of 'metric_last_updated_at'.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder setMetricLastUpdatedAt(long value) {
      validate(fields()[14], value);
      this.metric_last_updated_at = value;
      fieldSetFlags()[14] = true;
      return this; 
    }

    /**
      * Checks whether the 'metric_last_updated_at' field has been set.
      * @return True if the 'metric_last_updated_at' field has been set, false otherwise.
      */
    public boolean hasMetricLastUpdatedAt() {
      return fieldSetFlags()[14];
    }


    /**
      * Clears the value of the 'metric_last_updated_at' field.
      * @return This builder.
      */
    public autogen.avro.LinehaulNonOperational.Builder clearMetricLastUpdatedAt() {
      fieldSetFlags()[14] = false;
      return this;
    }

    @Override
    public LinehaulNonOperational build() {
      // Any field left unset falls back to its schema default. Only fields 11 and 12 have one
      // (null). For any other unset field defaultValue fails and the failure is rethrown below, so
      // all thirteen required fields must be set before build().
      try {
        // The no-arg constructor applies no schema defaults, so every field is assigned explicitly
        // from the builder or from its default.
        LinehaulNonOperational record = new LinehaulNonOperational();
        record.id = fieldSetFlags()[0] ? this.id : (java.lang.String) defaultValue(fields()[0]);
        // this.cn_id is a primitive long, so the conditional unboxes the Long default. When the
        // flag is false, the defaultValue call already fails because this field has no default.
        record.cn_id = fieldSetFlags()[1] ? this.cn_id : (java.lang.Long) defaultValue(fields()[1]);
        record.cnote = fieldSetFlags()[2] ? this.cnote : (java.lang.String) defaultValue(fields()[2]);
        record.trip_id = fieldSetFlags()[3] ? this.trip_id : (java.lang.Long) defaultValue(fields()[3]);
        record.route_id = fieldSetFlags()[4] ? this.route_id : (java.lang.Long) defaultValue(fields()[4]);
        record.scheduled_dispatch_time = fieldSetFlags()[5] ? this.scheduled_dispatch_time : (java.lang.Long) defaultValue(fields()[5]);
        record.promised_delivery_date_time = fieldSetFlags()[6] ? this.promised_delivery_date_time : (java.lang.Long) defaultValue(fields()[6]);
        record.location_id = fieldSetFlags()[7] ? this.location_id : (java.lang.Long) defaultValue(fields()[7]);
        record.location_name = fieldSetFlags()[8] ? this.location_name : (java.lang.String) defaultValue(fields()[8]);
        record.cluster = fieldSetFlags()[9] ? this.cluster : (java.lang.String) defaultValue(fields()[9]);
        record.metric_name = fieldSetFlags()[10] ? this.metric_name : (java.lang.String) defaultValue(fields()[10]);
        // An unset responsible_user_id becomes null from the schema default instead of failing.
        record.responsible_user_id = fieldSetFlags()[11] ? this.responsible_user_id : (java.lang.Long) defaultValue(fields()[11]);
        record.responsible_user_name = fieldSetFlags()[12] ? this.responsible_user_name : (java.lang.String) defaultValue(fields()[12]);
        record.metric_created_at = fieldSetFlags()[13] ? this.metric_created_at : (java.lang.Long) defaultValue(fields()[13]);
        record.metric_last_updated_at = fieldSetFlags()[14] ? this.metric_last_updated_at : (java.lang.Long) defaultValue(fields()[14]);
        return record;
      } catch (Exception e) {
        // This wraps every failure, including a required field that was never set, so callers only
        // ever see AvroRuntimeException from build().
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * Static initializers run in textual order, so this writer must stay below SCHEMA$. Declared
   * above it, the writer would be built with a null schema.
   */
  private static final org.apache.avro.io.DatumWriter
    WRITER$ = new org.apache.avro.specific.SpecificDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Only the binary encoding of the field values is written, in schema order, with no schema
    // alongside it. readExternal on the other side therefore works only with an identical SCHEMA$.
    WRITER$.write(this, org.apache.avro.specific.SpecificData.getEncoder(out));
  }

  /**
   * The same ordering rule as WRITER$ applies here. One reader instance is shared by every record
   * of this class.
   */
  private static final org.apache.avro.io.DatumReader
    READER$ = new org.apache.avro.specific.SpecificDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // This reads into the existing instance through put and overwrites every field. A stream
    // written with a different field order or different types is decoded wrongly or fails.
    READER$.read(this, org.apache.avro.specific.SpecificData.getDecoder(in));
  }

}
