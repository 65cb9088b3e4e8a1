package autogen.avro;

@org.apache.avro.specific.AvroGenerated
public class DeliveryCooling extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Checked by Java serialization, since this class is Externalizable through its base. Changing
   * it makes instances written under the old value fail to deserialize.
   */
  private static final long serialVersionUID = -502540959461192516L;
  /**
   * Parsed once at class load, so a malformed string here fails class initialization. The order of
   * fields in this string fixes the index used by get, put, fields() and fieldSetFlags throughout
   * the class. location_code is the only field outside a null union with a declared default, so a
   * reader using this schema can resolve data written without that field.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"DeliveryCooling\",\"namespace\":\"autogen.avro\",\"fields\":[{\"name\":\"id\",\"type\":\"long\"},{\"name\":\"cn_id\",\"type\":\"long\"},{\"name\":\"cnote\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"client_id\",\"type\":\"long\"},{\"name\":\"created_at\",\"type\":\"long\"},{\"name\":\"promised_delivery_date_time\",\"type\":\"long\"},{\"name\":\"arrival_date_time_at_ou\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"location_delivery_cutoff_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"delivery_date_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"ofd_date_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"location_id\",\"type\":\"long\"},{\"name\":\"location_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cluster\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"metric_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"timeout\",\"type\":\"long\"},{\"name\":\"callback_status\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"task_status\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"responsible_user_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"responsible_user_name\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"metric_created_at\",\"type\":\"long\"},{\"name\":\"metric_last_updated_at\",\"type\":\"long\"},{\"name\":\"location_code\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"default\":\"\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * The public fields are marked deprecated in favour of the accessors, but both reach the same
   * storage with no check. Non-union longs are primitives, so they read as 0 until assigned and
   * are never null.
   */
  @Deprecated public long id;
  @Deprecated public long cn_id;
  @Deprecated public java.lang.String cnote;
  @Deprecated public long client_id;
  @Deprecated public long created_at;
  @Deprecated public long promised_delivery_date_time;
  /**
   * Boxed because the schema type is a union with null, and null means the value is absent.
   */
  @Deprecated public java.lang.Long arrival_date_time_at_ou;
  @Deprecated public java.lang.Long location_delivery_cutoff_time;
  @Deprecated public java.lang.Long delivery_date_time;
  @Deprecated public java.lang.Long ofd_date_time;
  @Deprecated public long location_id;
  @Deprecated public java.lang.String location_name;
  @Deprecated public java.lang.String cluster;
  @Deprecated public java.lang.String metric_name;
  @Deprecated public long timeout;
  @Deprecated public java.lang.String callback_status;
  @Deprecated public java.lang.String task_status;
  @Deprecated public java.lang.Long responsible_user_id;
  @Deprecated public java.lang.String responsible_user_name;
  @Deprecated public long metric_created_at;
  @Deprecated public long metric_last_updated_at;
  @Deprecated public java.lang.String location_code;

  /**
   * Default constructor.
   */
  public DeliveryCooling() {}

  /**
   * All-args constructor.
   */
  public DeliveryCooling(java.lang.Long id, java.lang.Long cn_id, java.lang.String cnote, java.lang.Long client_id, java.lang.Long created_at, java.lang.Long promised_delivery_date_time, java.lang.Long arrival_date_time_at_ou, java.lang.Long location_delivery_cutoff_time, java.lang.Long delivery_date_time, java.lang.Long ofd_date_time, java.lang.Long location_id, java.lang.String location_name, java.lang.String cluster, java.lang.String metric_name, java.lang.Long timeout, java.lang.String callback_status, java.lang.String task_status, java.lang.Long responsible_user_id, java.lang.String responsible_user_name, java.lang.Long metric_created_at, java.lang.Long metric_last_updated_at, java.lang.String location_code) {
    // The Long parameters for non-union fields unbox on assignment. Passing null for id, cn_id,
    // client_id, created_at, promised_delivery_date_time, location_id, timeout, metric_created_at
    // or metric_last_updated_at throws NullPointerException. Unlike the builder, nothing is
    // checked against the schema here.
    this.id = id;
    this.cn_id = cn_id;
    // A null for a non-union string is stored without complaint and only fails once the record is
    // written.
    this.cnote = cnote;
    this.client_id = client_id;
    this.created_at = created_at;
    this.promised_delivery_date_time = promised_delivery_date_time;
    this.arrival_date_time_at_ou = arrival_date_time_at_ou;
    this.location_delivery_cutoff_time = location_delivery_cutoff_time;
    this.delivery_date_time = delivery_date_time;
    this.ofd_date_time = ofd_date_time;
    this.location_id = location_id;
    this.location_name = location_name;
    this.cluster = cluster;
    this.metric_name = metric_name;
    this.timeout = timeout;
    this.callback_status = callback_status;
    this.task_status = task_status;
    this.responsible_user_id = responsible_user_id;
    this.responsible_user_name = responsible_user_name;
    this.metric_created_at = metric_created_at;
    this.metric_last_updated_at = metric_last_updated_at;
    this.location_code = location_code;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // Indexes follow SCHEMA$ field order. Any index outside 0 to 21 throws AvroRuntimeException.
    switch (field$) {
    // Primitive fields come back boxed, so the non-union long cases never return null.
    case 0: return id;
    case 1: return cn_id;
    case 2: return cnote;
    case 3: return client_id;
    case 4: return created_at;
    case 5: return promised_delivery_date_time;
    case 6: return arrival_date_time_at_ou;
    case 7: return location_delivery_cutoff_time;
    case 8: return delivery_date_time;
    case 9: return ofd_date_time;
    case 10: return location_id;
    case 11: return location_name;
    case 12: return cluster;
    case 13: return metric_name;
    case 14: return timeout;
    case 15: return callback_status;
    case 16: return task_status;
    case 17: return responsible_user_id;
    case 18: return responsible_user_name;
    case 19: return metric_created_at;
    case 20: return metric_last_updated_at;
    case 21: return location_code;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // Each case number is the field's position in SCHEMA$. Reordering, inserting or removing a
    // schema field means renumbering, together, every switch case, fields() index and
    // fieldSetFlags index in this file. The Long casts at indexes 0, 1, 3, 4, 5, 10, 14, 19 and 20
    // unbox into primitive fields, so a null value$ there throws NullPointerException. A value of
    // any other type throws ClassCastException.
    case 0: id = (java.lang.Long)value$; break;
    case 1: cn_id = (java.lang.Long)value$; break;
    // This String cast holds because every string in SCHEMA$ carries avro.java.string set to
    // String, so the reader hands over java.lang.String rather than Utf8. Without that property
    // these casts would fail on every read.
    case 2: cnote = (java.lang.String)value$; break;
    case 3: client_id = (java.lang.Long)value$; break;
    case 4: created_at = (java.lang.Long)value$; break;
    case 5: promised_delivery_date_time = (java.lang.Long)value$; break;
    // Indexes 6 to 9, 17 and 18 are unions with null and are held in reference types, so a null
    // value$ is stored as is.
    case 6: arrival_date_time_at_ou = (java.lang.Long)value$; break;
    case 7: location_delivery_cutoff_time = (java.lang.Long)value$; break;
    case 8: delivery_date_time = (java.lang.Long)value$; break;
    case 9: ofd_date_time = (java.lang.Long)value$; break;
    case 10: location_id = (java.lang.Long)value$; break;
    case 11: location_name = (java.lang.String)value$; break;
    case 12: cluster = (java.lang.String)value$; break;
    case 13: metric_name = (java.lang.String)value$; break;
    case 14: timeout = (java.lang.Long)value$; break;
    case 15: callback_status = (java.lang.String)value$; break;
    case 16: task_status = (java.lang.String)value$; break;
    case 17: responsible_user_id = (java.lang.Long)value$; break;
    case 18: responsible_user_name = (java.lang.String)value$; break;
    case 19: metric_created_at = (java.lang.Long)value$; break;
    case 20: metric_last_updated_at = (java.lang.Long)value$; break;
    case 21: location_code = (java.lang.String)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'id' field.
   */
  public java.lang.Long getId() {
    // Boxes the primitive field, so the result is never null even on a fresh instance.
    return id;
  }

  /**
   * Sets the value of the 'id' field.
   * @param value the value to set.
   */
  public void setId(java.lang.Long value) {
    // Unboxes into a primitive, so a null value throws NullPointerException. Every setter for a
    // non-union long on the record behaves the same way.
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
    // Not checked against the schema. A null here is accepted and only rejected when the record is
    // written.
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
   * Gets the value of the 'arrival_date_time_at_ou' field.
   */
  public java.lang.Long getArrivalDateTimeAtOu() {
    // May return null, since this field is a union with null.
    return arrival_date_time_at_ou;
  }

  /**
   * Sets the value of the 'arrival_date_time_at_ou' field.
   * @param value the value to set.
   */
  public void setArrivalDateTimeAtOu(java.lang.Long value) {
    // Null is a legal value here and is written as the null branch of the union.
    this.arrival_date_time_at_ou = value;
  }

  /**
   * Gets the value of the 'location_delivery_cutoff_time' field.
   */
  public java.lang.Long getLocationDeliveryCutoffTime() {
    return location_delivery_cutoff_time;
  }

  /**
   * Sets the value of the 'location_delivery_cutoff_time' field.
   * @param value the value to set.
   */
  public void setLocationDeliveryCutoffTime(java.lang.Long value) {
    this.location_delivery_cutoff_time = value;
  }

  /**
   * Gets the value of the 'delivery_date_time' field.
   */
  public java.lang.Long getDeliveryDateTime() {
    return delivery_date_time;
  }

  /**
   * Sets the value of the 'delivery_date_time' field.
   * @param value the value to set.
   */
  public void setDeliveryDateTime(java.lang.Long value) {
    this.delivery_date_time = value;
  }

  /**
   * Gets the value of the 'ofd_date_time' field.
   */
  public java.lang.Long getOfdDateTime() {
    return ofd_date_time;
  }

  /**
   * Sets the value of the 'ofd_date_time' field.
   * @param value the value to set.
   */
  public void setOfdDateTime(java.lang.Long value) {
    this.ofd_date_time = value;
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
   * Gets the value of the 'location_code' field.
   */
  public java.lang.String getLocationCode() {
    return location_code;
  }

  /**
   * Sets the value of the 'location_code' field.
   * @param value the value to set.
   */
  public void setLocationCode(java.lang.String value) {
    this.location_code = value;
  }

  /** Creates a new DeliveryCooling RecordBuilder */
  public static autogen.avro.DeliveryCooling.Builder newBuilder() {
    // The new builder has nothing set, and build succeeds only after every field without a default
    // has been given a value.
    return new autogen.avro.DeliveryCooling.Builder();
  }
  
  /** Creates a new DeliveryCooling RecordBuilder by copying an existing Builder */
  public static autogen.avro.DeliveryCooling.Builder newBuilder(autogen.avro.DeliveryCooling.Builder other) {
    // The copy is independent of other, so later changes to either builder do not affect the
    // other.
    return new autogen.avro.DeliveryCooling.Builder(other);
  }
  
  /** Creates a new DeliveryCooling RecordBuilder by copying an existing DeliveryCooling instance */
  public static autogen.avro.DeliveryCooling.Builder newBuilder(autogen.avro.DeliveryCooling other) {
    // Non-null values of the record are copied and marked set. A null in a non-union string field
    // is left unset.
    return new autogen.avro.DeliveryCooling.Builder(other);
  }
  
  /**
   * RecordBuilder for DeliveryCooling instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<DeliveryCooling>
    implements org.apache.avro.data.RecordBuilder<DeliveryCooling> {

    private long id;
    private long cn_id;
    private java.lang.String cnote;
    private long client_id;
    private long created_at;
    private long promised_delivery_date_time;
    private java.lang.Long arrival_date_time_at_ou;
    private java.lang.Long location_delivery_cutoff_time;
    private java.lang.Long delivery_date_time;
    private java.lang.Long ofd_date_time;
    private long location_id;
    private java.lang.String location_name;
    private java.lang.String cluster;
    private java.lang.String metric_name;
    private long timeout;
    private java.lang.String callback_status;
    private java.lang.String task_status;
    private java.lang.Long responsible_user_id;
    private java.lang.String responsible_user_name;
    private long metric_created_at;
    private long metric_last_updated_at;
    private java.lang.String location_code;

    /** Creates a new Builder */
    private Builder() {
      // Every flag starts clear, so each field with no schema default has to be set before build.
      super(autogen.avro.DeliveryCooling.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(autogen.avro.DeliveryCooling.Builder other) {
      // Copies each value from the source builder that passes isValidValue and marks it set.
      // Strings and longs are immutable, so the two builders never share state that can change.
      super(other);
      // isValidValue rejects only a null for a field whose schema does not allow null, and leaves
      // that field unset, so build later falls back to its default or fails. The primitive long
      // fields box to non-null values and are always copied.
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
      if (isValidValue(fields()[6], other.arrival_date_time_at_ou)) {
        this.arrival_date_time_at_ou = (java.lang.Long) data().deepCopy(fields()[6].schema(), other.arrival_date_time_at_ou);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.location_delivery_cutoff_time)) {
        this.location_delivery_cutoff_time = (java.lang.Long) data().deepCopy(fields()[7].schema(), other.location_delivery_cutoff_time);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.delivery_date_time)) {
        this.delivery_date_time = (java.lang.Long) data().deepCopy(fields()[8].schema(), other.delivery_date_time);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.ofd_date_time)) {
        this.ofd_date_time = (java.lang.Long) data().deepCopy(fields()[9].schema(), other.ofd_date_time);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.location_id)) {
        this.location_id = (java.lang.Long) data().deepCopy(fields()[10].schema(), other.location_id);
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
      if (isValidValue(fields()[15], other.callback_status)) {
        this.callback_status = (java.lang.String) data().deepCopy(fields()[15].schema(), other.callback_status);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.task_status)) {
        this.task_status = (java.lang.String) data().deepCopy(fields()[16].schema(), other.task_status);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.responsible_user_id)) {
        this.responsible_user_id = (java.lang.Long) data().deepCopy(fields()[17].schema(), other.responsible_user_id);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.responsible_user_name)) {
        this.responsible_user_name = (java.lang.String) data().deepCopy(fields()[18].schema(), other.responsible_user_name);
        fieldSetFlags()[18] = true;
      }
      if (isValidValue(fields()[19], other.metric_created_at)) {
        this.metric_created_at = (java.lang.Long) data().deepCopy(fields()[19].schema(), other.metric_created_at);
        fieldSetFlags()[19] = true;
      }
      if (isValidValue(fields()[20], other.metric_last_updated_at)) {
        this.metric_last_updated_at = (java.lang.Long) data().deepCopy(fields()[20].schema(), other.metric_last_updated_at);
        fieldSetFlags()[20] = true;
      }
      if (isValidValue(fields()[21], other.location_code)) {
        this.location_code = (java.lang.String) data().deepCopy(fields()[21].schema(), other.location_code);
        fieldSetFlags()[21] = true;
      }
    }
    
    /** Creates a Builder by copying an existing DeliveryCooling instance */
    private Builder(autogen.avro.DeliveryCooling other) {
            // All flags start clear here. A record whose non-union string field is null leaves
            // that field unset in the new builder rather than copying the null.
            super(autogen.avro.DeliveryCooling.SCHEMA$);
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
      if (isValidValue(fields()[6], other.arrival_date_time_at_ou)) {
        this.arrival_date_time_at_ou = (java.lang.Long) data().deepCopy(fields()[6].schema(), other.arrival_date_time_at_ou);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.location_delivery_cutoff_time)) {
        this.location_delivery_cutoff_time = (java.lang.Long) data().deepCopy(fields()[7].schema(), other.location_delivery_cutoff_time);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.delivery_date_time)) {
        this.delivery_date_time = (java.lang.Long) data().deepCopy(fields()[8].schema(), other.delivery_date_time);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.ofd_date_time)) {
        this.ofd_date_time = (java.lang.Long) data().deepCopy(fields()[9].schema(), other.ofd_date_time);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.location_id)) {
        this.location_id = (java.lang.Long) data().deepCopy(fields()[10].schema(), other.location_id);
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
      if (isValidValue(fields()[15], other.callback_status)) {
        this.callback_status = (java.lang.String) data().deepCopy(fields()[15].schema(), other.callback_status);
        fieldSetFlags()[15] = true;
      }
      if (isValidValue(fields()[16], other.task_status)) {
        this.task_status = (java.lang.String) data().deepCopy(fields()[16].schema(), other.task_status);
        fieldSetFlags()[16] = true;
      }
      if (isValidValue(fields()[17], other.responsible_user_id)) {
        this.responsible_user_id = (java.lang.Long) data().deepCopy(fields()[17].schema(), other.responsible_user_id);
        fieldSetFlags()[17] = true;
      }
      if (isValidValue(fields()[18], other.responsible_user_name)) {
        this.responsible_user_name = (java.lang.String) data().deepCopy(fields()[18].schema(), other.responsible_user_name);
        fieldSetFlags()[18] = true;
      }
      if (isValidValue(fields()[19], other.metric_created_at)) {
        this.metric_created_at = (java.lang.Long) data().deepCopy(fields()[19].schema(), other.metric_created_at);
        fieldSetFlags()[19] = true;
      }
      if (isValidValue(fields()[20], other.metric_last_updated_at)) {
        this.metric_last_updated_at = (java.lang.Long) data().deepCopy(fields()[20].schema(), other.metric_last_updated_at);
        fieldSetFlags()[20] = true;
      }
      if (isValidValue(fields()[21], other.location_code)) {
        this.location_code = (java.lang.String) data().deepCopy(fields()[21].schema(), other.location_code);
        fieldSetFlags()[21] = true;
      }
    }

    /** Gets the value of the 'id' field */
    public java.lang.Long getId() {
      // Required longs are kept as primitives in the builder, so before any set this returns 0
      // boxed, never null. Use hasId to tell an unset field from a zero.
      return id;
    }
    
    /** Sets the value of the 'id' field */
    public autogen.avro.DeliveryCooling.Builder setId(long value) {
      // validate throws only for a null in a field that disallows null. A primitive long boxes to
      // a non-null value, so this check cannot fail for this field.
      validate(fields()[0], value);
      this.id = value;
      fieldSetFlags()[0] = true;
      return this; 
    }
    
    /** Checks whether the 'id' field has been set */
    public boolean hasId() {
      // Reports the flag, not the value, so a field explicitly set to 0 or copied from a record
      // reports true.
      return fieldSetFlags()[0];
    }
    
    /** Clears the value of the 'id' field */
    public autogen.avro.DeliveryCooling.Builder clearId() {
      // Only the flag is reset. The old primitive value stays in the builder, but build ignores it
      // and asks for a default, which id lacks, so build fails until id is set again.
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'cn_id' field */
    public java.lang.Long getCnId() {
      return cn_id;
    }
    
    /** Sets the value of the 'cn_id' field */
    public autogen.avro.DeliveryCooling.Builder setCnId(long value) {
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
    public autogen.avro.DeliveryCooling.Builder clearCnId() {
      // Only the flag is reset, as with clearId. cn_id has no default, so build fails until it is
      // set again.
      fieldSetFlags()[1] = false;
      return this;
    }

    /** Gets the value of the 'cnote' field */
    public java.lang.String getCnote() {
      return cnote;
    }
    
    /** Sets the value of the 'cnote' field */
    public autogen.avro.DeliveryCooling.Builder setCnote(java.lang.String value) {
      // A null here throws AvroRuntimeException because cnote is a plain string in the schema, not
      // a union with null.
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
    public autogen.avro.DeliveryCooling.Builder clearCnote() {
      // Both the value and the flag are reset. cnote has no default, so build fails until it is
      // set again.
      cnote = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /** Gets the value of the 'client_id' field */
    public java.lang.Long getClientId() {
      return client_id;
    }
    
    /** Sets the value of the 'client_id' field */
    public autogen.avro.DeliveryCooling.Builder setClientId(long value) {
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
    public autogen.avro.DeliveryCooling.Builder clearClientId() {
      fieldSetFlags()[3] = false;
      return this;
    }

    /** Gets the value of the 'created_at' field */
    public java.lang.Long getCreatedAt() {
      return created_at;
    }
    
    /** Sets the value of the 'created_at' field */
    public autogen.avro.DeliveryCooling.Builder setCreatedAt(long value) {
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
    public autogen.avro.DeliveryCooling.Builder clearCreatedAt() {
      fieldSetFlags()[4] = false;
      return this;
    }

    /** Gets the value of the 'promised_delivery_date_time' field */
    public java.lang.Long getPromisedDeliveryDateTime() {
      return promised_delivery_date_time;
    }
    
    /** Sets the value of the 'promised_delivery_date_time' field */
    public autogen.avro.DeliveryCooling.Builder setPromisedDeliveryDateTime(long value) {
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
    public autogen.avro.DeliveryCooling.Builder clearPromisedDeliveryDateTime() {
      fieldSetFlags()[5] = false;
      return this;
    }

    /** Gets the value of the 'arrival_date_time_at_ou' field */
    public java.lang.Long getArrivalDateTimeAtOu() {
      return arrival_date_time_at_ou;
    }
    
    /** Sets the value of the 'arrival_date_time_at_ou' field */
    public autogen.avro.DeliveryCooling.Builder setArrivalDateTimeAtOu(java.lang.Long value) {
      // Null is accepted because the schema type is a union with null. Setting null still marks
      // the field as set, unlike clearArrivalDateTimeAtOu.
      validate(fields()[6], value);
      this.arrival_date_time_at_ou = value;
      fieldSetFlags()[6] = true;
      return this; 
    }
    
    /** Checks whether the 'arrival_date_time_at_ou' field has been set */
    public boolean hasArrivalDateTimeAtOu() {
      return fieldSetFlags()[6];
    }
    
    /** Clears the value of the 'arrival_date_time_at_ou' field */
    public autogen.avro.DeliveryCooling.Builder clearArrivalDateTimeAtOu() {
      // After clearing, build takes the schema default, which is null, so the record ends up the
      // same as after setArrivalDateTimeAtOu(null).
      arrival_date_time_at_ou = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /** Gets the value of the 'location_delivery_cutoff_time' field */
    public java.lang.Long getLocationDeliveryCutoffTime() {
      return location_delivery_cutoff_time;
    }
    
    /** Sets the value of the 'location_delivery_cutoff_time' field */
    public autogen.avro.DeliveryCooling.Builder setLocationDeliveryCutoffTime(java.lang.Long value) {
      validate(fields()[7], value);
      this.location_delivery_cutoff_time = value;
      fieldSetFlags()[7] = true;
      return this; 
    }
    
    /** Checks whether the 'location_delivery_cutoff_time' field has been set */
    public boolean hasLocationDeliveryCutoffTime() {
      return fieldSetFlags()[7];
    }
    
    /** Clears the value of the 'location_delivery_cutoff_time' field */
    public autogen.avro.DeliveryCooling.Builder clearLocationDeliveryCutoffTime() {
      location_delivery_cutoff_time = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /** Gets the value of the 'delivery_date_time' field */
    public java.lang.Long getDeliveryDateTime() {
      return delivery_date_time;
    }
    
    /** Sets the value of the 'delivery_date_time' field */
    public autogen.avro.DeliveryCooling.Builder setDeliveryDateTime(java.lang.Long value) {
      validate(fields()[8], value);
      this.delivery_date_time = value;
      fieldSetFlags()[8] = true;
      return this; 
    }
    
    /** Checks whether the 'delivery_date_time' field has been set */
    public boolean hasDeliveryDateTime() {
      return fieldSetFlags()[8];
    }
    
    /** Clears the value of the 'delivery_date_time' field */
    public autogen.avro.DeliveryCooling.Builder clearDeliveryDateTime() {
      delivery_date_time = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /** Gets the value of the 'ofd_date_time' field */
    public java.lang.Long getOfdDateTime() {
      return ofd_date_time;
    }
    
    /** Sets the value of the 'ofd_date_time' field */
    public autogen.avro.DeliveryCooling.Builder setOfdDateTime(java.lang.Long value) {
      validate(fields()[9], value);
      this.ofd_date_time = value;
      fieldSetFlags()[9] = true;
      return this; 
    }
    
    /** Checks whether the 'ofd_date_time' field has been set */
    public boolean hasOfdDateTime() {
      return fieldSetFlags()[9];
    }
    
    /** Clears the value of the 'ofd_date_time' field */
    public autogen.avro.DeliveryCooling.Builder clearOfdDateTime() {
      ofd_date_time = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /** Gets the value of the 'location_id' field */
    public java.lang.Long getLocationId() {
      return location_id;
    }
    
    /** Sets the value of the 'location_id' field */
    public autogen.avro.DeliveryCooling.Builder setLocationId(long value) {
      validate(fields()[10], value);
      this.location_id = value;
      fieldSetFlags()[10] = true;
      return this; 
    }
    
    /** Checks whether the 'location_id' field has been set */
    public boolean hasLocationId() {
      return fieldSetFlags()[10];
    }
    
    /** Clears the value of the 'location_id' field */
    public autogen.avro.DeliveryCooling.Builder clearLocationId() {
      fieldSetFlags()[10] = false;
      return this;
    }

    /** Gets the value of the 'location_name' field */
    public java.lang.String getLocationName() {
      return location_name;
    }
    
    /** Sets the value of the 'location_name' field */
    public autogen.avro.DeliveryCooling.Builder setLocationName(java.lang.String value) {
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
    public autogen.avro.DeliveryCooling.Builder clearLocationName() {
      location_name = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /** Gets the value of the 'cluster' field */
    public java.lang.String getCluster() {
      return cluster;
    }
    
    /** Sets the value of the 'cluster' field */
    public autogen.avro.DeliveryCooling.Builder setCluster(java.lang.String value) {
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
    public autogen.avro.DeliveryCooling.Builder clearCluster() {
      // Both the value and the flag are reset. cluster has no default, so build fails until it is
      // set again.
      cluster = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /** Gets the value of the 'metric_name' field */
    public java.lang.String getMetricName() {
      return metric_name;
    }
    
    /** Sets the value of the 'metric_name' field */
    public autogen.avro.DeliveryCooling.Builder setMetricName(java.lang.String value) {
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
    public autogen.avro.DeliveryCooling.Builder clearMetricName() {
      metric_name = null;
      fieldSetFlags()[13] = false;
      return this;
    }

    /** Gets the value of the 'timeout' field */
    public java.lang.Long getTimeout() {
      return timeout;
    }
    
    /** Sets the value of the 'timeout' field */
    public autogen.avro.DeliveryCooling.Builder setTimeout(long value) {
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
    public autogen.avro.DeliveryCooling.Builder clearTimeout() {
      fieldSetFlags()[14] = false;
      return this;
    }

    /** Gets the value of the 'callback_status' field */
    public java.lang.String getCallbackStatus() {
      return callback_status;
    }
    
    /** Sets the value of the 'callback_status' field */
    public autogen.avro.DeliveryCooling.Builder setCallbackStatus(java.lang.String value) {
      validate(fields()[15], value);
      this.callback_status = value;
      fieldSetFlags()[15] = true;
      return this; 
    }
    
    /** Checks whether the 'callback_status' field has been set */
    public boolean hasCallbackStatus() {
      return fieldSetFlags()[15];
    }
    
    /** Clears the value of the 'callback_status' field */
    public autogen.avro.DeliveryCooling.Builder clearCallbackStatus() {
      callback_status = null;
      fieldSetFlags()[15] = false;
      return this;
    }

    /** Gets the value of the 'task_status' field */
    public java.lang.String getTaskStatus() {
      return task_status;
    }
    
    /** Sets the value of the 'task_status' field */
    public autogen.avro.DeliveryCooling.Builder setTaskStatus(java.lang.String value) {
      validate(fields()[16], value);
      this.task_status = value;
      fieldSetFlags()[16] = true;
      return this; 
    }
    
    /** Checks whether the 'task_status' field has been set */
    public boolean hasTaskStatus() {
      return fieldSetFlags()[16];
    }
    
    /** Clears the value of the 'task_status' field */
    public autogen.avro.DeliveryCooling.Builder clearTaskStatus() {
      task_status = null;
      fieldSetFlags()[16] = false;
      return this;
    }

    /** Gets the value of the 'responsible_user_id' field */
    public java.lang.Long getResponsibleUserId() {
      return responsible_user_id;
    }
    
    /** Sets the value of the 'responsible_user_id' field */
    public autogen.avro.DeliveryCooling.Builder setResponsibleUserId(java.lang.Long value) {
      // Null is accepted because responsible_user_id is a union with null.
      validate(fields()[17], value);
      this.responsible_user_id = value;
      fieldSetFlags()[17] = true;
      return this; 
    }
    
    /** Checks whether the 'responsible_user_id' field has been set */
    public boolean hasResponsibleUserId() {
      return fieldSetFlags()[17];
    }
    
    /** Clears the value of the 'responsible_user_id' field */
    public autogen.avro.DeliveryCooling.Builder clearResponsibleUserId() {
      responsible_user_id = null;
      fieldSetFlags()[17] = false;
      return this;
    }

    /** Gets the value of the 'responsible_user_name' field */
    public java.lang.String getResponsibleUserName() {
      return responsible_user_name;
    }
    
    /** Sets the value of the 'responsible_user_name' field */
    public autogen.avro.DeliveryCooling.Builder setResponsibleUserName(java.lang.String value) {
      // Null is accepted because responsible_user_name is a union with null, the only string field
      // of that kind.
      validate(fields()[18], value);
      this.responsible_user_name = value;
      fieldSetFlags()[18] = true;
      return this; 
    }
    
    /** Checks whether the 'responsible_user_name' field has been set */
    public boolean hasResponsibleUserName() {
      return fieldSetFlags()[18];
    }
    
    /** Clears the value of the 'responsible_user_name' field */
    public autogen.avro.DeliveryCooling.Builder clearResponsibleUserName() {
      responsible_user_name = null;
      fieldSetFlags()[18] = false;
      return this;
    }

    /** Gets the value of the 'metric_created_at' field */
    public java.lang.Long getMetricCreatedAt() {
      return metric_created_at;
    }
    
    /** Sets the value of the 'metric_created_at' field */
    public autogen.avro.DeliveryCooling.Builder setMetricCreatedAt(long value) {
      validate(fields()[19], value);
      this.metric_created_at = value;
      fieldSetFlags()[19] = true;
      return this; 
    }
    
    /** Checks whether the 'metric_created_at' field has been set */
    public boolean hasMetricCreatedAt() {
      return fieldSetFlags()[19];
    }
    
    /** Clears the value of the 'metric_created_at' field */
    public autogen.avro.DeliveryCooling.Builder clearMetricCreatedAt() {
      fieldSetFlags()[19] = false;
      return this;
    }

    /** Gets the value of the 'metric_last_updated_at' field */
    public java.lang.Long getMetricLastUpdatedAt() {
      return metric_last_updated_at;
    }
    
    /** Sets the value of the 'metric_last_updated_at' field */
    public autogen.avro.DeliveryCooling.Builder setMetricLastUpdatedAt(long value) {
      validate(fields()[20], value);
      this.metric_last_updated_at = value;
      fieldSetFlags()[20] = true;
      return this; 
    }
    
    /** Checks whether the 'metric_last_updated_at' field has been set */
    public boolean hasMetricLastUpdatedAt() {
      return fieldSetFlags()[20];
    }
    
    /** Clears the value of the 'metric_last_updated_at' field */
    public autogen.avro.DeliveryCooling.Builder clearMetricLastUpdatedAt() {
      fieldSetFlags()[20] = false;
      return this;
    }

    /** Gets the value of the 'location_code' field */
    public java.lang.String getLocationCode() {
      return location_code;
    }
    
    /** Sets the value of the 'location_code' field */
    public autogen.avro.DeliveryCooling.Builder setLocationCode(java.lang.String value) {
      // A null here throws, since location_code is a plain string in the schema despite having a
      // default.
      validate(fields()[21], value);
      this.location_code = value;
      fieldSetFlags()[21] = true;
      return this; 
    }
    
    /** Checks whether the 'location_code' field has been set */
    public boolean hasLocationCode() {
      return fieldSetFlags()[21];
    }
    
    /** Clears the value of the 'location_code' field */
    public autogen.avro.DeliveryCooling.Builder clearLocationCode() {
      // Once cleared, build uses the declared default of location_code. Unlike the other string
      // fields, leaving this one unset does not make build fail.
      location_code = null;
      fieldSetFlags()[21] = false;
      return this;
    }

    @Override
    public DeliveryCooling build() {
      try {
        // Each call fills a new record, so the builder can be reused and later setter calls do not
        // touch records already built.
        DeliveryCooling record = new DeliveryCooling();
        // A field whose flag is clear takes its schema default. Only the null unions and
        // location_code declare one. For any other unset field, defaultValue fails, and the catch
        // below rethrows that as AvroRuntimeException, so every required field has to be set
        // before build.
        record.id = fieldSetFlags()[0] ? this.id : (java.lang.Long) defaultValue(fields()[0]);
        record.cn_id = fieldSetFlags()[1] ? this.cn_id : (java.lang.Long) defaultValue(fields()[1]);
        record.cnote = fieldSetFlags()[2] ? this.cnote : (java.lang.String) defaultValue(fields()[2]);
        record.client_id = fieldSetFlags()[3] ? this.client_id : (java.lang.Long) defaultValue(fields()[3]);
        record.created_at = fieldSetFlags()[4] ? this.created_at : (java.lang.Long) defaultValue(fields()[4]);
        record.promised_delivery_date_time = fieldSetFlags()[5] ? this.promised_delivery_date_time : (java.lang.Long) defaultValue(fields()[5]);
        record.arrival_date_time_at_ou = fieldSetFlags()[6] ? this.arrival_date_time_at_ou : (java.lang.Long) defaultValue(fields()[6]);
        record.location_delivery_cutoff_time = fieldSetFlags()[7] ? this.location_delivery_cutoff_time : (java.lang.Long) defaultValue(fields()[7]);
        record.delivery_date_time = fieldSetFlags()[8] ? this.delivery_date_time : (java.lang.Long) defaultValue(fields()[8]);
        record.ofd_date_time = fieldSetFlags()[9] ? this.ofd_date_time : (java.lang.Long) defaultValue(fields()[9]);
        record.location_id = fieldSetFlags()[10] ? this.location_id : (java.lang.Long) defaultValue(fields()[10]);
        record.location_name = fieldSetFlags()[11] ? this.location_name : (java.lang.String) defaultValue(fields()[11]);
        record.cluster = fieldSetFlags()[12] ? this.cluster : (java.lang.String) defaultValue(fields()[12]);
        record.metric_name = fieldSetFlags()[13] ? this.metric_name : (java.lang.String) defaultValue(fields()[13]);
        record.timeout = fieldSetFlags()[14] ? this.timeout : (java.lang.Long) defaultValue(fields()[14]);
        record.callback_status = fieldSetFlags()[15] ? this.callback_status : (java.lang.String) defaultValue(fields()[15]);
        record.task_status = fieldSetFlags()[16] ? this.task_status : (java.lang.String) defaultValue(fields()[16]);
        record.responsible_user_id = fieldSetFlags()[17] ? this.responsible_user_id : (java.lang.Long) defaultValue(fields()[17]);
        record.responsible_user_name = fieldSetFlags()[18] ? this.responsible_user_name : (java.lang.String) defaultValue(fields()[18]);
        record.metric_created_at = fieldSetFlags()[19] ? this.metric_created_at : (java.lang.Long) defaultValue(fields()[19]);
        record.metric_last_updated_at = fieldSetFlags()[20] ? this.metric_last_updated_at : (java.lang.Long) defaultValue(fields()[20]);
        // An unset location_code takes its declared default instead of failing.
        record.location_code = fieldSetFlags()[21] ? this.location_code : (java.lang.String) defaultValue(fields()[21]);
        return record;
      } catch (Exception e) {
        // Any failure while assembling the record, including a required field left unset, reaches
        // the caller as this unchecked AvroRuntimeException.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * One writer instance is shared by every record of this class. It is built from SCHEMA$, not
   * from a runtime schema.
   */
  private static final org.apache.avro.io.DatumWriter
    WRITER$ = new org.apache.avro.specific.SpecificDatumWriter(SCHEMA$);

  /**
   * Java serialization of this record writes the bare Avro binary encoding against SCHEMA$, with
   * no schema in the stream. Writer and reader must therefore hold the identical schema, and any
   * field change makes earlier bytes unreadable.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, org.apache.avro.specific.SpecificData.getEncoder(out));
  }

  /**
   * One reader instance is shared by every record of this class. Writer and reader schema are both
   * SCHEMA$, so no schema resolution takes place in readExternal.
   */
  private static final org.apache.avro.io.DatumReader
    READER$ = new org.apache.avro.specific.SpecificDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Decodes straight into this instance, which the reader reuses as its datum, so every field is
    // overwritten in schema order.
    READER$.read(this, org.apache.avro.specific.SpecificData.getDecoder(in));
  }

}
