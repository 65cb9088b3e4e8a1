/*
 * Holds one record of 23 fields whose names, types and order are fixed by SCHEMA$, and offers
 * three ways to reach them: public fields, named accessors, and the positional get and put that
 * Avro's reader and writer call. Index 0 to 22 means the same field in get, put, the Builder's
 * flag array and build, so a field change must be made in all of them together. The nested Builder
 * stores each value next to a set flag and checks nullability in its setters. Its build method
 * fills any unset field from the schema default; the eleven non-union fields have no default, so
 * they must be set. writeExternal and readExternal move the record through Java object streams,
 * using one static writer and one static reader bound to the same schema.
 */
package autogen.avro;

import org.apache.avro.specific.AvroGenerated;

/**
 * Record type whose data lives in the 23 public fields below. Avro's specific reader can create an
 * instance with the no-arg constructor and fill it through put. Application code normally goes
 * through the named accessors or the Builder.
 */
@AvroGenerated
public class LinehaulDelay extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
    private static final long serialVersionUID = 1606472498457684821L;
    /**
     * Parsed once at class load, and lists the fields in the order that gives each one its index.
     * Twelve fields are unions of null and a type, with default null. The other eleven are bare
     * string or long with no default. The avro.java.string property makes strings decode as
     * java.lang.String rather than Utf8, which the String casts in put depend on.
     */
    public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"LinehaulDelay\",\"namespace\":\"autogen.avro\",\"fields\":[{\"name\":\"id\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cn_id\",\"type\":\"long\"},{\"name\":\"cnote\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"trip_id\",\"type\":\"long\"},{\"name\":\"route_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"promised_delivery_date_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"arrival_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"departure_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"scheduled_out_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"scheduled_in_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"location_id\",\"type\":\"long\"},{\"name\":\"to_location_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"from_location_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"location_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cluster\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"metric_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"timeout\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"task_status\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"callback_status\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"responsible_user_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"responsible_user_name\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"metric_created_at\",\"type\":\"long\"},{\"name\":\"metric_last_updated_at\",\"type\":\"long\"}]}");
    /**
     * Static access to the same schema instance that getSchema returns, usable without a record in
     * hand.
     */
    public static org.apache.avro.Schema getClassSchema() {
        return SCHEMA$;
    }
      /**
       * Storage that get, put and build read and write directly; the Deprecated mark makes the
       * compiler warn on direct use. id, like the other plain String fields, has no null branch in
       * the schema.
       */
      @Deprecated public java.lang.String id;
  /**
   * Primitive, so it is 0 until assigned and can never hold null. The same holds for trip_id,
   * location_id and both metric timestamps, unlike the Long fields that stand for null unions.
   */
  @Deprecated public long cn_id;
  @Deprecated public java.lang.String cnote;
  @Deprecated public long trip_id;
  /**
   * Boxed Long because the schema field is a union with null, so null is a legal stored value
   * here.
   */
  @Deprecated public java.lang.Long route_id;
  @Deprecated public java.lang.Long promised_delivery_date_time;
  @Deprecated public java.lang.Long arrival_time;
  @Deprecated public java.lang.Long departure_time;
  @Deprecated public java.lang.Long scheduled_out_time;
  @Deprecated public java.lang.Long scheduled_in_time;
  @Deprecated public long location_id;
  @Deprecated public java.lang.Long to_location_id;
  @Deprecated public java.lang.Long from_location_id;
  @Deprecated public java.lang.String location_name;
  @Deprecated public java.lang.String cluster;
  @Deprecated public java.lang.String metric_name;
  @Deprecated public java.lang.Long timeout;
  @Deprecated public java.lang.String task_status;
  @Deprecated public java.lang.String callback_status;
  @Deprecated public java.lang.Long responsible_user_id;
  @Deprecated public java.lang.String responsible_user_name;
  @Deprecated public long metric_created_at;
  @Deprecated public long metric_last_updated_at;

    
    /**
     * Leaves every reference field null and every primitive 0; build and Avro's reader start from
     * here and then assign each field.
     */
    public LinehaulDelay() {}

    
    /**
     * Takes boxed Longs even for the five primitive fields, so passing null for cn_id, trip_id,
     * location_id, metric_created_at or metric_last_updated_at throws NullPointerException when
     * the value is unboxed. No argument is checked against the schema here, unlike the Builder
     * setters.
     */
    public LinehaulDelay(java.lang.String id, java.lang.Long cn_id, java.lang.String cnote, java.lang.Long trip_id, java.lang.Long route_id, java.lang.Long promised_delivery_date_time, java.lang.Long arrival_time, java.lang.Long departure_time, java.lang.Long scheduled_out_time, java.lang.Long scheduled_in_time, java.lang.Long location_id, java.lang.Long to_location_id, java.lang.Long from_location_id, java.lang.String location_name, java.lang.String cluster, java.lang.String metric_name, java.lang.Long timeout, java.lang.String task_status, java.lang.String callback_status, java.lang.Long responsible_user_id, java.lang.String responsible_user_name, java.lang.Long metric_created_at, java.lang.Long metric_last_updated_at) {
        this.id = id;
        // Auto-unboxing point: a null cn_id throws here, before the remaining fields are assigned.
        this.cn_id = cn_id;
        this.cnote = cnote;
        this.trip_id = trip_id;
        this.route_id = route_id;
        this.promised_delivery_date_time = promised_delivery_date_time;
        this.arrival_time = arrival_time;
        this.departure_time = departure_time;
        this.scheduled_out_time = scheduled_out_time;
        this.scheduled_in_time = scheduled_in_time;
        this.location_id = location_id;
        this.to_location_id = to_location_id;
        this.from_location_id = from_location_id;
        this.location_name = location_name;
        this.cluster = cluster;
        this.metric_name = metric_name;
        this.timeout = timeout;
        this.task_status = task_status;
        this.callback_status = callback_status;
        this.responsible_user_id = responsible_user_id;
        this.responsible_user_name = responsible_user_name;
        this.metric_created_at = metric_created_at;
        this.metric_last_updated_at = metric_last_updated_at;
    }

    /**
     * Instance form of getClassSchema, which Avro's record machinery calls to learn this record's
     * layout.
     */
    public org.apache.avro.Schema getSchema() { return SCHEMA$; }
    
    /**
     * Positional read used by Avro's writer and generic code; the index is the field's position in
     * SCHEMA$. Primitive fields are autoboxed, so get(1) on a record with cn_id 42 returns Long 42
     * and never null.
     */
    public java.lang.Object get(int field$) {
        switch (field$) {
        case 0: return id;
        case 1: return cn_id;
        case 2: return cnote;
        case 3: return trip_id;
        case 4: return route_id;
        case 5: return promised_delivery_date_time;
        case 6: return arrival_time;
        case 7: return departure_time;
        case 8: return scheduled_out_time;
        case 9: return scheduled_in_time;
        case 10: return location_id;
        case 11: return to_location_id;
        case 12: return from_location_id;
        case 13: return location_name;
        case 14: return cluster;
        case 15: return metric_name;
        case 16: return timeout;
        case 17: return task_status;
        case 18: return callback_status;
        case 19: return responsible_user_id;
        case 20: return responsible_user_name;
        case 21: return metric_created_at;
        case 22: return metric_last_updated_at;
        // Any index outside 0 to 22, including a negative one, ends here.
        default: throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }
    
    /**
     * Positional write, the mirror of get, used when Avro's reader fills a record. Each value is
     * cast to the field's declared type, so a value of the wrong type throws ClassCastException.
     * For the primitive slots 1, 3, 10, 21 and 22 the cast Long is then unboxed: put(3, 7L) sets
     * trip_id to 7, while put(3, null) throws NullPointerException.
     */
    @SuppressWarnings(value="unchecked")
    public void put(int field$, java.lang.Object value$) {
        switch (field$) {
        case 0: id = (java.lang.String)value$; break;
        case 1: cn_id = (java.lang.Long)value$; break;
        case 2: cnote = (java.lang.String)value$; break;
        case 3: trip_id = (java.lang.Long)value$; break;
        case 4: route_id = (java.lang.Long)value$; break;
        case 5: promised_delivery_date_time = (java.lang.Long)value$; break;
        case 6: arrival_time = (java.lang.Long)value$; break;
        case 7: departure_time = (java.lang.Long)value$; break;
        case 8: scheduled_out_time = (java.lang.Long)value$; break;
        case 9: scheduled_in_time = (java.lang.Long)value$; break;
        case 10: location_id = (java.lang.Long)value$; break;
        case 11: to_location_id = (java.lang.Long)value$; break;
        case 12: from_location_id = (java.lang.Long)value$; break;
        case 13: location_name = (java.lang.String)value$; break;
        case 14: cluster = (java.lang.String)value$; break;
        case 15: metric_name = (java.lang.String)value$; break;
        case 16: timeout = (java.lang.Long)value$; break;
        case 17: task_status = (java.lang.String)value$; break;
        case 18: callback_status = (java.lang.String)value$; break;
        case 19: responsible_user_id = (java.lang.Long)value$; break;
        case 20: responsible_user_name = (java.lang.String)value$; break;
        case 21: metric_created_at = (java.lang.Long)value$; break;
        case 22: metric_last_updated_at = (java.lang.Long)value$; break;
        // Same out-of-range rule as get; no field is assigned before the throw.
        default: throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    
    /**
     * These plain accessors read and write the public fields with no schema check, so setId(null)
     * is accepted here even though the schema gives id no null branch.
     */
    public java.lang.String getId() {
        return id;
    }

    
    public void setId(java.lang.String value) {
        this.id = value;
    }
    
    
    /**
     * Boxes the primitive cn_id, so the result is never null and is 0 on a record that was never
     * assigned.
     */
    public java.lang.Long getCnId() {
        return cn_id;
    }

    
    /**
     * Unboxes its argument, so setCnId(null) throws NullPointerException and leaves cn_id
     * unchanged. setTripId, setLocationId, setMetricCreatedAt and setMetricLastUpdatedAt behave
     * the same way.
     */
    public void setCnId(java.lang.Long value) {
        this.cn_id = value;
    }
    
    
    /**
     * May return null, since cnote is a union with null whose default is null.
     */
    public java.lang.String getCnote() {
        return cnote;
    }

    
    public void setCnote(java.lang.String value) {
        this.cnote = value;
    }
    
    
    public java.lang.Long getTripId() {
        return trip_id;
    }

    
    public void setTripId(java.lang.Long value) {
        this.trip_id = value;
    }
    
    
    /**
     * route_id and the Long accessors that follow pass null through unchanged, as null is a legal
     * value for these union fields.
     */
    public java.lang.Long getRouteId() {
        return route_id;
    }

    
    public void setRouteId(java.lang.Long value) {
        this.route_id = value;
    }
    
    
    public java.lang.Long getPromisedDeliveryDateTime() {
        return promised_delivery_date_time;
    }

    
    public void setPromisedDeliveryDateTime(java.lang.Long value) {
        this.promised_delivery_date_time = value;
    }
    
    
    public java.lang.Long getArrivalTime() {
        return arrival_time;
    }

    
    public void setArrivalTime(java.lang.Long value) {
        this.arrival_time = value;
    }
    
    
    public java.lang.Long getDepartureTime() {
        return departure_time;
    }

    
    public void setDepartureTime(java.lang.Long value) {
        this.departure_time = value;
    }
    
    
    public java.lang.Long getScheduledOutTime() {
        return scheduled_out_time;
    }

    
    public void setScheduledOutTime(java.lang.Long value) {
        this.scheduled_out_time = value;
    }
    
    
    public java.lang.Long getScheduledInTime() {
        return scheduled_in_time;
    }

    
    public void setScheduledInTime(java.lang.Long value) {
        this.scheduled_in_time = value;
    }
    
    
    /**
     * Boxed from the primitive location_id, so it is never null.
     */
    public java.lang.Long getLocationId() {
        return location_id;
    }

    
    public void setLocationId(java.lang.Long value) {
        this.location_id = value;
    }
    
    
    public java.lang.Long getToLocationId() {
        return to_location_id;
    }

    
    public void setToLocationId(java.lang.Long value) {
        this.to_location_id = value;
    }
    
    
    public java.lang.Long getFromLocationId() {
        return from_location_id;
    }

    
    public void setFromLocationId(java.lang.Long value) {
        this.from_location_id = value;
    }
    
    
    public java.lang.String getLocationName() {
        return location_name;
    }

    
    public void setLocationName(java.lang.String value) {
        this.location_name = value;
    }
    
    
    public java.lang.String getCluster() {
        return cluster;
    }

    
    public void setCluster(java.lang.String value) {
        this.cluster = value;
    }
    
    
    public java.lang.String getMetricName() {
        return metric_name;
    }

    
    public void setMetricName(java.lang.String value) {
        this.metric_name = value;
    }
    
    
    public java.lang.Long getTimeout() {
        return timeout;
    }

    
    public void setTimeout(java.lang.Long value) {
        this.timeout = value;
    }
    
    
    /**
     * task_status and callback_status are plain strings with no default. A record holding null in
     * either cannot be turned into a buildable Builder until that field is set again.
     */
    public java.lang.String getTaskStatus() {
        return task_status;
    }

    
    public void setTaskStatus(java.lang.String value) {
        this.task_status = value;
    }
    
    
    public java.lang.String getCallbackStatus() {
        return callback_status;
    }

    
    public void setCallbackStatus(java.lang.String value) {
        this.callback_status = value;
    }
    
    
    public java.lang.Long getResponsibleUserId() {
        return responsible_user_id;
    }

    
    public void setResponsibleUserId(java.lang.Long value) {
        this.responsible_user_id = value;
    }
    
    
    public java.lang.String getResponsibleUserName() {
        return responsible_user_name;
    }

    
    public void setResponsibleUserName(java.lang.String value) {
        this.responsible_user_name = value;
    }
    
    
    /**
     * Boxed from a primitive long; it reads 0 when the field was never set.
     */
    public java.lang.Long getMetricCreatedAt() {
        return metric_created_at;
    }

    
    public void setMetricCreatedAt(java.lang.Long value) {
        this.metric_created_at = value;
    }
    
    
    public java.lang.Long getMetricLastUpdatedAt() {
        return metric_last_updated_at;
    }

    
    /**
     * Unboxes like the other primitive setters, so null throws NullPointerException.
     */
    public void setMetricLastUpdatedAt(java.lang.Long value) {
        this.metric_last_updated_at = value;
    }
        
    
    /**
     * Starts an empty builder with no flags set, so build succeeds only after the eleven non-union
     * fields have been given values.
     */
    public static LinehaulDelay.Builder newBuilder() {
      return new LinehaulDelay.Builder();
    }
    
    
    /**
     * Copies another builder's values and flags; the source builder is only read.
     */
    public static LinehaulDelay.Builder newBuilder(LinehaulDelay.Builder other) {
      return new LinehaulDelay.Builder(other);
    }
    
    
    /**
     * Seeds a builder from an existing record, for example to change one field and build a
     * modified copy; the record itself is only read.
     */
    public static LinehaulDelay.Builder newBuilder(LinehaulDelay other) {
      return new LinehaulDelay.Builder(other);
    }
    
    
    /**
     * Keeps a value per field plus a set flag in the base class's fieldSetFlags array, indexed by
     * schema position. Setters validate and raise the flag, clear methods drop it, and build picks
     * either the stored value or the schema default for each field.
     */
    public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<LinehaulDelay>
      implements org.apache.avro.data.RecordBuilder<LinehaulDelay> {

      /**
       * Shadow values for the record's fields; a value here counts only while the matching
       * fieldSetFlags entry is true.
       */
      private java.lang.String id;
  /**
   * Primitive like its record counterpart, so it reads 0 before setCnId and keeps its last value
   * after clearCnId.
   */
  private long cn_id;
  private java.lang.String cnote;
  private long trip_id;
  private java.lang.Long route_id;
  private java.lang.Long promised_delivery_date_time;
  private java.lang.Long arrival_time;
  private java.lang.Long departure_time;
  private java.lang.Long scheduled_out_time;
  private java.lang.Long scheduled_in_time;
  private long location_id;
  private java.lang.Long to_location_id;
  private java.lang.Long from_location_id;
  private java.lang.String location_name;
  private java.lang.String cluster;
  private java.lang.String metric_name;
  private java.lang.Long timeout;
  private java.lang.String task_status;
  private java.lang.String callback_status;
  private java.lang.Long responsible_user_id;
  private java.lang.String responsible_user_name;
  private long metric_created_at;
  private long metric_last_updated_at;

      
      /**
       * Binds the base class to SCHEMA$, which sizes the flag array at one entry per field, all
       * false.
       */
      private Builder() {
        super(LinehaulDelay.SCHEMA$);
      }
      
      
      /**
       * Copies another builder field by field. The base constructor takes the schema and flags
       * from other. Each value that isValidValue accepts is then passed through deepCopy against
       * its field schema, and its flag is set to true.
       */
      private Builder(LinehaulDelay.Builder other) {
        super(other);
        // isValidValue accepts any non-null value, and null only for union fields that include
        // null. A null id is therefore skipped, and its flag stays as copied from other.
        if (isValidValue(fields()[0], other.id)) {
          this.id = data().deepCopy(fields()[0].schema(), other.id);
          fieldSetFlags()[0] = true;
        }
        // A primitive boxes to a non-null Long and always passes, so this flag becomes true even
        // if other never set cn_id or cleared it. The copy then carries other's stored value,
        // which is 0 if it was never assigned.
        if (isValidValue(fields()[1], other.cn_id)) {
          this.cn_id = data().deepCopy(fields()[1].schema(), other.cn_id);
          fieldSetFlags()[1] = true;
        }
        // cnote is a union with null, so even a null value passes and the copy is flagged as set
        // to null.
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
        if (isValidValue(fields()[5], other.promised_delivery_date_time)) {
          this.promised_delivery_date_time = data().deepCopy(fields()[5].schema(), other.promised_delivery_date_time);
          fieldSetFlags()[5] = true;
        }
        if (isValidValue(fields()[6], other.arrival_time)) {
          this.arrival_time = data().deepCopy(fields()[6].schema(), other.arrival_time);
          fieldSetFlags()[6] = true;
        }
        if (isValidValue(fields()[7], other.departure_time)) {
          this.departure_time = data().deepCopy(fields()[7].schema(), other.departure_time);
          fieldSetFlags()[7] = true;
        }
        if (isValidValue(fields()[8], other.scheduled_out_time)) {
          this.scheduled_out_time = data().deepCopy(fields()[8].schema(), other.scheduled_out_time);
          fieldSetFlags()[8] = true;
        }
        if (isValidValue(fields()[9], other.scheduled_in_time)) {
          this.scheduled_in_time = data().deepCopy(fields()[9].schema(), other.scheduled_in_time);
          fieldSetFlags()[9] = true;
        }
        if (isValidValue(fields()[10], other.location_id)) {
          this.location_id = data().deepCopy(fields()[10].schema(), other.location_id);
          fieldSetFlags()[10] = true;
        }
        if (isValidValue(fields()[11], other.to_location_id)) {
          this.to_location_id = data().deepCopy(fields()[11].schema(), other.to_location_id);
          fieldSetFlags()[11] = true;
        }
        if (isValidValue(fields()[12], other.from_location_id)) {
          this.from_location_id = data().deepCopy(fields()[12].schema(), other.from_location_id);
          fieldSetFlags()[12] = true;
        }
        if (isValidValue(fields()[13], other.location_name)) {
          this.location_name = data().deepCopy(fields()[13].schema(), other.location_name);
          fieldSetFlags()[13] = true;
        }
        if (isValidValue(fields()[14], other.cluster)) {
          this.cluster = data().deepCopy(fields()[14].schema(), other.cluster);
          fieldSetFlags()[14] = true;
        }
        if (isValidValue(fields()[15], other.metric_name)) {
          this.metric_name = data().deepCopy(fields()[15].schema(), other.metric_name);
          fieldSetFlags()[15] = true;
        }
        if (isValidValue(fields()[16], other.timeout)) {
          this.timeout = data().deepCopy(fields()[16].schema(), other.timeout);
          fieldSetFlags()[16] = true;
        }
        if (isValidValue(fields()[17], other.task_status)) {
          this.task_status = data().deepCopy(fields()[17].schema(), other.task_status);
          fieldSetFlags()[17] = true;
        }
        if (isValidValue(fields()[18], other.callback_status)) {
          this.callback_status = data().deepCopy(fields()[18].schema(), other.callback_status);
          fieldSetFlags()[18] = true;
        }
        if (isValidValue(fields()[19], other.responsible_user_id)) {
          this.responsible_user_id = data().deepCopy(fields()[19].schema(), other.responsible_user_id);
          fieldSetFlags()[19] = true;
        }
        if (isValidValue(fields()[20], other.responsible_user_name)) {
          this.responsible_user_name = data().deepCopy(fields()[20].schema(), other.responsible_user_name);
          fieldSetFlags()[20] = true;
        }
        if (isValidValue(fields()[21], other.metric_created_at)) {
          this.metric_created_at = data().deepCopy(fields()[21].schema(), other.metric_created_at);
          fieldSetFlags()[21] = true;
        }
        if (isValidValue(fields()[22], other.metric_last_updated_at)) {
          this.metric_last_updated_at = data().deepCopy(fields()[22].schema(), other.metric_last_updated_at);
          fieldSetFlags()[22] = true;
        }
      }
      
      
      /**
       * Seeds a builder from a finished record. Flags start all false from the schema-only base
       * constructor. Each field is copied and flagged when isValidValue accepts it.
       */
      private Builder(LinehaulDelay other) {
        super(LinehaulDelay.SCHEMA$);
        // A record with a null id leaves flag 0 false, so build on this builder fails until setId
        // is called.
        if (isValidValue(fields()[0], other.id)) {
          this.id = data().deepCopy(fields()[0].schema(), other.id);
          fieldSetFlags()[0] = true;
        }
        // Primitive source fields always pass, so a record from the no-arg constructor yields a
        // builder with cn_id flagged as set to 0.
        if (isValidValue(fields()[1], other.cn_id)) {
          this.cn_id = data().deepCopy(fields()[1].schema(), other.cn_id);
          fieldSetFlags()[1] = true;
        }
        // Null is accepted for this union field, so each of the twelve nullable fields comes out
        // flagged, whether its value is null or not.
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
        if (isValidValue(fields()[5], other.promised_delivery_date_time)) {
          this.promised_delivery_date_time = data().deepCopy(fields()[5].schema(), other.promised_delivery_date_time);
          fieldSetFlags()[5] = true;
        }
        if (isValidValue(fields()[6], other.arrival_time)) {
          this.arrival_time = data().deepCopy(fields()[6].schema(), other.arrival_time);
          fieldSetFlags()[6] = true;
        }
        if (isValidValue(fields()[7], other.departure_time)) {
          this.departure_time = data().deepCopy(fields()[7].schema(), other.departure_time);
          fieldSetFlags()[7] = true;
        }
        if (isValidValue(fields()[8], other.scheduled_out_time)) {
          this.scheduled_out_time = data().deepCopy(fields()[8].schema(), other.scheduled_out_time);
          fieldSetFlags()[8] = true;
        }
        if (isValidValue(fields()[9], other.scheduled_in_time)) {
          this.scheduled_in_time = data().deepCopy(fields()[9].schema(), other.scheduled_in_time);
          fieldSetFlags()[9] = true;
        }
        if (isValidValue(fields()[10], other.location_id)) {
          this.location_id = data().deepCopy(fields()[10].schema(), other.location_id);
          fieldSetFlags()[10] = true;
        }
        if (isValidValue(fields()[11], other.to_location_id)) {
          this.to_location_id = data().deepCopy(fields()[11].schema(), other.to_location_id);
          fieldSetFlags()[11] = true;
        }
        if (isValidValue(fields()[12], other.from_location_id)) {
          this.from_location_id = data().deepCopy(fields()[12].schema(), other.from_location_id);
          fieldSetFlags()[12] = true;
        }
        // A non-union string, copied and flagged only when non-null, the same rule as id, cluster,
        // metric_name, task_status and callback_status.
        if (isValidValue(fields()[13], other.location_name)) {
          this.location_name = data().deepCopy(fields()[13].schema(), other.location_name);
          fieldSetFlags()[13] = true;
        }
        if (isValidValue(fields()[14], other.cluster)) {
          this.cluster = data().deepCopy(fields()[14].schema(), other.cluster);
          fieldSetFlags()[14] = true;
        }
        if (isValidValue(fields()[15], other.metric_name)) {
          this.metric_name = data().deepCopy(fields()[15].schema(), other.metric_name);
          fieldSetFlags()[15] = true;
        }
        if (isValidValue(fields()[16], other.timeout)) {
          this.timeout = data().deepCopy(fields()[16].schema(), other.timeout);
          fieldSetFlags()[16] = true;
        }
        if (isValidValue(fields()[17], other.task_status)) {
          this.task_status = data().deepCopy(fields()[17].schema(), other.task_status);
          fieldSetFlags()[17] = true;
        }
        if (isValidValue(fields()[18], other.callback_status)) {
          this.callback_status = data().deepCopy(fields()[18].schema(), other.callback_status);
          fieldSetFlags()[18] = true;
        }
        if (isValidValue(fields()[19], other.responsible_user_id)) {
          this.responsible_user_id = data().deepCopy(fields()[19].schema(), other.responsible_user_id);
          fieldSetFlags()[19] = true;
        }
        if (isValidValue(fields()[20], other.responsible_user_name)) {
          this.responsible_user_name = data().deepCopy(fields()[20].schema(), other.responsible_user_name);
          fieldSetFlags()[20] = true;
        }
        if (isValidValue(fields()[21], other.metric_created_at)) {
          this.metric_created_at = data().deepCopy(fields()[21].schema(), other.metric_created_at);
          fieldSetFlags()[21] = true;
        }
        if (isValidValue(fields()[22], other.metric_last_updated_at)) {
          this.metric_last_updated_at = data().deepCopy(fields()[22].schema(), other.metric_last_updated_at);
          fieldSetFlags()[22] = true;
        }
      }

      
      /**
       * Returns the stored value whether or not the flag is set; use hasId to tell an unset id
       * from a set one.
       */
      public java.lang.String getId() {
        return id;
      }
      
      
      /**
       * validate throws AvroRuntimeException on null, because id is neither a union with null nor
       * given a default. On that throw the value and flag stay as they were.
       */
      public LinehaulDelay.Builder setId(java.lang.String value) {
        validate(fields()[0], value);
        this.id = value;
        fieldSetFlags()[0] = true;
        return this; 
      }
      
      
      /**
       * Reports the flag, not the value: true after setId or a copy, false on a fresh builder or
       * after clearId.
       */
      public boolean hasId() {
        return fieldSetFlags()[0];
      }
      
      
      /**
       * Nulls the value and drops the flag, so build falls back to the schema default, which id
       * lacks.
       */
      public LinehaulDelay.Builder clearId() {
        id = null;
        fieldSetFlags()[0] = false;
        return this;
      }

      
      public java.lang.Long getCnId() {
        return cn_id;
      }
      
      
      /**
       * Takes a primitive, so null cannot reach this setter and validate always passes.
       */
      public LinehaulDelay.Builder setCnId(long value) {
        validate(fields()[1], value);
        this.cn_id = value;
        fieldSetFlags()[1] = true;
        return this; 
      }
      
      
      public boolean hasCnId() {
        return fieldSetFlags()[1];
      }
      
      
      /**
       * Only drops the flag. cn_id keeps its old number and getCnId still returns it, but build
       * ignores it and looks for a default that this field does not have.
       */
      public LinehaulDelay.Builder clearCnId() {
        fieldSetFlags()[1] = false;
        return this;
      }

      
      public java.lang.String getCnote() {
        return cnote;
      }
      
      
      /**
       * Null passes validate because cnote's schema includes null, so setCnote(null) marks the
       * field as set to null.
       */
      public LinehaulDelay.Builder setCnote(java.lang.String value) {
        validate(fields()[2], value);
        this.cnote = value;
        fieldSetFlags()[2] = true;
        return this; 
      }
      
      
      public boolean hasCnote() {
        return fieldSetFlags()[2];
      }
      
      
      public LinehaulDelay.Builder clearCnote() {
        cnote = null;
        fieldSetFlags()[2] = false;
        return this;
      }

      
      public java.lang.Long getTripId() {
        return trip_id;
      }
      
      
      public LinehaulDelay.Builder setTripId(long value) {
        validate(fields()[3], value);
        this.trip_id = value;
        fieldSetFlags()[3] = true;
        return this; 
      }
      
      
      public boolean hasTripId() {
        return fieldSetFlags()[3];
      }
      
      
      /**
       * Clears only the flag, as clearCnId does; the primitive trip_id keeps its value.
       */
      public LinehaulDelay.Builder clearTripId() {
        fieldSetFlags()[3] = false;
        return this;
      }

      
      public java.lang.Long getRouteId() {
        return route_id;
      }
      
      
      /**
       * Accepts null because route_id is a union with null; the flag becomes true either way.
       */
      public LinehaulDelay.Builder setRouteId(java.lang.Long value) {
        validate(fields()[4], value);
        this.route_id = value;
        fieldSetFlags()[4] = true;
        return this; 
      }
      
      
      public boolean hasRouteId() {
        return fieldSetFlags()[4];
      }
      
      
      public LinehaulDelay.Builder clearRouteId() {
        route_id = null;
        fieldSetFlags()[4] = false;
        return this;
      }

      
      public java.lang.Long getPromisedDeliveryDateTime() {
        return promised_delivery_date_time;
      }
      
      
      /**
       * Same pattern as setRouteId: the Long setters for union fields all accept null.
       */
      public LinehaulDelay.Builder setPromisedDeliveryDateTime(java.lang.Long value) {
        validate(fields()[5], value);
        this.promised_delivery_date_time = value;
        fieldSetFlags()[5] = true;
        return this; 
      }
      
      
      public boolean hasPromisedDeliveryDateTime() {
        return fieldSetFlags()[5];
      }
      
      
      /**
       * For a union field, clearing and then building gives null from the schema default. That is
       * the same value as setting null, except that hasPromisedDeliveryDateTime reports false.
       */
      public LinehaulDelay.Builder clearPromisedDeliveryDateTime() {
        promised_delivery_date_time = null;
        fieldSetFlags()[5] = false;
        return this;
      }

      
      public java.lang.Long getArrivalTime() {
        return arrival_time;
      }
      
      
      public LinehaulDelay.Builder setArrivalTime(java.lang.Long value) {
        validate(fields()[6], value);
        this.arrival_time = value;
        fieldSetFlags()[6] = true;
        return this; 
      }
      
      
      public boolean hasArrivalTime() {
        return fieldSetFlags()[6];
      }
      
      
      public LinehaulDelay.Builder clearArrivalTime() {
        arrival_time = null;
        fieldSetFlags()[6] = false;
        return this;
      }

      
      public java.lang.Long getDepartureTime() {
        return departure_time;
      }
      
      
      public LinehaulDelay.Builder setDepartureTime(java.lang.Long value) {
        validate(fields()[7], value);
        this.departure_time = value;
        fieldSetFlags()[7] = true;
        return this; 
      }
      
      
      public boolean hasDepartureTime() {
        return fieldSetFlags()[7];
      }
      
      
      public LinehaulDelay.Builder clearDepartureTime() {
        departure_time = null;
        fieldSetFlags()[7] = false;
        return this;
      }

      
      public java.lang.Long getScheduledOutTime() {
        return scheduled_out_time;
      }
      
      
      public LinehaulDelay.Builder setScheduledOutTime(java.lang.Long value) {
        validate(fields()[8], value);
        this.scheduled_out_time = value;
        fieldSetFlags()[8] = true;
        return this; 
      }
      
      
      public boolean hasScheduledOutTime() {
        return fieldSetFlags()[8];
      }
      
      
      public LinehaulDelay.Builder clearScheduledOutTime() {
        scheduled_out_time = null;
        fieldSetFlags()[8] = false;
        return this;
      }

      
      public java.lang.Long getScheduledInTime() {
        return scheduled_in_time;
      }
      
      
      public LinehaulDelay.Builder setScheduledInTime(java.lang.Long value) {
        validate(fields()[9], value);
        this.scheduled_in_time = value;
        fieldSetFlags()[9] = true;
        return this; 
      }
      
      
      public boolean hasScheduledInTime() {
        return fieldSetFlags()[9];
      }
      
      
      public LinehaulDelay.Builder clearScheduledInTime() {
        scheduled_in_time = null;
        fieldSetFlags()[9] = false;
        return this;
      }

      
      public java.lang.Long getLocationId() {
        return location_id;
      }
      
      
      public LinehaulDelay.Builder setLocationId(long value) {
        validate(fields()[10], value);
        this.location_id = value;
        fieldSetFlags()[10] = true;
        return this; 
      }
      
      
      public boolean hasLocationId() {
        return fieldSetFlags()[10];
      }
      
      
      /**
       * Clears only the flag of the primitive location_id, as for cn_id.
       */
      public LinehaulDelay.Builder clearLocationId() {
        fieldSetFlags()[10] = false;
        return this;
      }

      
      public java.lang.Long getToLocationId() {
        return to_location_id;
      }
      
      
      public LinehaulDelay.Builder setToLocationId(java.lang.Long value) {
        validate(fields()[11], value);
        this.to_location_id = value;
        fieldSetFlags()[11] = true;
        return this; 
      }
      
      
      public boolean hasToLocationId() {
        return fieldSetFlags()[11];
      }
      
      
      public LinehaulDelay.Builder clearToLocationId() {
        to_location_id = null;
        fieldSetFlags()[11] = false;
        return this;
      }

      
      public java.lang.Long getFromLocationId() {
        return from_location_id;
      }
      
      
      public LinehaulDelay.Builder setFromLocationId(java.lang.Long value) {
        validate(fields()[12], value);
        this.from_location_id = value;
        fieldSetFlags()[12] = true;
        return this; 
      }
      
      
      public boolean hasFromLocationId() {
        return fieldSetFlags()[12];
      }
      
      
      public LinehaulDelay.Builder clearFromLocationId() {
        from_location_id = null;
        fieldSetFlags()[12] = false;
        return this;
      }

      
      public java.lang.String getLocationName() {
        return location_name;
      }
      
      
      /**
       * Refuses null in validate, as do the setters for cluster, metric_name, task_status and
       * callback_status below.
       */
      public LinehaulDelay.Builder setLocationName(java.lang.String value) {
        validate(fields()[13], value);
        this.location_name = value;
        fieldSetFlags()[13] = true;
        return this; 
      }
      
      
      public boolean hasLocationName() {
        return fieldSetFlags()[13];
      }
      
      
      public LinehaulDelay.Builder clearLocationName() {
        location_name = null;
        fieldSetFlags()[13] = false;
        return this;
      }

      
      public java.lang.String getCluster() {
        return cluster;
      }
      
      
      public LinehaulDelay.Builder setCluster(java.lang.String value) {
        validate(fields()[14], value);
        this.cluster = value;
        fieldSetFlags()[14] = true;
        return this; 
      }
      
      
      public boolean hasCluster() {
        return fieldSetFlags()[14];
      }
      
      
      public LinehaulDelay.Builder clearCluster() {
        cluster = null;
        fieldSetFlags()[14] = false;
        return this;
      }

      
      public java.lang.String getMetricName() {
        return metric_name;
      }
      
      
      public LinehaulDelay.Builder setMetricName(java.lang.String value) {
        validate(fields()[15], value);
        this.metric_name = value;
        fieldSetFlags()[15] = true;
        return this; 
      }
      
      
      public boolean hasMetricName() {
        return fieldSetFlags()[15];
      }
      
      
      public LinehaulDelay.Builder clearMetricName() {
        metric_name = null;
        fieldSetFlags()[15] = false;
        return this;
      }

      
      public java.lang.Long getTimeout() {
        return timeout;
      }
      
      
      /**
       * Null is allowed, since timeout is a union with null whose default is null.
       */
      public LinehaulDelay.Builder setTimeout(java.lang.Long value) {
        validate(fields()[16], value);
        this.timeout = value;
        fieldSetFlags()[16] = true;
        return this; 
      }
      
      
      public boolean hasTimeout() {
        return fieldSetFlags()[16];
      }
      
      
      public LinehaulDelay.Builder clearTimeout() {
        timeout = null;
        fieldSetFlags()[16] = false;
        return this;
      }

      
      public java.lang.String getTaskStatus() {
        return task_status;
      }
      
      
      /**
       * Refuses null the same way setId does.
       */
      public LinehaulDelay.Builder setTaskStatus(java.lang.String value) {
        validate(fields()[17], value);
        this.task_status = value;
        fieldSetFlags()[17] = true;
        return this; 
      }
      
      
      public boolean hasTaskStatus() {
        return fieldSetFlags()[17];
      }
      
      
      public LinehaulDelay.Builder clearTaskStatus() {
        task_status = null;
        fieldSetFlags()[17] = false;
        return this;
      }

      
      public java.lang.String getCallbackStatus() {
        return callback_status;
      }
      
      
      public LinehaulDelay.Builder setCallbackStatus(java.lang.String value) {
        validate(fields()[18], value);
        this.callback_status = value;
        fieldSetFlags()[18] = true;
        return this; 
      }
      
      
      public boolean hasCallbackStatus() {
        return fieldSetFlags()[18];
      }
      
      
      public LinehaulDelay.Builder clearCallbackStatus() {
        callback_status = null;
        fieldSetFlags()[18] = false;
        return this;
      }

      
      public java.lang.Long getResponsibleUserId() {
        return responsible_user_id;
      }
      
      
      /**
       * Null is allowed, since responsible_user_id is a union with null.
       */
      public LinehaulDelay.Builder setResponsibleUserId(java.lang.Long value) {
        validate(fields()[19], value);
        this.responsible_user_id = value;
        fieldSetFlags()[19] = true;
        return this; 
      }
      
      
      public boolean hasResponsibleUserId() {
        return fieldSetFlags()[19];
      }
      
      
      public LinehaulDelay.Builder clearResponsibleUserId() {
        responsible_user_id = null;
        fieldSetFlags()[19] = false;
        return this;
      }

      
      public java.lang.String getResponsibleUserName() {
        return responsible_user_name;
      }
      
      
      /**
       * Null is allowed, since responsible_user_name is a union of null and string.
       */
      public LinehaulDelay.Builder setResponsibleUserName(java.lang.String value) {
        validate(fields()[20], value);
        this.responsible_user_name = value;
        fieldSetFlags()[20] = true;
        return this; 
      }
      
      
      public boolean hasResponsibleUserName() {
        return fieldSetFlags()[20];
      }
      
      
      public LinehaulDelay.Builder clearResponsibleUserName() {
        responsible_user_name = null;
        fieldSetFlags()[20] = false;
        return this;
      }

      
      public java.lang.Long getMetricCreatedAt() {
        return metric_created_at;
      }
      
      
      public LinehaulDelay.Builder setMetricCreatedAt(long value) {
        validate(fields()[21], value);
        this.metric_created_at = value;
        fieldSetFlags()[21] = true;
        return this; 
      }
      
      
      public boolean hasMetricCreatedAt() {
        return fieldSetFlags()[21];
      }
      
      
      /**
       * Clears only the flag; the old timestamp stays in the field, but build will not use it.
       */
      public LinehaulDelay.Builder clearMetricCreatedAt() {
        fieldSetFlags()[21] = false;
        return this;
      }

      
      public java.lang.Long getMetricLastUpdatedAt() {
        return metric_last_updated_at;
      }
      
      
      /**
       * The argument is primitive, so validate cannot fail here.
       */
      public LinehaulDelay.Builder setMetricLastUpdatedAt(long value) {
        validate(fields()[22], value);
        this.metric_last_updated_at = value;
        fieldSetFlags()[22] = true;
        return this; 
      }
      
      
      public boolean hasMetricLastUpdatedAt() {
        return fieldSetFlags()[22];
      }
      
      
      /**
       * Clears only the flag, as for the other primitive fields.
       */
      public LinehaulDelay.Builder clearMetricLastUpdatedAt() {
        fieldSetFlags()[22] = false;
        return this;
      }

      /**
       * Creates a new record from the current flags and values. It leaves the builder unchanged,
       * so build can be called again. A true flag takes the stored value; otherwise defaultValue
       * supplies the schema default. Example: a builder with only the eleven non-union fields set
       * yields a record whose twelve union fields are null.
       */
      @Override
      @SuppressWarnings("unchecked")
      public LinehaulDelay build() {
        try {
          // Starts from the no-arg constructor, so each field stays null or 0 only until its line
          // below assigns it.
          LinehaulDelay record = new LinehaulDelay();
          // id has no default, so an unset id makes defaultValue throw, and the catch below
          // rethrows that as AvroRuntimeException.
          record.id = fieldSetFlags()[0] ? this.id : (java.lang.String) defaultValue(fields()[0]);
          // The default, if any, arrives as Object, is cast to Long and is unboxed into the
          // primitive field. When the flag is set, the stored long is used directly.
          record.cn_id = fieldSetFlags()[1] ? this.cn_id : (java.lang.Long) defaultValue(fields()[1]);
          // Union field with default null, so an unset cnote gives the record null.
          record.cnote = fieldSetFlags()[2] ? this.cnote : (java.lang.String) defaultValue(fields()[2]);
          record.trip_id = fieldSetFlags()[3] ? this.trip_id : (java.lang.Long) defaultValue(fields()[3]);
          record.route_id = fieldSetFlags()[4] ? this.route_id : (java.lang.Long) defaultValue(fields()[4]);
          record.promised_delivery_date_time = fieldSetFlags()[5] ? this.promised_delivery_date_time : (java.lang.Long) defaultValue(fields()[5]);
          record.arrival_time = fieldSetFlags()[6] ? this.arrival_time : (java.lang.Long) defaultValue(fields()[6]);
          record.departure_time = fieldSetFlags()[7] ? this.departure_time : (java.lang.Long) defaultValue(fields()[7]);
          record.scheduled_out_time = fieldSetFlags()[8] ? this.scheduled_out_time : (java.lang.Long) defaultValue(fields()[8]);
          record.scheduled_in_time = fieldSetFlags()[9] ? this.scheduled_in_time : (java.lang.Long) defaultValue(fields()[9]);
          record.location_id = fieldSetFlags()[10] ? this.location_id : (java.lang.Long) defaultValue(fields()[10]);
          record.to_location_id = fieldSetFlags()[11] ? this.to_location_id : (java.lang.Long) defaultValue(fields()[11]);
          record.from_location_id = fieldSetFlags()[12] ? this.from_location_id : (java.lang.Long) defaultValue(fields()[12]);
          record.location_name = fieldSetFlags()[13] ? this.location_name : (java.lang.String) defaultValue(fields()[13]);
          record.cluster = fieldSetFlags()[14] ? this.cluster : (java.lang.String) defaultValue(fields()[14]);
          record.metric_name = fieldSetFlags()[15] ? this.metric_name : (java.lang.String) defaultValue(fields()[15]);
          record.timeout = fieldSetFlags()[16] ? this.timeout : (java.lang.Long) defaultValue(fields()[16]);
          record.task_status = fieldSetFlags()[17] ? this.task_status : (java.lang.String) defaultValue(fields()[17]);
          record.callback_status = fieldSetFlags()[18] ? this.callback_status : (java.lang.String) defaultValue(fields()[18]);
          record.responsible_user_id = fieldSetFlags()[19] ? this.responsible_user_id : (java.lang.Long) defaultValue(fields()[19]);
          record.responsible_user_name = fieldSetFlags()[20] ? this.responsible_user_name : (java.lang.String) defaultValue(fields()[20]);
          record.metric_created_at = fieldSetFlags()[21] ? this.metric_created_at : (java.lang.Long) defaultValue(fields()[21]);
          record.metric_last_updated_at = fieldSetFlags()[22] ? this.metric_last_updated_at : (java.lang.Long) defaultValue(fields()[22]);
          // Reached only when all 23 assignments succeed; if any one fails, no record is returned.
          return record;
        } catch (Exception e) {
          // Any failure, checked or not, comes out as AvroRuntimeException with the original
          // exception as its cause.
          throw new org.apache.avro.AvroRuntimeException(e);
        }
      }
    }

    /**
     * One writer bound to SCHEMA$ and shared by all instances through the static field; it reads
     * the record through get.
     */
    private static final org.apache.avro.io.DatumWriter
    WRITER$ = new org.apache.avro.specific.SpecificDatumWriter(SCHEMA$);

    /**
     * Encodes the record in Avro binary form onto a Java ObjectOutput, so Java object streams can
     * carry it; readExternal reverses the step.
     */
    public void writeExternal(java.io.ObjectOutput out)
        throws java.io.IOException {
      WRITER$.write(this, org.apache.avro.specific.SpecificData.getEncoder(out));
    }

    /**
     * Shared reader built from SCHEMA$ alone, which it uses as both writer and reader schema, so
     * it expects data written with this exact schema.
     */
    private static final org.apache.avro.io.DatumReader
    READER$ = new org.apache.avro.specific.SpecificDatumReader(SCHEMA$);

    /**
     * Decodes from a Java ObjectInput into this instance rather than a new one: this is passed as
     * the reuse object, so its fields are overwritten in place through put.
     */
    public void readExternal(java.io.ObjectInput in)
        throws java.io.IOException {
      READER$.read(this, org.apache.avro.specific.SpecificData.getDecoder(in));
    }

  }
