package autogen.avro;

/**
 * Avro specific record with 22 fields. Positions 0 to 21 follow the field order in SCHEMA$. get,
 * put, the builder's set flags and the binary encoding all depend on that order, so adding,
 * removing or reordering a field means changing the schema and every index here together.
 */
@org.apache.avro.specific.AvroGenerated
public class DelayedPickup extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Checked by Java serialization when an instance is read back. The Avro bytes written by
   * writeExternal do not contain it.
   */
  private static final long serialVersionUID = -7642106284996926592L;
  /**
   * Parsed once when the class loads. The "avro.java.string": "String" property makes readers
   * produce java.lang.String instead of Utf8, which the String casts in put rely on. Only
   * arrival_time, responsible_user_id and responsible_user_name are unions with null, and only
   * they carry a default (null). Every other field is required and has no default.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"DelayedPickup\",\"namespace\":\"autogen.avro\",\"fields\":[{\"name\":\"id\",\"type\":\"long\"},{\"name\":\"cn_id\",\"type\":\"long\"},{\"name\":\"cnote\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"client_id\",\"type\":\"long\"},{\"name\":\"created_at\",\"type\":\"long\"},{\"name\":\"promised_delivery_date_time\",\"type\":\"long\"},{\"name\":\"arrival_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"arrival_cutoff_time\",\"type\":\"long\"},{\"name\":\"departure_cutoff_time\",\"type\":\"long\"},{\"name\":\"location_id\",\"type\":\"long\"},{\"name\":\"location_tag\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"location_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cluster\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"metric_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"timeout\",\"type\":\"long\"},{\"name\":\"task_status\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"callback_status\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"is_active\",\"type\":\"int\"},{\"name\":\"responsible_user_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"responsible_user_name\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"metric_created_at\",\"type\":\"long\"},{\"name\":\"metric_last_updated_at\",\"type\":\"long\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * Direct writes to these public fields skip the null checks the Builder performs. Required
   * numeric fields are Java primitives and can never hold null; the two nullable numeric fields
   * use boxed types.
   */
  @Deprecated public long id;
  @Deprecated public long cn_id;
  @Deprecated public java.lang.String cnote;
  @Deprecated public long client_id;
  @Deprecated public long created_at;
  @Deprecated public long promised_delivery_date_time;
  /**
   * Boxed because the schema type is a union of null and long. Null is a legal value and is
   * written as the null branch of the union.
   */
  @Deprecated public java.lang.Long arrival_time;
  @Deprecated public long arrival_cutoff_time;
  @Deprecated public long departure_cutoff_time;
  @Deprecated public long location_id;
  @Deprecated public java.lang.String location_tag;
  @Deprecated public java.lang.String location_name;
  @Deprecated public java.lang.String cluster;
  @Deprecated public java.lang.String metric_name;
  @Deprecated public long timeout;
  @Deprecated public java.lang.String task_status;
  @Deprecated public java.lang.String callback_status;
  /**
   * An Avro int, not a boolean. This class puts no limit on which int values appear.
   */
  @Deprecated public int is_active;
  /**
   * Nullable like arrival_time. responsible_user_name below is the only nullable string.
   */
  @Deprecated public java.lang.Long responsible_user_id;
  @Deprecated public java.lang.String responsible_user_name;
  @Deprecated public long metric_created_at;
  @Deprecated public long metric_last_updated_at;

  /**
   * Default constructor.
   */
  public DelayedPickup() {}

  /**
   * All-args constructor.
   */
  public DelayedPickup(java.lang.Long id, java.lang.Long cn_id, java.lang.String cnote, java.lang.Long client_id, java.lang.Long created_at, java.lang.Long promised_delivery_date_time, java.lang.Long arrival_time, java.lang.Long arrival_cutoff_time, java.lang.Long departure_cutoff_time, java.lang.Long location_id, java.lang.String location_tag, java.lang.String location_name, java.lang.String cluster, java.lang.String metric_name, java.lang.Long timeout, java.lang.String task_status, java.lang.String callback_status, java.lang.Integer is_active, java.lang.Long responsible_user_id, java.lang.String responsible_user_name, java.lang.Long metric_created_at, java.lang.Long metric_last_updated_at) {
    // The parameters are boxed, but most fields are primitives. Passing null for any long or int
    // parameter except arrival_time and responsible_user_id throws NullPointerException on
    // unboxing. Null strings are accepted here, but a null in a non-nullable string field makes
    // writing the record fail.
    this.id = id;
    this.cn_id = cn_id;
    this.cnote = cnote;
    this.client_id = client_id;
    this.created_at = created_at;
    this.promised_delivery_date_time = promised_delivery_date_time;
    this.arrival_time = arrival_time;
    this.arrival_cutoff_time = arrival_cutoff_time;
    this.departure_cutoff_time = departure_cutoff_time;
    this.location_id = location_id;
    this.location_tag = location_tag;
    this.location_name = location_name;
    this.cluster = cluster;
    this.metric_name = metric_name;
    this.timeout = timeout;
    this.task_status = task_status;
    this.callback_status = callback_status;
    this.is_active = is_active;
    this.responsible_user_id = responsible_user_id;
    this.responsible_user_name = responsible_user_name;
    this.metric_created_at = metric_created_at;
    this.metric_last_updated_at = metric_last_updated_at;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  /**
   * Index-based getter used by Avro's generic data access. Primitive fields come back boxed. Any
   * index outside 0 to 21 throws AvroRuntimeException.
   */
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return id;
    case 1: return cn_id;
    case 2: return cnote;
    case 3: return client_id;
    case 4: return created_at;
    case 5: return promised_delivery_date_time;
    case 6: return arrival_time;
    case 7: return arrival_cutoff_time;
    case 8: return departure_cutoff_time;
    case 9: return location_id;
    case 10: return location_tag;
    case 11: return location_name;
    case 12: return cluster;
    case 13: return metric_name;
    case 14: return timeout;
    case 15: return task_status;
    case 16: return callback_status;
    case 17: return is_active;
    case 18: return responsible_user_id;
    case 19: return responsible_user_name;
    case 20: return metric_created_at;
    case 21: return metric_last_updated_at;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  /**
   * Index-based setter used by Avro's generic data access. The value must already be the boxed
   * Java type for that index, for example a java.lang.Long for index 0, or a ClassCastException is
   * thrown. A null for any long or int index other than 6 and 18 throws NullPointerException on
   * unboxing. The string indexes accept null here without any check, and the failure only appears
   * when the record is written.
   */
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    case 0: id = (java.lang.Long)value$; break;
    case 1: cn_id = (java.lang.Long)value$; break;
    case 2: cnote = (java.lang.String)value$; break;
    case 3: client_id = (java.lang.Long)value$; break;
    case 4: created_at = (java.lang.Long)value$; break;
    case 5: promised_delivery_date_time = (java.lang.Long)value$; break;
    case 6: arrival_time = (java.lang.Long)value$; break;
    case 7: arrival_cutoff_time = (java.lang.Long)value$; break;
    case 8: departure_cutoff_time = (java.lang.Long)value$; break;
    case 9: location_id = (java.lang.Long)value$; break;
    case 10: location_tag = (java.lang.String)value$; break;
    case 11: location_name = (java.lang.String)value$; break;
    case 12: cluster = (java.lang.String)value$; break;
    case 13: metric_name = (java.lang.String)value$; break;
    case 14: timeout = (java.lang.Long)value$; break;
    case 15: task_status = (java.lang.String)value$; break;
    case 16: callback_status = (java.lang.String)value$; break;
    case 17: is_active = (java.lang.Integer)value$; break;
    case 18: responsible_user_id = (java.lang.Long)value$; break;
    case 19: responsible_user_name = (java.lang.String)value$; break;
    case 20: metric_created_at = (java.lang.Long)value$; break;
    case 21: metric_last_updated_at = (java.lang.Long)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'id' field.
   */
  public java.lang.Long getId() {
    // Boxes the primitive value, so it is never null. Only getArrivalTime, getResponsibleUserId
    // and getResponsibleUserName can return null.
    return id;
  }

  /**
   * Sets the value of the 'id' field.
   * @param value the value to set.
   */
  public void setId(java.lang.Long value) {
    // Like every setter in this class that takes java.lang.Long or java.lang.Integer for a
    // primitive field, passing null throws NullPointerException on unboxing.
    this.id = value;
  }

  /**
   * Gets the value of the 'cn_id' field.
   */
  public java.lang.Long getCnId() {
    return cn_id;
  }

  /**
   * Sets the value of the 'cn_id' field.
   * @param value the value to set.
   */
  public void setCnId(java.lang.Long value) {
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
    // There is no null check. A null is stored, but writing the record then fails because cnote is
    // a non-nullable string. The same holds for every non-nullable string setter on the record.
    this.cnote = value;
  }

  /**
   * Gets the value of the 'client_id' field.
   */
  public java.lang.Long getClientId() {
    return client_id;
  }

  /**
   * Sets the value of the 'client_id' field.
   * @param value the value to set.
   */
  public void setClientId(java.lang.Long value) {
    this.client_id = value;
  }

  /**
   * Gets the value of the 'created_at' field.
   */
  public java.lang.Long getCreatedAt() {
    return created_at;
  }

  /**
   * Sets the value of the 'created_at' field.
   * @param value the value to set.
   */
  public void setCreatedAt(java.lang.Long value) {
    this.created_at = value;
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
   * Gets the value of the 'arrival_time' field.
   */
  public java.lang.Long getArrivalTime() {
    return arrival_time;
  }

  /**
   * Sets the value of the 'arrival_time' field.
   * @param value the value to set.
   */
  public void setArrivalTime(java.lang.Long value) {
    // Null is stored as is, which is legal for this union field.
    this.arrival_time = value;
  }

  /**
   * Gets the value of the 'arrival_cutoff_time' field.
   */
  public java.lang.Long getArrivalCutoffTime() {
    return arrival_cutoff_time;
  }

  /**
   * Sets the value of the 'arrival_cutoff_time' field.
   * @param value the value to set.
   */
  public void setArrivalCutoffTime(java.lang.Long value) {
    this.arrival_cutoff_time = value;
  }

  /**
   * Gets the value of the 'departure_cutoff_time' field.
   */
  public java.lang.Long getDepartureCutoffTime() {
    return departure_cutoff_time;
  }

  /**
   * Sets the value of the 'departure_cutoff_time' field.
   * @param value the value to set.
   */
  public void setDepartureCutoffTime(java.lang.Long value) {
    this.departure_cutoff_time = value;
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
   * Gets the value of the 'location_tag' field.
   */
  public java.lang.String getLocationTag() {
    return location_tag;
  }

  /**
   * Sets the value of the 'location_tag' field.
   * @param value the value to set.
   */
  public void setLocationTag(java.lang.String value) {
    this.location_tag = value;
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
   * Gets the value of the 'timeout' field.
   */
  public java.lang.Long getTimeout() {
    return timeout;
  }

  /**
   * Sets the value of the 'timeout' field.
   * @param value the value to set.
   */
  public void setTimeout(java.lang.Long value) {
    this.timeout = value;
  }

  /**
   * Gets the value of the 'task_status' field.
   */
  public java.lang.String getTaskStatus() {
    return task_status;
  }

  /**
   * Sets the value of the 'task_status' field.
   * @param value the value to set.
   */
  public void setTaskStatus(java.lang.String value) {
    this.task_status = value;
  }

  /**
   * Gets the value of the 'callback_status' field.
   */
  public java.lang.String getCallbackStatus() {
    return callback_status;
  }

  /**
   * Sets the value of the 'callback_status' field.
   * @param value the value to set.
   */
  public void setCallbackStatus(java.lang.String value) {
    this.callback_status = value;
  }

  /**
   * Gets the value of the 'is_active' field.
   */
  public java.lang.Integer getIsActive() {
    return is_active;
  }

  /**
   * Sets the value of the 'is_active' field.
   * @param value the value to set.
   */
  public void setIsActive(java.lang.Integer value) {
    this.is_active = value;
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
    // Accepts null, which the schema allows for this field.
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

  /** Creates a new DelayedPickup RecordBuilder */
  public static autogen.avro.DelayedPickup.Builder newBuilder() {
    // Every field starts unset. build() needs every required field to be set first, because only
    // the three nullable fields have defaults.
    return new autogen.avro.DelayedPickup.Builder();
  }
  
  /** Creates a new DelayedPickup RecordBuilder by copying an existing Builder */
  public static autogen.avro.DelayedPickup.Builder newBuilder(autogen.avro.DelayedPickup.Builder other) {
    // Copies values and set flags from other. The copy constructor describes which fields end up
    // marked set.
    return new autogen.avro.DelayedPickup.Builder(other);
  }
  
  /** Creates a new DelayedPickup RecordBuilder by copying an existing DelayedPickup instance */
  public static autogen.avro.DelayedPickup.Builder newBuilder(autogen.avro.DelayedPickup other) {
    // Starts from a record's current values. The resulting builder has every primitive field
    // marked set.
    return new autogen.avro.DelayedPickup.Builder(other);
  }
  
  /**
   * RecordBuilder for DelayedPickup instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<DelayedPickup>
    implements org.apache.avro.data.RecordBuilder<DelayedPickup> {

    /**
     * Mirrors the record fields. Whether a field counts as set is tracked in fieldSetFlags(), not
     * by its value. A primitive field holding 0 may either have been set to 0 or never set.
     */
    private long id;
    private long cn_id;
    private java.lang.String cnote;
    private long client_id;
    private long created_at;
    private long promised_delivery_date_time;
    private java.lang.Long arrival_time;
    private long arrival_cutoff_time;
    private long departure_cutoff_time;
    private long location_id;
    private java.lang.String location_tag;
    private java.lang.String location_name;
    private java.lang.String cluster;
    private java.lang.String metric_name;
    private long timeout;
    private java.lang.String task_status;
    private java.lang.String callback_status;
    private int is_active;
    private java.lang.Long responsible_user_id;
    private java.lang.String responsible_user_name;
    private long metric_created_at;
    private long metric_last_updated_at;

    /** Creates a new Builder */
    private Builder() {
      // Passing SCHEMA$ sizes the set-flag array to the 22 schema fields, all initially false.
      super(autogen.avro.DelayedPickup.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(autogen.avro.DelayedPickup.Builder other) {
      // The base constructor copies the schema and the other builder's set flags. The checks below
      // then copy the values and may set further flags.
      super(other);
      // isValidValue accepts any non-null value, and accepts null only where the schema allows it.
      // The primitive fields are boxed for this call and so always pass. That marks them set even
      // when other never set them, so a copied builder builds with their current values (0 if
      // never assigned) instead of failing. A null in a non-nullable string fails the check, and
      // that field keeps the flag copied from other, which is false.
      if (isValidValue(fields()[0], other.id)) {
        // The result is cast back to Long and unboxed into the primitive field. It cannot be null
        // here because the check just passed and the schema is not a union.
        this.id = (java.lang.Long) data().deepCopy(fields()[0].schema(), other.id);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.cn_id)) {
        this.cn_id = (java.lang.Long) data().deepCopy(fields()[1].schema(), other.cn_id);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.cnote)) {
        this.cnote = (java.lang.String) data().deepCopy(fields()[2].schema(), other.cnote);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.client_id)) {
        this.client_id = (java.lang.Long) data().deepCopy(fields()[3].schema(), other.client_id);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.created_at)) {
        this.created_at = (java.lang.Long) data().deepCopy(fields()[4].schema(), other.created_at);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.promised_delivery_date_time)) {
        this.promised_delivery_date_time = (java.lang.Long) data().deepCopy(fields()[5].schema(), other.promised_delivery_date_time);
        fieldSetFlags()[5] = true;
      }
      // Null passes the check here because the schema is a union with null, so a null arrival_time
      // is copied and marked set.
      if (isValidValue(fields()[6], other.arrival_time)) {
        this.arrival_time = (java.lang.Long) data().deepCopy(fields()[6].schema(), other.arrival_time);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.arrival_cutoff_time)) {
        this.arrival_cutoff_time = (java.lang.Long) data().deepCopy(fields()[7].schema(), other.arrival_cutoff_time);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.departure_cutoff_time)) {
        this.departure_cutoff_time = (java.lang.Long) data().deepCopy(fields()[8].schema(), other.departure_cutoff_time);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.location_id)) {
        this.location_id = (java.lang.Long) data().deepCopy(fields()[9].schema(), other.location_id);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.location_tag)) {
        this.location_tag = (java.lang.String) data().deepCopy(fields()[10].schema(), other.location_tag);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.location_name)) {
        this.location_name = (java.lang.String) data().deepCopy(fields()[11].schema(), other.location_name);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.cluster)) {
        this.cluster = (java.lang.String) data().deepCopy(fields()[12].schema(), other.cluster);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.metric_name)) {
        this.metric_name = (java.lang.String) data().deepCopy(fields()[13].schema(), other.metric_name);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.timeout)) {
        this.timeout = (java.lang.Long) data().deepCopy(fields()[14].schema(), other.timeout);
        fieldSetFlags()[14] = true;
      }
      if (isValidValue(fields()[15], other.task_status)) {
        this.task_status = (java.lang.String) data().deepCopy(fields()[15].schema(), other.task_status);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.callback_status)) {
        this.callback_status = (java.lang.String) data().deepCopy(fields()[16].schema(), other.callback_status);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.is_active)) {
        this.is_active = (java.lang.Integer) data().deepCopy(fields()[17].schema(), other.is_active);
        fieldSetFlags()[17] = true;
      }
      // Like arrival_time, a null here passes the check and is copied as set.
      if (isValidValue(fields()[18], other.responsible_user_id)) {
        this.responsible_user_id = (java.lang.Long) data().deepCopy(fields()[18].schema(), other.responsible_user_id);
        fieldSetFlags()[18] = true;
      }
      if (isValidValue(fields()[19], other.responsible_user_name)) {
        this.responsible_user_name = (java.lang.String) data().deepCopy(fields()[19].schema(), other.responsible_user_name);
        fieldSetFlags()[19] = true;
      }
      if (isValidValue(fields()[20], other.metric_created_at)) {
        this.metric_created_at = (java.lang.Long) data().deepCopy(fields()[20].schema(), other.metric_created_at);
        fieldSetFlags()[20] = true;
      }
      if (isValidValue(fields()[21], other.metric_last_updated_at)) {
        this.metric_last_updated_at = (java.lang.Long) data().deepCopy(fields()[21].schema(), other.metric_last_updated_at);
        fieldSetFlags()[21] = true;
      }
    }
    
    /** Creates a Builder by copying an existing DelayedPickup instance */
    private Builder(autogen.avro.DelayedPickup other) {
            // Starts with all flags false, and marks set every field whose value in other passes
            // isValidValue. Every primitive field and every nullable field always passes. Only
            // non-nullable strings that are null in other stay unset, and build() fails on them.
            super(autogen.avro.DelayedPickup.SCHEMA$);
      if (isValidValue(fields()[0], other.id)) {
        this.id = (java.lang.Long) data().deepCopy(fields()[0].schema(), other.id);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.cn_id)) {
        this.cn_id = (java.lang.Long) data().deepCopy(fields()[1].schema(), other.cn_id);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.cnote)) {
        this.cnote = (java.lang.String) data().deepCopy(fields()[2].schema(), other.cnote);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.client_id)) {
        this.client_id = (java.lang.Long) data().deepCopy(fields()[3].schema(), other.client_id);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.created_at)) {
        this.created_at = (java.lang.Long) data().deepCopy(fields()[4].schema(), other.created_at);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.promised_delivery_date_time)) {
        this.promised_delivery_date_time = (java.lang.Long) data().deepCopy(fields()[5].schema(), other.promised_delivery_date_time);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.arrival_time)) {
        this.arrival_time = (java.lang.Long) data().deepCopy(fields()[6].schema(), other.arrival_time);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.arrival_cutoff_time)) {
        this.arrival_cutoff_time = (java.lang.Long) data().deepCopy(fields()[7].schema(), other.arrival_cutoff_time);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.departure_cutoff_time)) {
        this.departure_cutoff_time = (java.lang.Long) data().deepCopy(fields()[8].schema(), other.departure_cutoff_time);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.location_id)) {
        this.location_id = (java.lang.Long) data().deepCopy(fields()[9].schema(), other.location_id);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.location_tag)) {
        this.location_tag = (java.lang.String) data().deepCopy(fields()[10].schema(), other.location_tag);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.location_name)) {
        this.location_name = (java.lang.String) data().deepCopy(fields()[11].schema(), other.location_name);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.cluster)) {
        this.cluster = (java.lang.String) data().deepCopy(fields()[12].schema(), other.cluster);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.metric_name)) {
        this.metric_name = (java.lang.String) data().deepCopy(fields()[13].schema(), other.metric_name);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.timeout)) {
        this.timeout = (java.lang.Long) data().deepCopy(fields()[14].schema(), other.timeout);
        fieldSetFlags()[14] = true;
      }
      if (isValidValue(fields()[15], other.task_status)) {
        this.task_status = (java.lang.String) data().deepCopy(fields()[15].schema(), other.task_status);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.callback_status)) {
        this.callback_status = (java.lang.String) data().deepCopy(fields()[16].schema(), other.callback_status);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.is_active)) {
        this.is_active = (java.lang.Integer) data().deepCopy(fields()[17].schema(), other.is_active);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.responsible_user_id)) {
        this.responsible_user_id = (java.lang.Long) data().deepCopy(fields()[18].schema(), other.responsible_user_id);
        fieldSetFlags()[18] = true;
      }
      if (isValidValue(fields()[19], other.responsible_user_name)) {
        this.responsible_user_name = (java.lang.String) data().deepCopy(fields()[19].schema(), other.responsible_user_name);
        fieldSetFlags()[19] = true;
      }
      if (isValidValue(fields()[20], other.metric_created_at)) {
        this.metric_created_at = (java.lang.Long) data().deepCopy(fields()[20].schema(), other.metric_created_at);
        fieldSetFlags()[20] = true;
      }
      if (isValidValue(fields()[21], other.metric_last_updated_at)) {
        this.metric_last_updated_at = (java.lang.Long) data().deepCopy(fields()[21].schema(), other.metric_last_updated_at);
        fieldSetFlags()[21] = true;
      }
    }

    /** Gets the value of the 'id' field */
    public java.lang.Long getId() {
      // Returns the stored value boxed, whether or not the field is set. After clearId() it still
      // returns the last value.
      return id;
    }
    
    /** Sets the value of the 'id' field */
    public autogen.avro.DelayedPickup.Builder setId(long value) {
      // A primitive long is boxed and never null, so validate has nothing to reject and this
      // setter always succeeds.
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
    public autogen.avro.DelayedPickup.Builder clearId() {
      // This only resets the flag, as in every clear method for a primitive field. The old value
      // stays in the field and getId() still returns it. build() then ignores that value and asks
      // the schema for a default, which id does not have.
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'cn_id' field */
    public java.lang.Long getCnId() {
      return cn_id;
    }
    
    /** Sets the value of the 'cn_id' field */
    public autogen.avro.DelayedPickup.Builder setCnId(long value) {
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
    public autogen.avro.DelayedPickup.Builder clearCnId() {
      fieldSetFlags()[1] = false;
      return this;
    }

    /** Gets the value of the 'cnote' field */
    public java.lang.String getCnote() {
      return cnote;
    }
    
    /** Sets the value of the 'cnote' field */
    public autogen.avro.DelayedPickup.Builder setCnote(java.lang.String value) {
      // validate rejects null because cnote is a plain string in the schema. It runs before the
      // assignment, so a rejected value leaves the previous value and flag untouched.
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
    public autogen.avro.DelayedPickup.Builder clearCnote() {
      // Object fields are nulled as well as unflagged, unlike the primitive fields.
      cnote = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /** Gets the value of the 'client_id' field */
    public java.lang.Long getClientId() {
      return client_id;
    }
    
    /** Sets the value of the 'client_id' field */
    public autogen.avro.DelayedPickup.Builder setClientId(long value) {
      validate(fields()[3], value);
      this.client_id = value;
      fieldSetFlags()[3] = true;
      return this; 
    }
    
    /** Checks whether the 'client_id' field has been set */
    public boolean hasClientId() {
      return fieldSetFlags()[3];
    }
    
    /** Clears the value of the 'client_id' field */
    public autogen.avro.DelayedPickup.Builder clearClientId() {
      fieldSetFlags()[3] = false;
      return this;
    }

    /** Gets the value of the 'created_at' field */
    public java.lang.Long getCreatedAt() {
      return created_at;
    }
    
    /** Sets the value of the 'created_at' field */
    public autogen.avro.DelayedPickup.Builder setCreatedAt(long value) {
      validate(fields()[4], value);
      this.created_at = value;
      fieldSetFlags()[4] = true;
      return this; 
    }
    
    /** Checks whether the 'created_at' field has been set */
    public boolean hasCreatedAt() {
      return fieldSetFlags()[4];
    }
    
    /** Clears the value of the 'created_at' field */
    public autogen.avro.DelayedPickup.Builder clearCreatedAt() {
      fieldSetFlags()[4] = false;
      return this;
    }

    /** Gets the value of the 'promised_delivery_date_time' field */
    public java.lang.Long getPromisedDeliveryDateTime() {
      return promised_delivery_date_time;
    }
    
    /** Sets the value of the 'promised_delivery_date_time' field */
    public autogen.avro.DelayedPickup.Builder setPromisedDeliveryDateTime(long value) {
      validate(fields()[5], value);
      this.promised_delivery_date_time = value;
      fieldSetFlags()[5] = true;
      return this; 
    }
    
    /** Checks whether the 'promised_delivery_date_time' field has been set */
    public boolean hasPromisedDeliveryDateTime() {
      return fieldSetFlags()[5];
    }
    
    /** Clears the value of the 'promised_delivery_date_time' field */
    public autogen.avro.DelayedPickup.Builder clearPromisedDeliveryDateTime() {
      fieldSetFlags()[5] = false;
      return this;
    }

    /** Gets the value of the 'arrival_time' field */
    public java.lang.Long getArrivalTime() {
      return arrival_time;
    }
    
    /** Sets the value of the 'arrival_time' field */
    public autogen.avro.DelayedPickup.Builder setArrivalTime(java.lang.Long value) {
      // Null passes validate because the schema allows it, and the field is then marked set.
      // build() keeps that null instead of consulting the default, which is also null.
      validate(fields()[6], value);
      this.arrival_time = value;
      fieldSetFlags()[6] = true;
      return this; 
    }
    
    /** Checks whether the 'arrival_time' field has been set */
    public boolean hasArrivalTime() {
      return fieldSetFlags()[6];
    }
    
    /** Clears the value of the 'arrival_time' field */
    public autogen.avro.DelayedPickup.Builder clearArrivalTime() {
      // After clearing, build() uses the schema default, which is null.
      arrival_time = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /** Gets the value of the 'arrival_cutoff_time' field */
    public java.lang.Long getArrivalCutoffTime() {
      return arrival_cutoff_time;
    }
    
    /** Sets the value of the 'arrival_cutoff_time' field */
    public autogen.avro.DelayedPickup.Builder setArrivalCutoffTime(long value) {
      validate(fields()[7], value);
      this.arrival_cutoff_time = value;
      fieldSetFlags()[7] = true;
      return this; 
    }
    
    /** Checks whether the 'arrival_cutoff_time' field has been set */
    public boolean hasArrivalCutoffTime() {
      return fieldSetFlags()[7];
    }
    
    /** Clears the value of the 'arrival_cutoff_time' field */
    public autogen.avro.DelayedPickup.Builder clearArrivalCutoffTime() {
      fieldSetFlags()[7] = false;
      return this;
    }

    /** Gets the value of the 'departure_cutoff_time' field */
    public java.lang.Long getDepartureCutoffTime() {
      return departure_cutoff_time;
    }
    
    /** Sets the value of the 'departure_cutoff_time' field */
    public autogen.avro.DelayedPickup.Builder setDepartureCutoffTime(long value) {
      validate(fields()[8], value);
      this.departure_cutoff_time = value;
      fieldSetFlags()[8] = true;
      return this; 
    }
    
    /** Checks whether the 'departure_cutoff_time' field has been set */
    public boolean hasDepartureCutoffTime() {
      return fieldSetFlags()[8];
    }
    
    /** Clears the value of the 'departure_cutoff_time' field */
    public autogen.avro.DelayedPickup.Builder clearDepartureCutoffTime() {
      fieldSetFlags()[8] = false;
      return this;
    }

    /** Gets the value of the 'location_id' field */
    public java.lang.Long getLocationId() {
      return location_id;
    }
    
    /** Sets the value of the 'location_id' field */
    public autogen.avro.DelayedPickup.Builder setLocationId(long value) {
      validate(fields()[9], value);
      this.location_id = value;
      fieldSetFlags()[9] = true;
      return this; 
    }
    
    /** Checks whether the 'location_id' field has been set */
    public boolean hasLocationId() {
      return fieldSetFlags()[9];
    }
    
    /** Clears the value of the 'location_id' field */
    public autogen.avro.DelayedPickup.Builder clearLocationId() {
      fieldSetFlags()[9] = false;
      return this;
    }

    /** Gets the value of the 'location_tag' field */
    public java.lang.String getLocationTag() {
      return location_tag;
    }
    
    /** Sets the value of the 'location_tag' field */
    public autogen.avro.DelayedPickup.Builder setLocationTag(java.lang.String value) {
      validate(fields()[10], value);
      this.location_tag = value;
      fieldSetFlags()[10] = true;
      return this; 
    }
    
    /** Checks whether the 'location_tag' field has been set */
    public boolean hasLocationTag() {
      return fieldSetFlags()[10];
    }
    
    /** Clears the value of the 'location_tag' field */
    public autogen.avro.DelayedPickup.Builder clearLocationTag() {
      location_tag = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /** Gets the value of the 'location_name' field */
    public java.lang.String getLocationName() {
      return location_name;
    }
    
    /** Sets the value of the 'location_name' field */
    public autogen.avro.DelayedPickup.Builder setLocationName(java.lang.String value) {
      validate(fields()[11], value);
      this.location_name = value;
      fieldSetFlags()[11] = true;
      return this; 
    }
    
    /** Checks whether the 'location_name' field has been set */
    public boolean hasLocationName() {
      return fieldSetFlags()[11];
    }
    
    /** Clears the value of the 'location_name' field */
    public autogen.avro.DelayedPickup.Builder clearLocationName() {
      location_name = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /** Gets the value of the 'cluster' field */
    public java.lang.String getCluster() {
      return cluster;
    }
    
    /** Sets the value of the 'cluster' field */
    public autogen.avro.DelayedPickup.Builder setCluster(java.lang.String value) {
      validate(fields()[12], value);
      this.cluster = value;
      fieldSetFlags()[12] = true;
      return this; 
    }
    
    /** Checks whether the 'cluster' field has been set */
    public boolean hasCluster() {
      return fieldSetFlags()[12];
    }
    
    /** Clears the value of the 'cluster' field */
    public autogen.avro.DelayedPickup.Builder clearCluster() {
      cluster = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /** Gets the value of the 'metric_name' field */
    public java.lang.String getMetricName() {
      return metric_name;
    }
    
    /** Sets the value of the 'metric_name' field */
    public autogen.avro.DelayedPickup.Builder setMetricName(java.lang.String value) {
      validate(fields()[13], value);
      this.metric_name = value;
      fieldSetFlags()[13] = true;
      return this; 
    }
    
    /** Checks whether the 'metric_name' field has been set */
    public boolean hasMetricName() {
      return fieldSetFlags()[13];
    }
    
    /** Clears the value of the 'metric_name' field */
    public autogen.avro.DelayedPickup.Builder clearMetricName() {
      metric_name = null;
      fieldSetFlags()[13] = false;
      return this;
    }

    /** Gets the value of the 'timeout' field */
    public java.lang.Long getTimeout() {
      return timeout;
    }
    
    /** Sets the value of the 'timeout' field */
    public autogen.avro.DelayedPickup.Builder setTimeout(long value) {
      validate(fields()[14], value);
      this.timeout = value;
      fieldSetFlags()[14] = true;
      return this; 
    }
    
    /** Checks whether the 'timeout' field has been set */
    public boolean hasTimeout() {
      return fieldSetFlags()[14];
    }
    
    /** Clears the value of the 'timeout' field */
    public autogen.avro.DelayedPickup.Builder clearTimeout() {
      fieldSetFlags()[14] = false;
      return this;
    }

    /** Gets the value of the 'task_status' field */
    public java.lang.String getTaskStatus() {
      return task_status;
    }
    
    /** Sets the value of the 'task_status' field */
    public autogen.avro.DelayedPickup.Builder setTaskStatus(java.lang.String value) {
      validate(fields()[15], value);
      this.task_status = value;
      fieldSetFlags()[15] = true;
      return this; 
    }
    
    /** Checks whether the 'task_status' field has been set */
    public boolean hasTaskStatus() {
      return fieldSetFlags()[15];
    }
    
    /** Clears the value of the 'task_status' field */
    public autogen.avro.DelayedPickup.Builder clearTaskStatus() {
      task_status = null;
      fieldSetFlags()[15] = false;
      return this;
    }

    /** Gets the value of the 'callback_status' field */
    public java.lang.String getCallbackStatus() {
      return callback_status;
    }
    
    /** Sets the value of the 'callback_status' field */
    public autogen.avro.DelayedPickup.Builder setCallbackStatus(java.lang.String value) {
      validate(fields()[16], value);
      this.callback_status = value;
      fieldSetFlags()[16] = true;
      return this; 
    }
    
    /** Checks whether the 'callback_status' field has been set */
    public boolean hasCallbackStatus() {
      return fieldSetFlags()[16];
    }
    
    /** Clears the value of the 'callback_status' field */
    public autogen.avro.DelayedPickup.Builder clearCallbackStatus() {
      callback_status = null;
      fieldSetFlags()[16] = false;
      return this;
    }

    /** Gets the value of the 'is_active' field */
    public java.lang.Integer getIsActive() {
      return is_active;
    }
    
    /** Sets the value of the 'is_active' field */
    public autogen.avro.DelayedPickup.Builder setIsActive(int value) {
      validate(fields()[17], value);
      this.is_active = value;
      fieldSetFlags()[17] = true;
      return this; 
    }
    
    /** Checks whether the 'is_active' field has been set */
    public boolean hasIsActive() {
      return fieldSetFlags()[17];
    }
    
    /** Clears the value of the 'is_active' field */
    public autogen.avro.DelayedPickup.Builder clearIsActive() {
      fieldSetFlags()[17] = false;
      return this;
    }

    /** Gets the value of the 'responsible_user_id' field */
    public java.lang.Long getResponsibleUserId() {
      return responsible_user_id;
    }
    
    /** Sets the value of the 'responsible_user_id' field */
    public autogen.avro.DelayedPickup.Builder setResponsibleUserId(java.lang.Long value) {
      // Null passes validate here, as for arrival_time.
      validate(fields()[18], value);
      this.responsible_user_id = value;
      fieldSetFlags()[18] = true;
      return this; 
    }
    
    /** Checks whether the 'responsible_user_id' field has been set */
    public boolean hasResponsibleUserId() {
      return fieldSetFlags()[18];
    }
    
    /** Clears the value of the 'responsible_user_id' field */
    public autogen.avro.DelayedPickup.Builder clearResponsibleUserId() {
      // After clearing, build() falls back to the default null.
      responsible_user_id = null;
      fieldSetFlags()[18] = false;
      return this;
    }

    /** Gets the value of the 'responsible_user_name' field */
    public java.lang.String getResponsibleUserName() {
      return responsible_user_name;
    }
    
    /** Sets the value of the 'responsible_user_name' field */
    public autogen.avro.DelayedPickup.Builder setResponsibleUserName(java.lang.String value) {
      validate(fields()[19], value);
      this.responsible_user_name = value;
      fieldSetFlags()[19] = true;
      return this; 
    }
    
    /** Checks whether the 'responsible_user_name' field has been set */
    public boolean hasResponsibleUserName() {
      return fieldSetFlags()[19];
    }
    
    /** Clears the value of the 'responsible_user_name' field */
    public autogen.avro.DelayedPickup.Builder clearResponsibleUserName() {
      responsible_user_name = null;
      fieldSetFlags()[19] = false;
      return this;
    }

    /** Gets the value of the 'metric_created_at' field */
    public java.lang.Long getMetricCreatedAt() {
      return metric_created_at;
    }
    
    /** Sets the value of the 'metric_created_at' field */
    public autogen.avro.DelayedPickup.Builder setMetricCreatedAt(long value) {
      validate(fields()[20], value);
      this.metric_created_at = value;
      fieldSetFlags()[20] = true;
      return this; 
    }
    
    /** Checks whether the 'metric_created_at' field has been set */
    public boolean hasMetricCreatedAt() {
      return fieldSetFlags()[20];
    }
    
    /** Clears the value of the 'metric_created_at' field */
    public autogen.avro.DelayedPickup.Builder clearMetricCreatedAt() {
      fieldSetFlags()[20] = false;
      return this;
    }

    /** Gets the value of the 'metric_last_updated_at' field */
    public java.lang.Long getMetricLastUpdatedAt() {
      return metric_last_updated_at;
    }
    
    /** Sets the value of the 'metric_last_updated_at' field */
    public autogen.avro.DelayedPickup.Builder setMetricLastUpdatedAt(long value) {
      validate(fields()[21], value);
      this.metric_last_updated_at = value;
      fieldSetFlags()[21] = true;
      return this; 
    }
    
    /** Checks whether the 'metric_last_updated_at' field has been set */
    public boolean hasMetricLastUpdatedAt() {
      return fieldSetFlags()[21];
    }
    
    /** Clears the value of the 'metric_last_updated_at' field */
    public autogen.avro.DelayedPickup.Builder clearMetricLastUpdatedAt() {
      fieldSetFlags()[21] = false;
      return this;
    }

    @Override
    public DelayedPickup build() {
      // Each field takes the builder's value when its flag is set, and the schema default
      // otherwise. Only arrival_time, responsible_user_id and responsible_user_name declare a
      // default (null). Building with any other field unset therefore fails, so an unset primitive
      // field never silently becomes 0.
      try {
        DelayedPickup record = new DelayedPickup();
        record.id = fieldSetFlags()[0] ? this.id : (java.lang.Long) defaultValue(fields()[0]);
        record.cn_id = fieldSetFlags()[1] ? this.cn_id : (java.lang.Long) defaultValue(fields()[1]);
        record.cnote = fieldSetFlags()[2] ? this.cnote : (java.lang.String) defaultValue(fields()[2]);
        record.client_id = fieldSetFlags()[3] ? this.client_id : (java.lang.Long) defaultValue(fields()[3]);
        record.created_at = fieldSetFlags()[4] ? this.created_at : (java.lang.Long) defaultValue(fields()[4]);
        record.promised_delivery_date_time = fieldSetFlags()[5] ? this.promised_delivery_date_time : (java.lang.Long) defaultValue(fields()[5]);
        // For the three nullable fields the default is null, so leaving them unset is allowed.
        record.arrival_time = fieldSetFlags()[6] ? this.arrival_time : (java.lang.Long) defaultValue(fields()[6]);
        record.arrival_cutoff_time = fieldSetFlags()[7] ? this.arrival_cutoff_time : (java.lang.Long) defaultValue(fields()[7]);
        record.departure_cutoff_time = fieldSetFlags()[8] ? this.departure_cutoff_time : (java.lang.Long) defaultValue(fields()[8]);
        record.location_id = fieldSetFlags()[9] ? this.location_id : (java.lang.Long) defaultValue(fields()[9]);
        record.location_tag = fieldSetFlags()[10] ? this.location_tag : (java.lang.String) defaultValue(fields()[10]);
        record.location_name = fieldSetFlags()[11] ? this.location_name : (java.lang.String) defaultValue(fields()[11]);
        record.cluster = fieldSetFlags()[12] ? this.cluster : (java.lang.String) defaultValue(fields()[12]);
        record.metric_name = fieldSetFlags()[13] ? this.metric_name : (java.lang.String) defaultValue(fields()[13]);
        record.timeout = fieldSetFlags()[14] ? this.timeout : (java.lang.Long) defaultValue(fields()[14]);
        record.task_status = fieldSetFlags()[15] ? this.task_status : (java.lang.String) defaultValue(fields()[15]);
        record.callback_status = fieldSetFlags()[16] ? this.callback_status : (java.lang.String) defaultValue(fields()[16]);
        record.is_active = fieldSetFlags()[17] ? this.is_active : (java.lang.Integer) defaultValue(fields()[17]);
        record.responsible_user_id = fieldSetFlags()[18] ? this.responsible_user_id : (java.lang.Long) defaultValue(fields()[18]);
        record.responsible_user_name = fieldSetFlags()[19] ? this.responsible_user_name : (java.lang.String) defaultValue(fields()[19]);
        record.metric_created_at = fieldSetFlags()[20] ? this.metric_created_at : (java.lang.Long) defaultValue(fields()[20]);
        record.metric_last_updated_at = fieldSetFlags()[21] ? this.metric_last_updated_at : (java.lang.Long) defaultValue(fields()[21]);
        return record;
      } catch (Exception e) {
        // Wraps every exception from the block, including a missing default, so callers see
        // AvroRuntimeException with the original as its cause.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * Shared by all instances and bound to SCHEMA$, so bytes are always written with this class's
   * current field layout.
   */
  private static final org.apache.avro.io.DatumWriter
    WRITER$ = new org.apache.avro.specific.SpecificDatumWriter(SCHEMA$);  

  public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Writes the Avro binary encoding of all 22 fields in schema order, without the schema itself,
    // so a reader must use the same schema. A null in a non-nullable string makes the write fail.
    WRITER$.write(this, org.apache.avro.specific.SpecificData.getEncoder(out));
  }

  /**
   * Reader and writer schema are both SCHEMA$, so no schema resolution happens. Bytes written with
   * a different field layout are misread or fail to decode.
   */
  private static final org.apache.avro.io.DatumReader
    READER$ = new org.apache.avro.specific.SpecificDatumReader(SCHEMA$);  

  public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Decodes into this instance, overwriting every field in schema order.
    READER$.read(this, org.apache.avro.specific.SpecificData.getDecoder(in));
  }

}
