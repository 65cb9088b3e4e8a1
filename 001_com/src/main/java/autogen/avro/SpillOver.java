package autogen.avro;

/**
 * Generated Avro specific record. The public fields, the accessors, the Builder and the
 * Externalizable hooks all read and write the same storage, in the field order fixed by SCHEMA$.
 */
@org.apache.avro.specific.AvroGenerated
public class SpillOver extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Java serialization still compares this number for this Externalizable class. Changing it makes
   * streams written before the change fail with InvalidClassException.
   */
  private static final long serialVersionUID = -3193697216057974354L;
  /**
   * Field order in this schema fixes the index of every field, from id at 0 to spillOverStatus at
   * 20, 21 in all. get, put, fields()[i] and fieldSetFlags()[i] all depend on that order. A field
   * added, removed or moved here must be matched in every switch and builder index below. The
   * "avro.java.string":"String" property makes readers hand back java.lang.String rather than
   * Utf8, which is what the String casts in put rely on. A ["null", X] union with default null
   * maps to a boxed field that may hold null. A bare long or int maps to a primitive that cannot.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"SpillOver\",\"namespace\":\"autogen.avro\",\"fields\":[{\"name\":\"id\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cn_id\",\"type\":\"long\"},{\"name\":\"cnote\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"trip_id\",\"type\":\"long\"},{\"name\":\"promised_delivery_date_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"location_id\",\"type\":\"long\"},{\"name\":\"to_location_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"from_location_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"location_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cpb_category\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"is_autoplanned\",\"type\":\"int\",\"default\":\"1\"},{\"name\":\"cluster\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"default\":\"\"},{\"name\":\"metric_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"reason\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"situation\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"remarks\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"responsible_user_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"responsible_user_name\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"metric_created_at\",\"type\":\"long\"},{\"name\":\"metric_last_updated_at\",\"type\":\"long\"},{\"name\":\"spillOverStatus\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"default\":\"CANDIDATE\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  @Deprecated public java.lang.String id;
  /**
   * This field is primitive because its schema type is a bare long, so it reads 0 until assigned
   * and can never be null. trip_id, location_id, is_autoplanned, metric_created_at and
   * metric_last_updated_at follow the same rule.
   */
  @Deprecated public long cn_id;
  @Deprecated public java.lang.String cnote;
  @Deprecated public long trip_id;
  /**
   * This field is boxed because the schema union allows null, and null is encoded as the null
   * branch of the union.
   */
  @Deprecated public java.lang.Long promised_delivery_date_time;
  @Deprecated public long location_id;
  @Deprecated public java.lang.Long to_location_id;
  @Deprecated public java.lang.Long from_location_id;
  @Deprecated public java.lang.String location_name;
  @Deprecated public java.lang.String cpb_category;
  @Deprecated public int is_autoplanned;
  @Deprecated public java.lang.String cluster;
  @Deprecated public java.lang.String metric_name;
  @Deprecated public java.lang.String reason;
  @Deprecated public java.lang.String situation;
  @Deprecated public java.lang.String remarks;
  @Deprecated public java.lang.Long responsible_user_id;
  @Deprecated public java.lang.String responsible_user_name;
  @Deprecated public long metric_created_at;
  @Deprecated public long metric_last_updated_at;
  /**
   * new SpillOver() leaves this null. The schema default CANDIDATE is applied only by
   * Builder.build() when the field is unset.
   */
  @Deprecated public java.lang.String spillOverStatus;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>. 
   */
  public SpillOver() {}

  /**
   * All-args constructor.
   */
  public SpillOver(java.lang.String id, java.lang.Long cn_id, java.lang.String cnote, java.lang.Long trip_id, java.lang.Long promised_delivery_date_time, java.lang.Long location_id, java.lang.Long to_location_id, java.lang.Long from_location_id, java.lang.String location_name, java.lang.String cpb_category, java.lang.Integer is_autoplanned, java.lang.String cluster, java.lang.String metric_name, java.lang.String reason, java.lang.String situation, java.lang.String remarks, java.lang.Long responsible_user_id, java.lang.String responsible_user_name, java.lang.Long metric_created_at, java.lang.Long metric_last_updated_at, java.lang.String spillOverStatus) {
    // The Long and Integer parameters are auto-unboxed into the primitive fields cn_id, trip_id,
    // location_id, is_autoplanned, metric_created_at and metric_last_updated_at. Passing null for
    // any of them throws NullPointerException. No schema check and no default is applied here.
    this.id = id;
    this.cn_id = cn_id;
    this.cnote = cnote;
    this.trip_id = trip_id;
    this.promised_delivery_date_time = promised_delivery_date_time;
    this.location_id = location_id;
    this.to_location_id = to_location_id;
    this.from_location_id = from_location_id;
    this.location_name = location_name;
    this.cpb_category = cpb_category;
    this.is_autoplanned = is_autoplanned;
    this.cluster = cluster;
    this.metric_name = metric_name;
    this.reason = reason;
    this.situation = situation;
    this.remarks = remarks;
    this.responsible_user_id = responsible_user_id;
    this.responsible_user_name = responsible_user_name;
    this.metric_created_at = metric_created_at;
    this.metric_last_updated_at = metric_last_updated_at;
    this.spillOverStatus = spillOverStatus;
  }

  /**
   * Every instance returns the same SCHEMA$, and the library maps get and put indices to fields
   * through it.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    // The index is the schema position. Primitive fields come back boxed, so get(1) returns a Long
    // and never null.
    switch (field$) {
    case 0: return id;
    case 1: return cn_id;
    case 2: return cnote;
    case 3: return trip_id;
    case 4: return promised_delivery_date_time;
    case 5: return location_id;
    case 6: return to_location_id;
    case 7: return from_location_id;
    case 8: return location_name;
    case 9: return cpb_category;
    case 10: return is_autoplanned;
    case 11: return cluster;
    case 12: return metric_name;
    case 13: return reason;
    case 14: return situation;
    case 15: return remarks;
    case 16: return responsible_user_id;
    case 17: return responsible_user_name;
    case 18: return metric_created_at;
    case 19: return metric_last_updated_at;
    case 20: return spillOverStatus;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Each cast must match the schema type. A Utf8 where String is expected, or an Integer for a
    // long field, fails with ClassCastException. Casting to Long or Integer and then unboxing
    // means a null for a primitive field throws NullPointerException instead of being stored. Any
    // index outside 0..20 throws AvroRuntimeException.
    switch (field$) {
    case 0: id = (java.lang.String)value$; break;
    case 1: cn_id = (java.lang.Long)value$; break;
    case 2: cnote = (java.lang.String)value$; break;
    case 3: trip_id = (java.lang.Long)value$; break;
    case 4: promised_delivery_date_time = (java.lang.Long)value$; break;
    case 5: location_id = (java.lang.Long)value$; break;
    case 6: to_location_id = (java.lang.Long)value$; break;
    case 7: from_location_id = (java.lang.Long)value$; break;
    case 8: location_name = (java.lang.String)value$; break;
    case 9: cpb_category = (java.lang.String)value$; break;
    case 10: is_autoplanned = (java.lang.Integer)value$; break;
    case 11: cluster = (java.lang.String)value$; break;
    case 12: metric_name = (java.lang.String)value$; break;
    case 13: reason = (java.lang.String)value$; break;
    case 14: situation = (java.lang.String)value$; break;
    case 15: remarks = (java.lang.String)value$; break;
    case 16: responsible_user_id = (java.lang.Long)value$; break;
    case 17: responsible_user_name = (java.lang.String)value$; break;
    case 18: metric_created_at = (java.lang.Long)value$; break;
    case 19: metric_last_updated_at = (java.lang.Long)value$; break;
    case 20: spillOverStatus = (java.lang.String)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'id' field.
   */
  public java.lang.String getId() {
    return id;
  }

  /**
   * Sets the value of the 'id' field.
   * @param value the value to set.
   */
  public void setId(java.lang.String value) {
    this.id = value;
  }

  /**
   * Gets the value of the 'cn_id' field.
   */
  public java.lang.Long getCnId() {
    // Boxes the primitive, so this getter never returns null.
    return cn_id;
  }

  /**
   * Sets the value of the 'cn_id' field.
   * @param value the value to set.
   */
  public void setCnId(java.lang.Long value) {
    // The argument is unboxed, so null throws NullPointerException. The other primitive setters on
    // the record behave the same way.
    this.cn_id = value;
  }

  /**
   * Gets the value of the 'cnote' field.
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
   * Gets the value of the 'promised_delivery_date_time' field.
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
   * Gets the value of the 'to_location_id' field.
   */
  public java.lang.Long getToLocationId() {
    return to_location_id;
  }

  /**
   * Sets the value of the 'to_location_id' field.
   * @param value the value to set.
   */
  public void setToLocationId(java.lang.Long value) {
    this.to_location_id = value;
  }

  /**
   * Gets the value of the 'from_location_id' field.
   */
  public java.lang.Long getFromLocationId() {
    return from_location_id;
  }

  /**
   * Sets the value of the 'from_location_id' field.
   * @param value the value to set.
   */
  public void setFromLocationId(java.lang.Long value) {
    this.from_location_id = value;
  }

  /**
   * Gets the value of the 'location_name' field.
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
   * Gets the value of the 'cpb_category' field.
   */
  public java.lang.String getCpbCategory() {
    return cpb_category;
  }

  /**
   * Sets the value of the 'cpb_category' field.
   * @param value the value to set.
   */
  public void setCpbCategory(java.lang.String value) {
    this.cpb_category = value;
  }

  /**
   * Gets the value of the 'is_autoplanned' field.
   */
  public java.lang.Integer getIsAutoplanned() {
    return is_autoplanned;
  }

  /**
   * Sets the value of the 'is_autoplanned' field.
   * @param value the value to set.
   */
  public void setIsAutoplanned(java.lang.Integer value) {
    this.is_autoplanned = value;
  }

  /**
   * Gets the value of the 'cluster' field.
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
   * Gets the value of the 'reason' field.
   */
  public java.lang.String getReason() {
    return reason;
  }

  /**
   * Sets the value of the 'reason' field.
   * @param value the value to set.
   */
  public void setReason(java.lang.String value) {
    this.reason = value;
  }

  /**
   * Gets the value of the 'situation' field.
   */
  public java.lang.String getSituation() {
    return situation;
  }

  /**
   * Sets the value of the 'situation' field.
   * @param value the value to set.
   */
  public void setSituation(java.lang.String value) {
    this.situation = value;
  }

  /**
   * Gets the value of the 'remarks' field.
   */
  public java.lang.String getRemarks() {
    return remarks;
  }

  /**
   * Sets the value of the 'remarks' field.
   * @param value the value to set.
   */
  public void setRemarks(java.lang.String value) {
    this.remarks = value;
  }

  /**
   * Gets the value of the 'responsible_user_id' field.
   */
  public java.lang.Long getResponsibleUserId() {
    return responsible_user_id;
  }

  /**
   * Sets the value of the 'responsible_user_id' field.
   * @param value the value to set.
   */
  public void setResponsibleUserId(java.lang.Long value) {
    this.responsible_user_id = value;
  }

  /**
   * Gets the value of the 'responsible_user_name' field.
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
   * Gets the value of the 'spillOverStatus' field.
   */
  public java.lang.String getSpillOverStatus() {
    return spillOverStatus;
  }

  /**
   * Sets the value of the 'spillOverStatus' field.
   * @param value the value to set.
   */
  public void setSpillOverStatus(java.lang.String value) {
    this.spillOverStatus = value;
  }

  /** Creates a new SpillOver RecordBuilder */
  public static autogen.avro.SpillOver.Builder newBuilder() {
    // Every field starts unset, and build() fills the unset ones from schema defaults.
    return new autogen.avro.SpillOver.Builder();
  }
  
  /** Creates a new SpillOver RecordBuilder by copying an existing Builder */
  public static autogen.avro.SpillOver.Builder newBuilder(autogen.avro.SpillOver.Builder other) {
    // Copies the other builder's values and set-flags. Later changes to either builder do not
    // affect the other.
    return new autogen.avro.SpillOver.Builder(other);
  }
  
  /** Creates a new SpillOver RecordBuilder by copying an existing SpillOver instance */
  public static autogen.avro.SpillOver.Builder newBuilder(autogen.avro.SpillOver other) {
    // Only fields whose current value is valid for the schema are marked set.
    return new autogen.avro.SpillOver.Builder(other);
  }
  
  /**
   * RecordBuilder for SpillOver instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<SpillOver>
    implements org.apache.avro.data.RecordBuilder<SpillOver> {

    /**
     * These are the builder's own values. A value counts for build() only while its
     * fieldSetFlags() entry is true.
     */
    private java.lang.String id;
    private long cn_id;
    private java.lang.String cnote;
    private long trip_id;
    private java.lang.Long promised_delivery_date_time;
    private long location_id;
    private java.lang.Long to_location_id;
    private java.lang.Long from_location_id;
    private java.lang.String location_name;
    private java.lang.String cpb_category;
    private int is_autoplanned;
    private java.lang.String cluster;
    private java.lang.String metric_name;
    private java.lang.String reason;
    private java.lang.String situation;
    private java.lang.String remarks;
    private java.lang.Long responsible_user_id;
    private java.lang.String responsible_user_name;
    private long metric_created_at;
    private long metric_last_updated_at;
    private java.lang.String spillOverStatus;

    /** Creates a new Builder */
    private Builder() {
      // All 21 set-flags start false, so build() takes the schema default for anything not set
      // afterwards.
      super(autogen.avro.SpillOver.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(autogen.avro.SpillOver.Builder other) {
      // super(other) carries over the schema, the field list and a copy of the set-flags. Each
      // block below copies a value only when it is valid for its field.
      super(other);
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
      if (isValidValue(fields()[4], other.promised_delivery_date_time)) {
        this.promised_delivery_date_time = data().deepCopy(fields()[4].schema(), other.promised_delivery_date_time);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.location_id)) {
        this.location_id = data().deepCopy(fields()[5].schema(), other.location_id);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.to_location_id)) {
        this.to_location_id = data().deepCopy(fields()[6].schema(), other.to_location_id);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.from_location_id)) {
        this.from_location_id = data().deepCopy(fields()[7].schema(), other.from_location_id);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.location_name)) {
        this.location_name = data().deepCopy(fields()[8].schema(), other.location_name);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.cpb_category)) {
        this.cpb_category = data().deepCopy(fields()[9].schema(), other.cpb_category);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.is_autoplanned)) {
        this.is_autoplanned = data().deepCopy(fields()[10].schema(), other.is_autoplanned);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.cluster)) {
        this.cluster = data().deepCopy(fields()[11].schema(), other.cluster);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.metric_name)) {
        this.metric_name = data().deepCopy(fields()[12].schema(), other.metric_name);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.reason)) {
        this.reason = data().deepCopy(fields()[13].schema(), other.reason);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.situation)) {
        this.situation = data().deepCopy(fields()[14].schema(), other.situation);
        fieldSetFlags()[14] = true;
      }
      if (isValidValue(fields()[15], other.remarks)) {
        this.remarks = data().deepCopy(fields()[15].schema(), other.remarks);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.responsible_user_id)) {
        this.responsible_user_id = data().deepCopy(fields()[16].schema(), other.responsible_user_id);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.responsible_user_name)) {
        this.responsible_user_name = data().deepCopy(fields()[17].schema(), other.responsible_user_name);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.metric_created_at)) {
        this.metric_created_at = data().deepCopy(fields()[18].schema(), other.metric_created_at);
        fieldSetFlags()[18] = true;
      }
      if (isValidValue(fields()[19], other.metric_last_updated_at)) {
        this.metric_last_updated_at = data().deepCopy(fields()[19].schema(), other.metric_last_updated_at);
        fieldSetFlags()[19] = true;
      }
      if (isValidValue(fields()[20], other.spillOverStatus)) {
        this.spillOverStatus = data().deepCopy(fields()[20].schema(), other.spillOverStatus);
        fieldSetFlags()[20] = true;
      }
    }
    
    /** Creates a Builder by copying an existing SpillOver instance */
    private Builder(autogen.avro.SpillOver other) {
            // This starts from the schema with every flag false. Only values that pass
            // isValidValue become set.
            super(autogen.avro.SpillOver.SCHEMA$);
      // A null id fails isValidValue because id is a plain string, not a nullable union. The flag
      // then stays false, and build() fails later because id has no default.
      if (isValidValue(fields()[0], other.id)) {
        this.id = data().deepCopy(fields()[0].schema(), other.id);
        fieldSetFlags()[0] = true;
      }
      // A primitive is never null, so cn_id and the other primitive fields are always marked set
      // here. A record made with new SpillOver() and never assigned copies as 0.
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
      if (isValidValue(fields()[4], other.promised_delivery_date_time)) {
        this.promised_delivery_date_time = data().deepCopy(fields()[4].schema(), other.promised_delivery_date_time);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.location_id)) {
        this.location_id = data().deepCopy(fields()[5].schema(), other.location_id);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.to_location_id)) {
        this.to_location_id = data().deepCopy(fields()[6].schema(), other.to_location_id);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.from_location_id)) {
        this.from_location_id = data().deepCopy(fields()[7].schema(), other.from_location_id);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.location_name)) {
        this.location_name = data().deepCopy(fields()[8].schema(), other.location_name);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.cpb_category)) {
        this.cpb_category = data().deepCopy(fields()[9].schema(), other.cpb_category);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.is_autoplanned)) {
        this.is_autoplanned = data().deepCopy(fields()[10].schema(), other.is_autoplanned);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.cluster)) {
        this.cluster = data().deepCopy(fields()[11].schema(), other.cluster);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.metric_name)) {
        this.metric_name = data().deepCopy(fields()[12].schema(), other.metric_name);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.reason)) {
        this.reason = data().deepCopy(fields()[13].schema(), other.reason);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.situation)) {
        this.situation = data().deepCopy(fields()[14].schema(), other.situation);
        fieldSetFlags()[14] = true;
      }
      if (isValidValue(fields()[15], other.remarks)) {
        this.remarks = data().deepCopy(fields()[15].schema(), other.remarks);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.responsible_user_id)) {
        this.responsible_user_id = data().deepCopy(fields()[16].schema(), other.responsible_user_id);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.responsible_user_name)) {
        this.responsible_user_name = data().deepCopy(fields()[17].schema(), other.responsible_user_name);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.metric_created_at)) {
        this.metric_created_at = data().deepCopy(fields()[18].schema(), other.metric_created_at);
        fieldSetFlags()[18] = true;
      }
      if (isValidValue(fields()[19], other.metric_last_updated_at)) {
        this.metric_last_updated_at = data().deepCopy(fields()[19].schema(), other.metric_last_updated_at);
        fieldSetFlags()[19] = true;
      }
      // A null spillOverStatus is not valid for its plain string schema, so it is left unset.
      // build() then yields CANDIDATE rather than null.
      if (isValidValue(fields()[20], other.spillOverStatus)) {
        this.spillOverStatus = data().deepCopy(fields()[20].schema(), other.spillOverStatus);
        fieldSetFlags()[20] = true;
      }
    }

    /** Gets the value of the 'id' field */
    public java.lang.String getId() {
      return id;
    }
    
    /** Sets the value of the 'id' field */
    public autogen.avro.SpillOver.Builder setId(java.lang.String value) {
      // validate rejects null because id is not a nullable union. The field and its flag change
      // only when the check passes.
      validate(fields()[0], value);
      this.id = value;
      fieldSetFlags()[0] = true;
      return this; 
    }
    
    /** Checks whether the 'id' field has been set */
    public boolean hasId() {
      return fieldSetFlags()[0];
    }
    
    /** Clears the value of the 'id' field */
    public autogen.avro.SpillOver.Builder clearId() {
      // After clearing, build() looks for a schema default. id has none, so build() fails until id
      // is set again.
      id = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'cn_id' field */
    public java.lang.Long getCnId() {
      return cn_id;
    }
    
    /** Sets the value of the 'cn_id' field */
    public autogen.avro.SpillOver.Builder setCnId(long value) {
      // A long argument can never be null, so this validate call always passes.
      validate(fields()[1], value);
      this.cn_id = value;
      fieldSetFlags()[1] = true;
      return this; 
    }
    
    /** Checks whether the 'cn_id' field has been set */
    public boolean hasCnId() {
      return fieldSetFlags()[1];
    }
    
    /** Clears the value of the 'cn_id' field */
    public autogen.avro.SpillOver.Builder clearCnId() {
      // Only the flag is reset, so the old number stays in cn_id and getCnId() still returns it.
      // build() ignores that number once the flag is false, and since cn_id has no default,
      // build() then fails. The other primitive clear methods behave the same way.
      fieldSetFlags()[1] = false;
      return this;
    }

    /** Gets the value of the 'cnote' field */
    public java.lang.String getCnote() {
      return cnote;
    }
    
    /** Sets the value of the 'cnote' field */
    public autogen.avro.SpillOver.Builder setCnote(java.lang.String value) {
      validate(fields()[2], value);
      this.cnote = value;
      fieldSetFlags()[2] = true;
      return this; 
    }
    
    /** Checks whether the 'cnote' field has been set */
    public boolean hasCnote() {
      return fieldSetFlags()[2];
    }
    
    /** Clears the value of the 'cnote' field */
    public autogen.avro.SpillOver.Builder clearCnote() {
      // After clearing, build() yields null, which is the schema default for cnote.
      cnote = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /** Gets the value of the 'trip_id' field */
    public java.lang.Long getTripId() {
      return trip_id;
    }
    
    /** Sets the value of the 'trip_id' field */
    public autogen.avro.SpillOver.Builder setTripId(long value) {
      validate(fields()[3], value);
      this.trip_id = value;
      fieldSetFlags()[3] = true;
      return this; 
    }
    
    /** Checks whether the 'trip_id' field has been set */
    public boolean hasTripId() {
      return fieldSetFlags()[3];
    }
    
    /** Clears the value of the 'trip_id' field */
    public autogen.avro.SpillOver.Builder clearTripId() {
      fieldSetFlags()[3] = false;
      return this;
    }

    /** Gets the value of the 'promised_delivery_date_time' field */
    public java.lang.Long getPromisedDeliveryDateTime() {
      return promised_delivery_date_time;
    }
    
    /** Sets the value of the 'promised_delivery_date_time' field */
    public autogen.avro.SpillOver.Builder setPromisedDeliveryDateTime(java.lang.Long value) {
      // null is accepted here because the field is a ["null","long"] union.
      validate(fields()[4], value);
      this.promised_delivery_date_time = value;
      fieldSetFlags()[4] = true;
      return this; 
    }
    
    /** Checks whether the 'promised_delivery_date_time' field has been set */
    public boolean hasPromisedDeliveryDateTime() {
      return fieldSetFlags()[4];
    }
    
    /** Clears the value of the 'promised_delivery_date_time' field */
    public autogen.avro.SpillOver.Builder clearPromisedDeliveryDateTime() {
      promised_delivery_date_time = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /** Gets the value of the 'location_id' field */
    public java.lang.Long getLocationId() {
      return location_id;
    }
    
    /** Sets the value of the 'location_id' field */
    public autogen.avro.SpillOver.Builder setLocationId(long value) {
      validate(fields()[5], value);
      this.location_id = value;
      fieldSetFlags()[5] = true;
      return this; 
    }
    
    /** Checks whether the 'location_id' field has been set */
    public boolean hasLocationId() {
      return fieldSetFlags()[5];
    }
    
    /** Clears the value of the 'location_id' field */
    public autogen.avro.SpillOver.Builder clearLocationId() {
      fieldSetFlags()[5] = false;
      return this;
    }

    /** Gets the value of the 'to_location_id' field */
    public java.lang.Long getToLocationId() {
      return to_location_id;
    }
    
    /** Sets the value of the 'to_location_id' field */
    public autogen.avro.SpillOver.Builder setToLocationId(java.lang.Long value) {
      validate(fields()[6], value);
      this.to_location_id = value;
      fieldSetFlags()[6] = true;
      return this; 
    }
    
    /** Checks whether the 'to_location_id' field has been set */
    public boolean hasToLocationId() {
      return fieldSetFlags()[6];
    }
    
    /** Clears the value of the 'to_location_id' field */
    public autogen.avro.SpillOver.Builder clearToLocationId() {
      to_location_id = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /** Gets the value of the 'from_location_id' field */
    public java.lang.Long getFromLocationId() {
      return from_location_id;
    }
    
    /** Sets the value of the 'from_location_id' field */
    public autogen.avro.SpillOver.Builder setFromLocationId(java.lang.Long value) {
      validate(fields()[7], value);
      this.from_location_id = value;
      fieldSetFlags()[7] = true;
      return this; 
    }
    
    /** Checks whether the 'from_location_id' field has been set */
    public boolean hasFromLocationId() {
      return fieldSetFlags()[7];
    }
    
    /** Clears the value of the 'from_location_id' field */
    public autogen.avro.SpillOver.Builder clearFromLocationId() {
      from_location_id = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /** Gets the value of the 'location_name' field */
    public java.lang.String getLocationName() {
      return location_name;
    }
    
    /** Sets the value of the 'location_name' field */
    public autogen.avro.SpillOver.Builder setLocationName(java.lang.String value) {
      validate(fields()[8], value);
      this.location_name = value;
      fieldSetFlags()[8] = true;
      return this; 
    }
    
    /** Checks whether the 'location_name' field has been set */
    public boolean hasLocationName() {
      return fieldSetFlags()[8];
    }
    
    /** Clears the value of the 'location_name' field */
    public autogen.avro.SpillOver.Builder clearLocationName() {
      location_name = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /** Gets the value of the 'cpb_category' field */
    public java.lang.String getCpbCategory() {
      return cpb_category;
    }
    
    /** Sets the value of the 'cpb_category' field */
    public autogen.avro.SpillOver.Builder setCpbCategory(java.lang.String value) {
      validate(fields()[9], value);
      this.cpb_category = value;
      fieldSetFlags()[9] = true;
      return this; 
    }
    
    /** Checks whether the 'cpb_category' field has been set */
    public boolean hasCpbCategory() {
      return fieldSetFlags()[9];
    }
    
    /** Clears the value of the 'cpb_category' field */
    public autogen.avro.SpillOver.Builder clearCpbCategory() {
      cpb_category = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /** Gets the value of the 'is_autoplanned' field */
    public java.lang.Integer getIsAutoplanned() {
      // Returns the primitive boxed, so this is never null, even while the field is unset.
      return is_autoplanned;
    }
    
    /** Sets the value of the 'is_autoplanned' field */
    public autogen.avro.SpillOver.Builder setIsAutoplanned(int value) {
      validate(fields()[10], value);
      this.is_autoplanned = value;
      fieldSetFlags()[10] = true;
      return this; 
    }
    
    /** Checks whether the 'is_autoplanned' field has been set */
    public boolean hasIsAutoplanned() {
      return fieldSetFlags()[10];
    }
    
    /** Clears the value of the 'is_autoplanned' field */
    public autogen.avro.SpillOver.Builder clearIsAutoplanned() {
      // The value still held here is ignored by build(), which asks the schema for a default
      // instead.
      fieldSetFlags()[10] = false;
      return this;
    }

    /** Gets the value of the 'cluster' field */
    public java.lang.String getCluster() {
      return cluster;
    }
    
    /** Sets the value of the 'cluster' field */
    public autogen.avro.SpillOver.Builder setCluster(java.lang.String value) {
      validate(fields()[11], value);
      this.cluster = value;
      fieldSetFlags()[11] = true;
      return this; 
    }
    
    /** Checks whether the 'cluster' field has been set */
    public boolean hasCluster() {
      return fieldSetFlags()[11];
    }
    
    /** Clears the value of the 'cluster' field */
    public autogen.avro.SpillOver.Builder clearCluster() {
      // After clearing, build() takes the schema default for cluster instead of null.
      cluster = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /** Gets the value of the 'metric_name' field */
    public java.lang.String getMetricName() {
      return metric_name;
    }
    
    /** Sets the value of the 'metric_name' field */
    public autogen.avro.SpillOver.Builder setMetricName(java.lang.String value) {
      validate(fields()[12], value);
      this.metric_name = value;
      fieldSetFlags()[12] = true;
      return this; 
    }
    
    /** Checks whether the 'metric_name' field has been set */
    public boolean hasMetricName() {
      return fieldSetFlags()[12];
    }
    
    /** Clears the value of the 'metric_name' field */
    public autogen.avro.SpillOver.Builder clearMetricName() {
      metric_name = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /** Gets the value of the 'reason' field */
    public java.lang.String getReason() {
      return reason;
    }
    
    /** Sets the value of the 'reason' field */
    public autogen.avro.SpillOver.Builder setReason(java.lang.String value) {
      validate(fields()[13], value);
      this.reason = value;
      fieldSetFlags()[13] = true;
      return this; 
    }
    
    /** Checks whether the 'reason' field has been set */
    public boolean hasReason() {
      return fieldSetFlags()[13];
    }
    
    /** Clears the value of the 'reason' field */
    public autogen.avro.SpillOver.Builder clearReason() {
      reason = null;
      fieldSetFlags()[13] = false;
      return this;
    }

    /** Gets the value of the 'situation' field */
    public java.lang.String getSituation() {
      return situation;
    }
    
    /** Sets the value of the 'situation' field */
    public autogen.avro.SpillOver.Builder setSituation(java.lang.String value) {
      validate(fields()[14], value);
      this.situation = value;
      fieldSetFlags()[14] = true;
      return this; 
    }
    
    /** Checks whether the 'situation' field has been set */
    public boolean hasSituation() {
      return fieldSetFlags()[14];
    }
    
    /** Clears the value of the 'situation' field */
    public autogen.avro.SpillOver.Builder clearSituation() {
      situation = null;
      fieldSetFlags()[14] = false;
      return this;
    }

    /** Gets the value of the 'remarks' field */
    public java.lang.String getRemarks() {
      return remarks;
    }
    
    /** Sets the value of the 'remarks' field */
    public autogen.avro.SpillOver.Builder setRemarks(java.lang.String value) {
      validate(fields()[15], value);
      this.remarks = value;
      fieldSetFlags()[15] = true;
      return this; 
    }
    
    /** Checks whether the 'remarks' field has been set */
    public boolean hasRemarks() {
      return fieldSetFlags()[15];
    }
    
    /** Clears the value of the 'remarks' field */
    public autogen.avro.SpillOver.Builder clearRemarks() {
      remarks = null;
      fieldSetFlags()[15] = false;
      return this;
    }

    /** Gets the value of the 'responsible_user_id' field */
    public java.lang.Long getResponsibleUserId() {
      return responsible_user_id;
    }
    
    /** Sets the value of the 'responsible_user_id' field */
    public autogen.avro.SpillOver.Builder setResponsibleUserId(java.lang.Long value) {
      validate(fields()[16], value);
      this.responsible_user_id = value;
      fieldSetFlags()[16] = true;
      return this; 
    }
    
    /** Checks whether the 'responsible_user_id' field has been set */
    public boolean hasResponsibleUserId() {
      return fieldSetFlags()[16];
    }
    
    /** Clears the value of the 'responsible_user_id' field */
    public autogen.avro.SpillOver.Builder clearResponsibleUserId() {
      responsible_user_id = null;
      fieldSetFlags()[16] = false;
      return this;
    }

    /** Gets the value of the 'responsible_user_name' field */
    public java.lang.String getResponsibleUserName() {
      return responsible_user_name;
    }
    
    /** Sets the value of the 'responsible_user_name' field */
    public autogen.avro.SpillOver.Builder setResponsibleUserName(java.lang.String value) {
      validate(fields()[17], value);
      this.responsible_user_name = value;
      fieldSetFlags()[17] = true;
      return this; 
    }
    
    /** Checks whether the 'responsible_user_name' field has been set */
    public boolean hasResponsibleUserName() {
      return fieldSetFlags()[17];
    }
    
    /** Clears the value of the 'responsible_user_name' field */
    public autogen.avro.SpillOver.Builder clearResponsibleUserName() {
      responsible_user_name = null;
      fieldSetFlags()[17] = false;
      return this;
    }

    /** Gets the value of the 'metric_created_at' field */
    public java.lang.Long getMetricCreatedAt() {
      return metric_created_at;
    }
    
    /** Sets the value of the 'metric_created_at' field */
    public autogen.avro.SpillOver.Builder setMetricCreatedAt(long value) {
      validate(fields()[18], value);
      this.metric_created_at = value;
      fieldSetFlags()[18] = true;
      return this; 
    }
    
    /** Checks whether the 'metric_created_at' field has been set */
    public boolean hasMetricCreatedAt() {
      return fieldSetFlags()[18];
    }
    
    /** Clears the value of the 'metric_created_at' field */
    public autogen.avro.SpillOver.Builder clearMetricCreatedAt() {
      fieldSetFlags()[18] = false;
      return this;
    }

    /** Gets the value of the 'metric_last_updated_at' field */
    public java.lang.Long getMetricLastUpdatedAt() {
      return metric_last_updated_at;
    }
    
    /** Sets the value of the 'metric_last_updated_at' field */
    public autogen.avro.SpillOver.Builder setMetricLastUpdatedAt(long value) {
      validate(fields()[19], value);
      this.metric_last_updated_at = value;
      fieldSetFlags()[19] = true;
      return this; 
    }
    
    /** Checks whether the 'metric_last_updated_at' field has been set */
    public boolean hasMetricLastUpdatedAt() {
      return fieldSetFlags()[19];
    }
    
    /** Clears the value of the 'metric_last_updated_at' field */
    public autogen.avro.SpillOver.Builder clearMetricLastUpdatedAt() {
      fieldSetFlags()[19] = false;
      return this;
    }

    /** Gets the value of the 'spillOverStatus' field */
    public java.lang.String getSpillOverStatus() {
      return spillOverStatus;
    }
    
    /** Sets the value of the 'spillOverStatus' field */
    public autogen.avro.SpillOver.Builder setSpillOverStatus(java.lang.String value) {
      validate(fields()[20], value);
      this.spillOverStatus = value;
      fieldSetFlags()[20] = true;
      return this; 
    }
    
    /** Checks whether the 'spillOverStatus' field has been set */
    public boolean hasSpillOverStatus() {
      return fieldSetFlags()[20];
    }
    
    /** Clears the value of the 'spillOverStatus' field */
    public autogen.avro.SpillOver.Builder clearSpillOverStatus() {
      // After clearing, build() yields CANDIDATE, not null.
      spillOverStatus = null;
      fieldSetFlags()[20] = false;
      return this;
    }

    @Override
    public SpillOver build() {
      try {
        // Starts from the no-arg record. Every field is assigned below, so none keeps its Java
        // default.
        SpillOver record = new SpillOver();
        // A set field is used as is, and an unset one is taken from defaultValue, which throws for
        // a field with no schema default. Fields without one are id, cn_id, trip_id, location_id,
        // location_name, cpb_category, metric_name, metric_created_at and metric_last_updated_at.
        // For example, a builder with only id set fails on cn_id.
        record.id = fieldSetFlags()[0] ? this.id : (java.lang.String) defaultValue(fields()[0]);
        // For primitive fields the default is cast to Long or Integer and then unboxed into the
        // record.
        record.cn_id = fieldSetFlags()[1] ? this.cn_id : (java.lang.Long) defaultValue(fields()[1]);
        record.cnote = fieldSetFlags()[2] ? this.cnote : (java.lang.String) defaultValue(fields()[2]);
        record.trip_id = fieldSetFlags()[3] ? this.trip_id : (java.lang.Long) defaultValue(fields()[3]);
        record.promised_delivery_date_time = fieldSetFlags()[4] ? this.promised_delivery_date_time : (java.lang.Long) defaultValue(fields()[4]);
        record.location_id = fieldSetFlags()[5] ? this.location_id : (java.lang.Long) defaultValue(fields()[5]);
        record.to_location_id = fieldSetFlags()[6] ? this.to_location_id : (java.lang.Long) defaultValue(fields()[6]);
        record.from_location_id = fieldSetFlags()[7] ? this.from_location_id : (java.lang.Long) defaultValue(fields()[7]);
        record.location_name = fieldSetFlags()[8] ? this.location_name : (java.lang.String) defaultValue(fields()[8]);
        record.cpb_category = fieldSetFlags()[9] ? this.cpb_category : (java.lang.String) defaultValue(fields()[9]);
        record.is_autoplanned = fieldSetFlags()[10] ? this.is_autoplanned : (java.lang.Integer) defaultValue(fields()[10]);
        record.cluster = fieldSetFlags()[11] ? this.cluster : (java.lang.String) defaultValue(fields()[11]);
        record.metric_name = fieldSetFlags()[12] ? this.metric_name : (java.lang.String) defaultValue(fields()[12]);
        record.reason = fieldSetFlags()[13] ? this.reason : (java.lang.String) defaultValue(fields()[13]);
        record.situation = fieldSetFlags()[14] ? this.situation : (java.lang.String) defaultValue(fields()[14]);
        record.remarks = fieldSetFlags()[15] ? this.remarks : (java.lang.String) defaultValue(fields()[15]);
        record.responsible_user_id = fieldSetFlags()[16] ? this.responsible_user_id : (java.lang.Long) defaultValue(fields()[16]);
        record.responsible_user_name = fieldSetFlags()[17] ? this.responsible_user_name : (java.lang.String) defaultValue(fields()[17]);
        record.metric_created_at = fieldSetFlags()[18] ? this.metric_created_at : (java.lang.Long) defaultValue(fields()[18]);
        record.metric_last_updated_at = fieldSetFlags()[19] ? this.metric_last_updated_at : (java.lang.Long) defaultValue(fields()[19]);
        record.spillOverStatus = fieldSetFlags()[20] ? this.spillOverStatus : (java.lang.String) defaultValue(fields()[20]);
        return record;
      } catch (Exception e) {
        // Any failure above, whether a missing default or a ClassCastException from one of the
        // casts, reaches the caller as AvroRuntimeException with the cause attached.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * One writer bound to SCHEMA$ is shared by all instances.
   */
  private static final org.apache.avro.io.DatumWriter
    WRITER$ = new org.apache.avro.specific.SpecificDatumWriter(SCHEMA$);  

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Writes this record as Avro binary with no schema attached. The bytes can only be read back
    // by a reader using the same schema, as READER$ does.
    WRITER$.write(this, org.apache.avro.specific.SpecificData.getEncoder(out));
  }

  private static final org.apache.avro.io.DatumReader
    READER$ = new org.apache.avro.specific.SpecificDatumReader(SCHEMA$);  

  /**
   * Java deserialization calls this on an instance made by the no-arg constructor.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Decodes into this instance through put, overwriting every field in schema order. The bytes
    // are assumed to follow SCHEMA$ exactly. Bytes written with another field order or other types
    // decode to wrong values or fail.
    READER$.read(this, org.apache.avro.specific.SpecificData.getDecoder(in));
  }

}
