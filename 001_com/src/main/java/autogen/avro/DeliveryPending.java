package autogen.avro;

@org.apache.avro.specific.AvroGenerated
public class DeliveryPending extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Fixed so that Java serialization of this class stays compatible. The serialized bytes come
   * from the Avro writer below, not from default field serialization.
   */
  private static final long serialVersionUID = -8332363129571012133L;
  /**
   * The binary encoding carries no field names, so the order and types listed here are the wire
   * format. Strings marked avro.java.string "String" decode as java.lang.String, which is what
   * lets put and the builder cast them to String. Each optional field is a union with "null"
   * listed first, which is what allows its default to be null.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"DeliveryPending\",\"namespace\":\"autogen.avro\",\"fields\":[{\"name\":\"id\",\"type\":\"long\"},{\"name\":\"cn_id\",\"type\":\"long\"},{\"name\":\"cnote\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"client_id\",\"type\":\"long\"},{\"name\":\"alert_created_at\",\"type\":\"long\"},{\"name\":\"alert_type\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"reached_since\",\"type\":\"long\"},{\"name\":\"promised_delivery_date_time\",\"type\":\"long\"},{\"name\":\"location_id\",\"type\":\"long\"},{\"name\":\"location_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cluster\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"metric_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"reason\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"situation\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"remarks\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"responsible_user_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"responsible_user_name\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"metric_created_at\",\"type\":\"long\"},{\"name\":\"metric_last_updated_at\",\"type\":[\"null\",\"long\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * Fields typed long are required: they can never be null, and an unset one reads as 0 on a
   * record made with the no-arg constructor.
   */
  @Deprecated public long id;
  @Deprecated public long cn_id;
  @Deprecated public java.lang.String cnote;
  @Deprecated public long client_id;
  @Deprecated public long alert_created_at;
  @Deprecated public java.lang.String alert_type;
  @Deprecated public long reached_since;
  @Deprecated public long promised_delivery_date_time;
  @Deprecated public long location_id;
  @Deprecated public java.lang.String location_name;
  @Deprecated public java.lang.String cluster;
  @Deprecated public java.lang.String metric_name;
  @Deprecated public java.lang.String reason;
  /**
   * From here, situation, remarks, responsible_user_id, responsible_user_name and
   * metric_last_updated_at are the only fields whose schema accepts null.
   */
  @Deprecated public java.lang.String situation;
  @Deprecated public java.lang.String remarks;
  /**
   * Boxed Long rather than long so that the null branch of the union can be held.
   */
  @Deprecated public java.lang.Long responsible_user_id;
  @Deprecated public java.lang.String responsible_user_name;
  @Deprecated public long metric_created_at;
  @Deprecated public java.lang.Long metric_last_updated_at;

  /**
   * Default constructor.
   */
  public DeliveryPending() {}

  /**
   * All-args constructor.
   */
  public DeliveryPending(java.lang.Long id, java.lang.Long cn_id, java.lang.String cnote, java.lang.Long client_id, java.lang.Long alert_created_at, java.lang.String alert_type, java.lang.Long reached_since, java.lang.Long promised_delivery_date_time, java.lang.Long location_id, java.lang.String location_name, java.lang.String cluster, java.lang.String metric_name, java.lang.String reason, java.lang.String situation, java.lang.String remarks, java.lang.Long responsible_user_id, java.lang.String responsible_user_name, java.lang.Long metric_created_at, java.lang.Long metric_last_updated_at) {
    // Parameters for required numeric fields are boxed but stored into primitive fields. Passing
    // null for any of them throws NullPointerException here on unboxing, before later fields are
    // assigned.
    this.id = id;
    this.cn_id = cn_id;
    this.cnote = cnote;
    this.client_id = client_id;
    this.alert_created_at = alert_created_at;
    this.alert_type = alert_type;
    this.reached_since = reached_since;
    this.promised_delivery_date_time = promised_delivery_date_time;
    this.location_id = location_id;
    this.location_name = location_name;
    this.cluster = cluster;
    this.metric_name = metric_name;
    this.reason = reason;
    this.situation = situation;
    this.remarks = remarks;
    this.responsible_user_id = responsible_user_id;
    this.responsible_user_name = responsible_user_name;
    this.metric_created_at = metric_created_at;
    this.metric_last_updated_at = metric_last_updated_at;
  }

  
  /**
   * Returns the shared static schema, so every instance reports the same schema object.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  
  /**
   * Positional read used by the Avro writer. Index 0 is id and 18 is metric_last_updated_at,
   * matching SCHEMA$. Primitive fields come back boxed as Long.
   */
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return id;
    case 1: return cn_id;
    case 2: return cnote;
    case 3: return client_id;
    case 4: return alert_created_at;
    case 5: return alert_type;
    case 6: return reached_since;
    case 7: return promised_delivery_date_time;
    case 8: return location_id;
    case 9: return location_name;
    case 10: return cluster;
    case 11: return metric_name;
    case 12: return reason;
    case 13: return situation;
    case 14: return remarks;
    case 15: return responsible_user_id;
    case 16: return responsible_user_name;
    case 17: return metric_created_at;
    case 18: return metric_last_updated_at;
    // Any index outside 0..18 is rejected instead of returning null.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    case 0: id = (java.lang.Long)value$; break;
    case 1: cn_id = (java.lang.Long)value$; break;
    // The cast to String holds for decoded data only because the schema asks for java.lang.String;
    // a Utf8 value would fail here.
    case 2: cnote = (java.lang.String)value$; break;
    case 3: client_id = (java.lang.Long)value$; break;
    case 4: alert_created_at = (java.lang.Long)value$; break;
    case 5: alert_type = (java.lang.String)value$; break;
    case 6: reached_since = (java.lang.Long)value$; break;
    case 7: promised_delivery_date_time = (java.lang.Long)value$; break;
    case 8: location_id = (java.lang.Long)value$; break;
    case 9: location_name = (java.lang.String)value$; break;
    case 10: cluster = (java.lang.String)value$; break;
    case 11: metric_name = (java.lang.String)value$; break;
    case 12: reason = (java.lang.String)value$; break;
    case 13: situation = (java.lang.String)value$; break;
    case 14: remarks = (java.lang.String)value$; break;
    // responsible_user_id is boxed, so null is stored as is.
    case 15: responsible_user_id = (java.lang.Long)value$; break;
    case 16: responsible_user_name = (java.lang.String)value$; break;
    case 17: metric_created_at = (java.lang.Long)value$; break;
    case 18: metric_last_updated_at = (java.lang.Long)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  
  /**
   * Gets the value of the 'id' field.
   */
  public java.lang.Long getId() {
    // The stored long is boxed on return, so this getter never returns null.
    return id;
  }
  
  /**
   * Sets the value of the 'id' field.
   * @param value the value to set.
   */
  public void setId(java.lang.Long value) {
    // Unboxes into a primitive field: setId(null) throws NullPointerException. The same holds for
    // every setter of a required long field on the record itself.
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
    // Stores the value without checking it against the schema, so a null cnote can be held here
    // and only fails when the record is written.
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
   * Gets the value of the 'alert_created_at' field.
   */
  public java.lang.Long getAlertCreatedAt() {
    return alert_created_at;
  }
  
  /**
   * Sets the value of the 'alert_created_at' field.
   * @param value the value to set.
   */
  public void setAlertCreatedAt(java.lang.Long value) {
    this.alert_created_at = value;
  }
  
  /**
   * Gets the value of the 'alert_type' field.
   */
  public java.lang.String getAlertType() {
    return alert_type;
  }
  
  /**
   * Sets the value of the 'alert_type' field.
   * @param value the value to set.
   */
  public void setAlertType(java.lang.String value) {
    this.alert_type = value;
  }
  
  /**
   * Gets the value of the 'reached_since' field.
   */
  public java.lang.Long getReachedSince() {
    return reached_since;
  }
  
  /**
   * Sets the value of the 'reached_since' field.
   * @param value the value to set.
   */
  public void setReachedSince(java.lang.Long value) {
    this.reached_since = value;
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
    // Null is allowed here because this field is optional in the schema.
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
   * Creates a new DeliveryPending RecordBuilder
   * @return A new DeliveryPending RecordBuilder
   */
  public static autogen.avro.DeliveryPending.Builder newBuilder() {
    // A fresh builder has every field flagged unset. build then succeeds only after each required
    // field has been set, because only the five optional fields have defaults.
    return new autogen.avro.DeliveryPending.Builder();
  }
  
  /**
   * Creates a new DeliveryPending RecordBuilder by copying an existing Builder
   * @param other The existing builder to copy.
   * @return A new DeliveryPending RecordBuilder
   */
  public static autogen.avro.DeliveryPending.Builder newBuilder(autogen.avro.DeliveryPending.Builder other) {
    // Copies the other builder's set flags as well as its values, so fields left unset there stay
    // unset here.
    return new autogen.avro.DeliveryPending.Builder(other);
  }
  
  /**
   * Creates a new DeliveryPending RecordBuilder by copying an existing DeliveryPending instance
   * @param other The existing instance to copy.
   * @return A new DeliveryPending RecordBuilder
   */
  public static autogen.avro.DeliveryPending.Builder newBuilder(autogen.avro.DeliveryPending other) {
    // Copies only fields whose current value is acceptable to the schema. A required string that
    // is null on the source record stays unset, so build later fails on it.
    return new autogen.avro.DeliveryPending.Builder(other);
  }
  
  /**
   * RecordBuilder for DeliveryPending instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<DeliveryPending>
    implements org.apache.avro.data.RecordBuilder<DeliveryPending> {

    /**
     * Values live here until build. A value counts only while its flag in fieldSetFlags() is true;
     * with the flag false, build uses the schema default instead.
     */
    private long id;
    private long cn_id;
    private java.lang.String cnote;
    private long client_id;
    private long alert_created_at;
    private java.lang.String alert_type;
    private long reached_since;
    private long promised_delivery_date_time;
    private long location_id;
    private java.lang.String location_name;
    private java.lang.String cluster;
    private java.lang.String metric_name;
    private java.lang.String reason;
    private java.lang.String situation;
    private java.lang.String remarks;
    private java.lang.Long responsible_user_id;
    private java.lang.String responsible_user_name;
    private long metric_created_at;
    private java.lang.Long metric_last_updated_at;

    /** Creates a new Builder */
    private Builder() {
      // Binds the builder to SCHEMA$, which supplies fields(), defaults and validation, with all
      // flags false.
      super(autogen.avro.DeliveryPending.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(autogen.avro.DeliveryPending.Builder other) {
      // The base copy brings over the other builder's flags before the per-field copy below.
      super(other);
      // isValidValue is false only for null in a field whose schema rejects null. A primitive long
      // boxes to a non-null Long, so required numeric fields are always copied and flagged.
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
      if (isValidValue(fields()[4], other.alert_created_at)) {
        this.alert_created_at = (java.lang.Long) data().deepCopy(fields()[4].schema(), other.alert_created_at);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.alert_type)) {
        this.alert_type = (java.lang.String) data().deepCopy(fields()[5].schema(), other.alert_type);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.reached_since)) {
        this.reached_since = (java.lang.Long) data().deepCopy(fields()[6].schema(), other.reached_since);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.promised_delivery_date_time)) {
        this.promised_delivery_date_time = (java.lang.Long) data().deepCopy(fields()[7].schema(), other.promised_delivery_date_time);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.location_id)) {
        this.location_id = (java.lang.Long) data().deepCopy(fields()[8].schema(), other.location_id);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.location_name)) {
        this.location_name = (java.lang.String) data().deepCopy(fields()[9].schema(), other.location_name);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.cluster)) {
        this.cluster = (java.lang.String) data().deepCopy(fields()[10].schema(), other.cluster);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.metric_name)) {
        this.metric_name = (java.lang.String) data().deepCopy(fields()[11].schema(), other.metric_name);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.reason)) {
        this.reason = (java.lang.String) data().deepCopy(fields()[12].schema(), other.reason);
        fieldSetFlags()[12] = true;
      }
      // For the nullable fields a null value still passes isValidValue, so the field is flagged
      // set with null. build gives the same result either way, since null is also the default.
      if (isValidValue(fields()[13], other.situation)) {
        this.situation = (java.lang.String) data().deepCopy(fields()[13].schema(), other.situation);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.remarks)) {
        this.remarks = (java.lang.String) data().deepCopy(fields()[14].schema(), other.remarks);
        fieldSetFlags()[14] = true;
      }
      if (isValidValue(fields()[15], other.responsible_user_id)) {
        this.responsible_user_id = (java.lang.Long) data().deepCopy(fields()[15].schema(), other.responsible_user_id);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.responsible_user_name)) {
        this.responsible_user_name = (java.lang.String) data().deepCopy(fields()[16].schema(), other.responsible_user_name);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.metric_created_at)) {
        this.metric_created_at = (java.lang.Long) data().deepCopy(fields()[17].schema(), other.metric_created_at);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.metric_last_updated_at)) {
        this.metric_last_updated_at = (java.lang.Long) data().deepCopy(fields()[18].schema(), other.metric_last_updated_at);
        fieldSetFlags()[18] = true;
      }
    }
    
    /** Creates a Builder by copying an existing DeliveryPending instance */
    private Builder(autogen.avro.DeliveryPending other) {
            // Starts with all flags false; only the checks below turn them on.
            super(autogen.avro.DeliveryPending.SCHEMA$);
      if (isValidValue(fields()[0], other.id)) {
        this.id = (java.lang.Long) data().deepCopy(fields()[0].schema(), other.id);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.cn_id)) {
        this.cn_id = (java.lang.Long) data().deepCopy(fields()[1].schema(), other.cn_id);
        fieldSetFlags()[1] = true;
      }
      // A null cnote on the source record fails this check, so the field stays unset rather than
      // copying null.
      if (isValidValue(fields()[2], other.cnote)) {
        this.cnote = (java.lang.String) data().deepCopy(fields()[2].schema(), other.cnote);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.client_id)) {
        this.client_id = (java.lang.Long) data().deepCopy(fields()[3].schema(), other.client_id);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.alert_created_at)) {
        this.alert_created_at = (java.lang.Long) data().deepCopy(fields()[4].schema(), other.alert_created_at);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.alert_type)) {
        this.alert_type = (java.lang.String) data().deepCopy(fields()[5].schema(), other.alert_type);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.reached_since)) {
        this.reached_since = (java.lang.Long) data().deepCopy(fields()[6].schema(), other.reached_since);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.promised_delivery_date_time)) {
        this.promised_delivery_date_time = (java.lang.Long) data().deepCopy(fields()[7].schema(), other.promised_delivery_date_time);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.location_id)) {
        this.location_id = (java.lang.Long) data().deepCopy(fields()[8].schema(), other.location_id);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.location_name)) {
        this.location_name = (java.lang.String) data().deepCopy(fields()[9].schema(), other.location_name);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.cluster)) {
        this.cluster = (java.lang.String) data().deepCopy(fields()[10].schema(), other.cluster);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.metric_name)) {
        this.metric_name = (java.lang.String) data().deepCopy(fields()[11].schema(), other.metric_name);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.reason)) {
        this.reason = (java.lang.String) data().deepCopy(fields()[12].schema(), other.reason);
        fieldSetFlags()[12] = true;
      }
      if (isValidValue(fields()[13], other.situation)) {
        this.situation = (java.lang.String) data().deepCopy(fields()[13].schema(), other.situation);
        fieldSetFlags()[13] = true;
      }
      if (isValidValue(fields()[14], other.remarks)) {
        this.remarks = (java.lang.String) data().deepCopy(fields()[14].schema(), other.remarks);
        fieldSetFlags()[14] = true;
      }
      if (isValidValue(fields()[15], other.responsible_user_id)) {
        this.responsible_user_id = (java.lang.Long) data().deepCopy(fields()[15].schema(), other.responsible_user_id);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.responsible_user_name)) {
        this.responsible_user_name = (java.lang.String) data().deepCopy(fields()[16].schema(), other.responsible_user_name);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.metric_created_at)) {
        this.metric_created_at = (java.lang.Long) data().deepCopy(fields()[17].schema(), other.metric_created_at);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.metric_last_updated_at)) {
        this.metric_last_updated_at = (java.lang.Long) data().deepCopy(fields()[18].schema(), other.metric_last_updated_at);
        fieldSetFlags()[18] = true;
      }
    }

    /**
      * Gets the value of the 'id' field.
      * @return The value.
      */
    public java.lang.Long getId() {
      return id;
    }

    /**
      * Sets the value of the 'id' field.
      * @param value The value of 'id'.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder setId(long value) {
      // A boxed long can never be null, so this check always passes for required numeric fields.
      // It is kept so every setter behaves the same way.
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
    public autogen.avro.DeliveryPending.Builder clearId() {
      // Only the flag is reset. The old value stays in the builder field and getId still returns
      // it, but build ignores it and then fails because id has no default.
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'cn_id' field.
      * @return The value.
      */
    public java.lang.Long getCnId() {
      return cn_id;
    }

    /**
      * Sets the value of the 'cn_id' field.
      * @param value The value of 'cn_id'.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder setCnId(long value) {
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
    public autogen.avro.DeliveryPending.Builder clearCnId() {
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
    public autogen.avro.DeliveryPending.Builder setCnote(java.lang.String value) {
      // Null is rejected with AvroRuntimeException here, because cnote's schema does not accept
      // null and it has no default.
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
    public autogen.avro.DeliveryPending.Builder clearCnote() {
      // Unlike the numeric clear methods, this also drops the stored string, so getCnote returns
      // null after a clear.
      cnote = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'client_id' field.
      * @return The value.
      */
    public java.lang.Long getClientId() {
      return client_id;
    }

    /**
      * Sets the value of the 'client_id' field.
      * @param value The value of 'client_id'.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder setClientId(long value) {
      validate(fields()[3], value);
      this.client_id = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'client_id' field has been set.
      * @return True if the 'client_id' field has been set, false otherwise.
      */
    public boolean hasClientId() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'client_id' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearClientId() {
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'alert_created_at' field.
      * @return The value.
      */
    public java.lang.Long getAlertCreatedAt() {
      return alert_created_at;
    }

    /**
      * Sets the value of the 'alert_created_at' field.
      * @param value The value of 'alert_created_at'.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder setAlertCreatedAt(long value) {
      validate(fields()[4], value);
      this.alert_created_at = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'alert_created_at' field has been set.
      * @return True if the 'alert_created_at' field has been set, false otherwise.
      */
    public boolean hasAlertCreatedAt() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'alert_created_at' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearAlertCreatedAt() {
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'alert_type' field.
      * @return The value.
      */
    public java.lang.String getAlertType() {
      return alert_type;
    }

    /**
      * Sets the value of the 'alert_type' field.
      * @param value The value of 'alert_type'.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder setAlertType(java.lang.String value) {
      validate(fields()[5], value);
      this.alert_type = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'alert_type' field has been set.
      * @return True if the 'alert_type' field has been set, false otherwise.
      */
    public boolean hasAlertType() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'alert_type' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearAlertType() {
      // After clearing, build fails unless alert_type is set again, since the field is required.
      alert_type = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'reached_since' field.
      * @return The value.
      */
    public java.lang.Long getReachedSince() {
      return reached_since;
    }

    /**
      * Sets the value of the 'reached_since' field.
      * @param value The value of 'reached_since'.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder setReachedSince(long value) {
      validate(fields()[6], value);
      this.reached_since = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'reached_since' field has been set.
      * @return True if the 'reached_since' field has been set, false otherwise.
      */
    public boolean hasReachedSince() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'reached_since' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearReachedSince() {
      // As with clearId, the previous value is still returned by the getter but is not used by
      // build.
      fieldSetFlags()[6] = false;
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
    public autogen.avro.DeliveryPending.Builder setPromisedDeliveryDateTime(long value) {
      validate(fields()[7], value);
      this.promised_delivery_date_time = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'promised_delivery_date_time' field has been set.
      * @return True if the 'promised_delivery_date_time' field has been set, false otherwise.
      */
    public boolean hasPromisedDeliveryDateTime() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'promised_delivery_date_time' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearPromisedDeliveryDateTime() {
      fieldSetFlags()[7] = false;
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
    public autogen.avro.DeliveryPending.Builder setLocationId(long value) {
      validate(fields()[8], value);
      this.location_id = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'location_id' field has been set.
      * @return True if the 'location_id' field has been set, false otherwise.
      */
    public boolean hasLocationId() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'location_id' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearLocationId() {
      fieldSetFlags()[8] = false;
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
    public autogen.avro.DeliveryPending.Builder setLocationName(java.lang.String value) {
      validate(fields()[9], value);
      this.location_name = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'location_name' field has been set.
      * @return True if the 'location_name' field has been set, false otherwise.
      */
    public boolean hasLocationName() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'location_name' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearLocationName() {
      location_name = null;
      fieldSetFlags()[9] = false;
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
    public autogen.avro.DeliveryPending.Builder setCluster(java.lang.String value) {
      validate(fields()[10], value);
      this.cluster = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'cluster' field has been set.
      * @return True if the 'cluster' field has been set, false otherwise.
      */
    public boolean hasCluster() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'cluster' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearCluster() {
      cluster = null;
      fieldSetFlags()[10] = false;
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
    public autogen.avro.DeliveryPending.Builder setMetricName(java.lang.String value) {
      validate(fields()[11], value);
      this.metric_name = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
      * Checks whether the 'metric_name' field has been set.
      * @return True if the 'metric_name' field has been set, false otherwise.
      */
    public boolean hasMetricName() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'metric_name' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearMetricName() {
      metric_name = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
      * Gets the value of the 'reason' field.
      * @return The value.
      */
    public java.lang.String getReason() {
      return reason;
    }

    /**
      * Sets the value of the 'reason' field.
      * @param value The value of 'reason'.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder setReason(java.lang.String value) {
      validate(fields()[12], value);
      this.reason = value;
      fieldSetFlags()[12] = true;
      return this;
    }

    /**
      * Checks whether the 'reason' field has been set.
      * @return True if the 'reason' field has been set, false otherwise.
      */
    public boolean hasReason() {
      return fieldSetFlags()[12];
    }


    /**
      * Clears the value of the 'reason' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearReason() {
      reason = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /**
      * Gets the value of the 'situation' field.
      * @return The value.
      */
    public java.lang.String getSituation() {
      return situation;
    }

    /**
      * Sets the value of the 'situation' field.
      * @param value The value of 'situation'.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder setSituation(java.lang.String value) {
      // Null passes validation here because situation is a union with null.
      validate(fields()[13], value);
      this.situation = value;
      fieldSetFlags()[13] = true;
      return this;
    }

    /**
      * Checks whether the 'situation' field has been set.
      * @return True if the 'situation' field has been set, false otherwise.
      */
    public boolean hasSituation() {
      return fieldSetFlags()[13];
    }


    /**
      * Clears the value of the 'situation' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearSituation() {
      // After clearing, build fills situation with its default, which is null, so build still
      // succeeds.
      situation = null;
      fieldSetFlags()[13] = false;
      return this;
    }

    /**
      * Gets the value of the 'remarks' field.
      * @return The value.
      */
    public java.lang.String getRemarks() {
      return remarks;
    }

    /**
      * Sets the value of the 'remarks' field.
      * @param value The value of 'remarks'.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder setRemarks(java.lang.String value) {
      validate(fields()[14], value);
      this.remarks = value;
      fieldSetFlags()[14] = true;
      return this;
    }

    /**
      * Checks whether the 'remarks' field has been set.
      * @return True if the 'remarks' field has been set, false otherwise.
      */
    public boolean hasRemarks() {
      return fieldSetFlags()[14];
    }


    /**
      * Clears the value of the 'remarks' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearRemarks() {
      remarks = null;
      fieldSetFlags()[14] = false;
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
    public autogen.avro.DeliveryPending.Builder setResponsibleUserId(java.lang.Long value) {
      // Accepts null because responsible_user_id is optional. The parameter is boxed for that
      // reason, unlike the setters of required ids.
      validate(fields()[15], value);
      this.responsible_user_id = value;
      fieldSetFlags()[15] = true;
      return this;
    }

    /**
      * Checks whether the 'responsible_user_id' field has been set.
      * @return True if the 'responsible_user_id' field has been set, false otherwise.
      */
    public boolean hasResponsibleUserId() {
      return fieldSetFlags()[15];
    }


    /**
      * Clears the value of the 'responsible_user_id' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearResponsibleUserId() {
      // The default for this field is null, so clearing and never setting give the same built
      // value.
      responsible_user_id = null;
      fieldSetFlags()[15] = false;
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
    public autogen.avro.DeliveryPending.Builder setResponsibleUserName(java.lang.String value) {
      validate(fields()[16], value);
      this.responsible_user_name = value;
      fieldSetFlags()[16] = true;
      return this;
    }

    /**
      * Checks whether the 'responsible_user_name' field has been set.
      * @return True if the 'responsible_user_name' field has been set, false otherwise.
      */
    public boolean hasResponsibleUserName() {
      return fieldSetFlags()[16];
    }


    /**
      * Clears the value of the 'responsible_user_name' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearResponsibleUserName() {
      responsible_user_name = null;
      fieldSetFlags()[16] = false;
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
    public autogen.avro.DeliveryPending.Builder setMetricCreatedAt(long value) {
      // metric_created_at is required and has no default, unlike metric_last_updated_at below.
      validate(fields()[17], value);
      this.metric_created_at = value;
      fieldSetFlags()[17] = true;
      return this;
    }

    /**
      * Checks whether the 'metric_created_at' field has been set.
      * @return True if the 'metric_created_at' field has been set, false otherwise.
      */
    public boolean hasMetricCreatedAt() {
      return fieldSetFlags()[17];
    }


    /**
      * Clears the value of the 'metric_created_at' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearMetricCreatedAt() {
      fieldSetFlags()[17] = false;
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
    public autogen.avro.DeliveryPending.Builder setMetricLastUpdatedAt(java.lang.Long value) {
      // Null is accepted since metric_last_updated_at is optional.
      validate(fields()[18], value);
      this.metric_last_updated_at = value;
      fieldSetFlags()[18] = true;
      return this;
    }

    /**
      * Checks whether the 'metric_last_updated_at' field has been set.
      * @return True if the 'metric_last_updated_at' field has been set, false otherwise.
      */
    public boolean hasMetricLastUpdatedAt() {
      return fieldSetFlags()[18];
    }


    /**
      * Clears the value of the 'metric_last_updated_at' field.
      * @return This builder.
      */
    public autogen.avro.DeliveryPending.Builder clearMetricLastUpdatedAt() {
      metric_last_updated_at = null;
      fieldSetFlags()[18] = false;
      return this;
    }

    /**
     * Builds a new record from the builder's state. Calling build twice gives two separate records
     * holding the same values.
     */
    @Override
    public DeliveryPending build() {
      // Any failure while resolving defaults is turned into AvroRuntimeException below, so callers
      // see one exception type.
      try {
        DeliveryPending record = new DeliveryPending();
        // For an unset field, defaultValue reads the schema default. Required fields have none, so
        // an unset id throws here and no record is returned.
        record.id = fieldSetFlags()[0] ? this.id : (java.lang.Long) defaultValue(fields()[0]);
        record.cn_id = fieldSetFlags()[1] ? this.cn_id : (java.lang.Long) defaultValue(fields()[1]);
        record.cnote = fieldSetFlags()[2] ? this.cnote : (java.lang.String) defaultValue(fields()[2]);
        record.client_id = fieldSetFlags()[3] ? this.client_id : (java.lang.Long) defaultValue(fields()[3]);
        record.alert_created_at = fieldSetFlags()[4] ? this.alert_created_at : (java.lang.Long) defaultValue(fields()[4]);
        record.alert_type = fieldSetFlags()[5] ? this.alert_type : (java.lang.String) defaultValue(fields()[5]);
        record.reached_since = fieldSetFlags()[6] ? this.reached_since : (java.lang.Long) defaultValue(fields()[6]);
        record.promised_delivery_date_time = fieldSetFlags()[7] ? this.promised_delivery_date_time : (java.lang.Long) defaultValue(fields()[7]);
        record.location_id = fieldSetFlags()[8] ? this.location_id : (java.lang.Long) defaultValue(fields()[8]);
        record.location_name = fieldSetFlags()[9] ? this.location_name : (java.lang.String) defaultValue(fields()[9]);
        record.cluster = fieldSetFlags()[10] ? this.cluster : (java.lang.String) defaultValue(fields()[10]);
        record.metric_name = fieldSetFlags()[11] ? this.metric_name : (java.lang.String) defaultValue(fields()[11]);
        record.reason = fieldSetFlags()[12] ? this.reason : (java.lang.String) defaultValue(fields()[12]);
        // Nullable fields left unset take their schema default of null, so they never make build
        // fail.
        record.situation = fieldSetFlags()[13] ? this.situation : (java.lang.String) defaultValue(fields()[13]);
        record.remarks = fieldSetFlags()[14] ? this.remarks : (java.lang.String) defaultValue(fields()[14]);
        record.responsible_user_id = fieldSetFlags()[15] ? this.responsible_user_id : (java.lang.Long) defaultValue(fields()[15]);
        record.responsible_user_name = fieldSetFlags()[16] ? this.responsible_user_name : (java.lang.String) defaultValue(fields()[16]);
        record.metric_created_at = fieldSetFlags()[17] ? this.metric_created_at : (java.lang.Long) defaultValue(fields()[17]);
        record.metric_last_updated_at = fieldSetFlags()[18] ? this.metric_last_updated_at : (java.lang.Long) defaultValue(fields()[18]);
        return record;
      } catch (Exception e) {
        // Wraps the cause, for example a required field that was never set, without losing it.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * A single writer shared by all instances. Writing uses SCHEMA$ only, so the bytes assume this
   * exact field order.
   */
  private static final org.apache.avro.io.DatumWriter
    WRITER$ = new org.apache.avro.specific.SpecificDatumWriter(SCHEMA$);  

  /**
   * Java serialization hook. It writes the record in Avro binary form through the ObjectOutput
   * instead of default field serialization.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, org.apache.avro.specific.SpecificData
                  .getEncoder(out));
  }

  /**
   * Reads with SCHEMA$ as both writer and reader schema. Bytes written under a different field
   * list or order will not decode correctly.
   */
  private static final org.apache.avro.io.DatumReader
    READER$ = new org.apache.avro.specific.SpecificDatumReader(SCHEMA$);  

  /**
   * Fills this existing instance in place through put, field by field in schema order. A decode
   * error surfaces as an exception and can leave the instance partly overwritten.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    READER$.read(this, org.apache.avro.specific.SpecificData
                 .getDecoder(in));
  }

}
