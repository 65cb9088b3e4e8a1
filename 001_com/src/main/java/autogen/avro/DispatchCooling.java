package autogen.avro;

import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

/**
 * Avro record whose positions 0 to 19 follow the field order of SCHEMA$. The get and put switches,
 * the builder's fields() lookups and fieldSetFlags() indexes all rely on that order. Adding,
 * removing or reordering a schema field means renumbering all of them together.
 */
@AvroGenerated
public class DispatchCooling extends SpecificRecordBase implements SpecificRecord {
  /**
   * Externalizable records pass through writeExternal and readExternal below, not default field
   * serialization. This number only feeds the class identity check of the serialization stream.
   */
  private static final long serialVersionUID = 2227377728827229921L;
  /**
   * Each union field lists "null" first and has "default":null. Avro requires a union default to
   * match the first branch, so swapping the branch order also needs a different default. Only
   * arrival_time, departure_time, location_tag, responsible_user_id and responsible_user_name have
   * a default, so every other field must be set before Builder.build().
   * "avro.java.string":"String" makes readers produce java.lang.String instead of Utf8, which the
   * (java.lang.String) casts in put depend on.
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"DispatchCooling\",\"namespace\":\"autogen.avro\",\"fields\":[{\"name\":\"id\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cn_id\",\"type\":\"long\"},{\"name\":\"cnote\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"client_id\",\"type\":\"long\"},{\"name\":\"promised_delivery_date_time\",\"type\":\"long\"},{\"name\":\"arrival_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"departure_time\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"departure_cutoff_time\",\"type\":\"long\"},{\"name\":\"location_id\",\"type\":\"long\"},{\"name\":\"location_tag\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"location_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"cluster\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"metric_name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"timeout\",\"type\":\"long\"},{\"name\":\"task_status\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"callback_status\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"responsible_user_id\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"responsible_user_name\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"default\":null},{\"name\":\"metric_created_at\",\"type\":\"long\"},{\"name\":\"metric_last_updated_at\",\"type\":\"long\"}]}");

  /**
   * Returns the same parsed SCHEMA$ instance as getSchema().
   */
  public static Schema getClassSchema() {
		return SCHEMA$;
	}

	/**
	 * Required long fields are primitive and read as 0 until assigned. Only the union-typed fields
	 * use java.lang.Long and can hold null.
	 */
	@Deprecated
	public java.lang.String id;
	@Deprecated
	public long cn_id;
	@Deprecated
	public java.lang.String cnote;
	@Deprecated
	public long client_id;
	@Deprecated
	public long promised_delivery_date_time;
	@Deprecated
	public java.lang.Long arrival_time;
	@Deprecated
	public java.lang.Long departure_time;
	@Deprecated
	public long departure_cutoff_time;
	@Deprecated
	public long location_id;
	@Deprecated
	public java.lang.String location_tag;
	@Deprecated
	public java.lang.String location_name;
	@Deprecated
	public java.lang.String cluster;
	@Deprecated
	public java.lang.String metric_name;
	@Deprecated
	public long timeout;
	@Deprecated
	public java.lang.String task_status;
	@Deprecated
	public java.lang.String callback_status;
	@Deprecated
	public java.lang.Long responsible_user_id;
	@Deprecated
	public java.lang.String responsible_user_name;
	@Deprecated
	public long metric_created_at;
	@Deprecated
	public long metric_last_updated_at;

	/**
	 * Default constructor. Note that this does not initialize fields to their
	 * default values from the schema. If that is desired then one should use
	 * <code>newBuilder()</code>.
	 */
	public DispatchCooling() {
	}

	/**
	 * All-args constructor.
	 */
	public DispatchCooling(java.lang.String id, java.lang.Long cn_id, java.lang.String cnote, java.lang.Long client_id,
			java.lang.Long promised_delivery_date_time, java.lang.Long arrival_time, java.lang.Long departure_time,
			java.lang.Long departure_cutoff_time, java.lang.Long location_id, java.lang.String location_tag,
			java.lang.String location_name, java.lang.String cluster, java.lang.String metric_name,
			java.lang.Long timeout, java.lang.String task_status, java.lang.String callback_status,
			java.lang.Long responsible_user_id, java.lang.String responsible_user_name,
			java.lang.Long metric_created_at, java.lang.Long metric_last_updated_at) {
		this.id = id;
		// Unboxes into a primitive, so a null cn_id throws NullPointerException. The same applies
		// to client_id, promised_delivery_date_time, departure_cutoff_time, location_id, timeout,
		// metric_created_at and metric_last_updated_at. No schema check is made here, so null is
		// accepted for required string fields such as id.
		this.cn_id = cn_id;
		this.cnote = cnote;
		this.client_id = client_id;
		this.promised_delivery_date_time = promised_delivery_date_time;
		this.arrival_time = arrival_time;
		this.departure_time = departure_time;
		this.departure_cutoff_time = departure_cutoff_time;
		this.location_id = location_id;
		this.location_tag = location_tag;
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

	public org.apache.avro.Schema getSchema() {
		return SCHEMA$;
	}

	// Used by DatumWriter. Applications should not call.
	public java.lang.Object get(int field$) {
		// Primitive long fields are returned boxed as java.lang.Long. Any index outside 0 to 19
		// throws AvroRuntimeException.
		switch (field$) {
		case 0:
			return id;
		case 1:
			return cn_id;
		case 2:
			return cnote;
		case 3:
			return client_id;
		case 4:
			return promised_delivery_date_time;
		case 5:
			return arrival_time;
		case 6:
			return departure_time;
		case 7:
			return departure_cutoff_time;
		case 8:
			return location_id;
		case 9:
			return location_tag;
		case 10:
			return location_name;
		case 11:
			return cluster;
		case 12:
			return metric_name;
		case 13:
			return timeout;
		case 14:
			return task_status;
		case 15:
			return callback_status;
		case 16:
			return responsible_user_id;
		case 17:
			return responsible_user_name;
		case 18:
			return metric_created_at;
		case 19:
			return metric_last_updated_at;
		default:
			throw new org.apache.avro.AvroRuntimeException("Bad index");
		}
	}

	// Used by DatumReader. Applications should not call.
	@SuppressWarnings(value = "unchecked")
	public void put(int field$, java.lang.Object value$) {
		// Uses the same index order as get. String fields need a java.lang.String and long fields
		// a java.lang.Long; a Utf8 or an Integer throws ClassCastException. For the primitive
		// fields 1, 3, 4, 7, 8, 13, 18 and 19, a null value$ throws NullPointerException on
		// unboxing.
		switch (field$) {
		case 0:
			id = (java.lang.String) value$;
			break;
		case 1:
			cn_id = (java.lang.Long) value$;
			break;
		case 2:
			cnote = (java.lang.String) value$;
			break;
		case 3:
			client_id = (java.lang.Long) value$;
			break;
		case 4:
			promised_delivery_date_time = (java.lang.Long) value$;
			break;
		case 5:
			arrival_time = (java.lang.Long) value$;
			break;
		case 6:
			departure_time = (java.lang.Long) value$;
			break;
		case 7:
			departure_cutoff_time = (java.lang.Long) value$;
			break;
		case 8:
			location_id = (java.lang.Long) value$;
			break;
		case 9:
			location_tag = (java.lang.String) value$;
			break;
		case 10:
			location_name = (java.lang.String) value$;
			break;
		case 11:
			cluster = (java.lang.String) value$;
			break;
		case 12:
			metric_name = (java.lang.String) value$;
			break;
		case 13:
			timeout = (java.lang.Long) value$;
			break;
		case 14:
			task_status = (java.lang.String) value$;
			break;
		case 15:
			callback_status = (java.lang.String) value$;
			break;
		case 16:
			responsible_user_id = (java.lang.Long) value$;
			break;
		case 17:
			responsible_user_name = (java.lang.String) value$;
			break;
		case 18:
			metric_created_at = (java.lang.Long) value$;
			break;
		case 19:
			metric_last_updated_at = (java.lang.Long) value$;
			break;
		default:
			throw new org.apache.avro.AvroRuntimeException("Bad index");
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
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setId(java.lang.String value) {
		// Stores the value without a schema check, so null is kept even though id is not nullable
		// in SCHEMA$.
		this.id = value;
	}

	/**
	 * Gets the value of the 'cn_id' field.
	 */
	public java.lang.Long getCnId() {
		// Boxes the primitive, so the result is never null. It is 0 if cn_id was never assigned.
		return cn_id;
	}

	/**
	 * Sets the value of the 'cn_id' field.
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setCnId(java.lang.Long value) {
		// Unboxes into the primitive field, so null throws NullPointerException. Unlike
		// Builder.setCnId, no schema validation runs.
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
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setCnote(java.lang.String value) {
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
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setClientId(java.lang.Long value) {
		this.client_id = value;
	}

	/**
	 * Gets the value of the 'promised_delivery_date_time' field.
	 */
	public java.lang.Long getPromisedDeliveryDateTime() {
		return promised_delivery_date_time;
	}

	/**
	 * Sets the value of the 'promised_delivery_date_time' field.
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setArrivalTime(java.lang.Long value) {
		// null is a valid value here. The union allows it, and it matches the schema default.
		this.arrival_time = value;
	}

	/**
	 * Gets the value of the 'departure_time' field.
	 */
	public java.lang.Long getDepartureTime() {
		return departure_time;
	}

	/**
	 * Sets the value of the 'departure_time' field.
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setDepartureTime(java.lang.Long value) {
		this.departure_time = value;
	}

	/**
	 * Gets the value of the 'departure_cutoff_time' field.
	 */
	public java.lang.Long getDepartureCutoffTime() {
		return departure_cutoff_time;
	}

	/**
	 * Sets the value of the 'departure_cutoff_time' field.
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setCallbackStatus(java.lang.String value) {
		this.callback_status = value;
	}

	/**
	 * Gets the value of the 'responsible_user_id' field.
	 */
	public java.lang.Long getResponsibleUserId() {
		return responsible_user_id;
	}

	/**
	 * Sets the value of the 'responsible_user_id' field.
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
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
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setMetricLastUpdatedAt(java.lang.Long value) {
		this.metric_last_updated_at = value;
	}

	/**
	 * Creates a new DispatchCooling RecordBuilder.
	 * 
	 * @return A new DispatchCooling RecordBuilder
	 */
	public static autogen.avro.DispatchCooling.Builder newBuilder() {
		return new autogen.avro.DispatchCooling.Builder();
	}

	/**
	 * Creates a new DispatchCooling RecordBuilder by copying an existing Builder.
	 * 
	 * @param other
	 *            The existing builder to copy.
	 * @return A new DispatchCooling RecordBuilder
	 */
	public static autogen.avro.DispatchCooling.Builder newBuilder(autogen.avro.DispatchCooling.Builder other) {
		return new autogen.avro.DispatchCooling.Builder(other);
	}

	/**
	 * Creates a new DispatchCooling RecordBuilder by copying an existing
	 * DispatchCooling instance.
	 * 
	 * @param other
	 *            The existing instance to copy.
	 * @return A new DispatchCooling RecordBuilder
	 */
	public static autogen.avro.DispatchCooling.Builder newBuilder(autogen.avro.DispatchCooling other) {
		return new autogen.avro.DispatchCooling.Builder(other);
	}

	/**
	 * RecordBuilder for DispatchCooling instances.
	 */
	public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<DispatchCooling>
			implements org.apache.avro.data.RecordBuilder<DispatchCooling> {

		/**
		 * The builder keeps its own copy of every value, plus one set-flag per field held by the
		 * base class. build() reads a field's value only when its flag is true.
		 */
		private java.lang.String id;
		/**
		 * Primitive like the record field. An unset cn_id reads 0 through getCnId() while its flag
		 * stays false.
		 */
		private long cn_id;
		private java.lang.String cnote;
		private long client_id;
		private long promised_delivery_date_time;
		private java.lang.Long arrival_time;
		private java.lang.Long departure_time;
		private long departure_cutoff_time;
		private long location_id;
		private java.lang.String location_tag;
		private java.lang.String location_name;
		private java.lang.String cluster;
		private java.lang.String metric_name;
		private long timeout;
		private java.lang.String task_status;
		private java.lang.String callback_status;
		private java.lang.Long responsible_user_id;
		private java.lang.String responsible_user_name;
		private long metric_created_at;
		private long metric_last_updated_at;

		/** Creates a new Builder */
		private Builder() {
			// All flags start false, and nothing counts as set until a setter runs.
			super(autogen.avro.DispatchCooling.SCHEMA$);
		}

		/**
		 * Creates a Builder by copying an existing Builder.
		 * 
		 * @param other
		 *            The existing Builder to copy.
		 */
		private Builder(autogen.avro.DispatchCooling.Builder other) {
			super(other);
			// A field is copied only if its value fits its schema. A null id does not, because the
			// string type excludes null, so id stays unset in the copy.
			if (isValidValue(fields()[0], other.id)) {
				this.id = data().deepCopy(fields()[0].schema(), other.id);
				fieldSetFlags()[0] = true;
			}
			// other.cn_id is boxed to a non-null Long, so it always passes isValidValue. The copy
			// therefore flags cn_id as set even when other never set it, and the value is then 0.
			// The same holds for every primitive long field below.
			if (isValidValue(fields()[1], other.cn_id)) {
				this.cn_id = data().deepCopy(fields()[1].schema(), other.cn_id);
				fieldSetFlags()[1] = true;
			}
			if (isValidValue(fields()[2], other.cnote)) {
				this.cnote = data().deepCopy(fields()[2].schema(), other.cnote);
				fieldSetFlags()[2] = true;
			}
			if (isValidValue(fields()[3], other.client_id)) {
				this.client_id = data().deepCopy(fields()[3].schema(), other.client_id);
				fieldSetFlags()[3] = true;
			}
			if (isValidValue(fields()[4], other.promised_delivery_date_time)) {
				this.promised_delivery_date_time = data().deepCopy(fields()[4].schema(),
						other.promised_delivery_date_time);
				fieldSetFlags()[4] = true;
			}
			// A null arrival_time passes isValidValue because the union accepts null. It is
			// therefore copied and flagged as set, unlike a null required string.
			if (isValidValue(fields()[5], other.arrival_time)) {
				this.arrival_time = data().deepCopy(fields()[5].schema(), other.arrival_time);
				fieldSetFlags()[5] = true;
			}
			if (isValidValue(fields()[6], other.departure_time)) {
				this.departure_time = data().deepCopy(fields()[6].schema(), other.departure_time);
				fieldSetFlags()[6] = true;
			}
			if (isValidValue(fields()[7], other.departure_cutoff_time)) {
				this.departure_cutoff_time = data().deepCopy(fields()[7].schema(), other.departure_cutoff_time);
				fieldSetFlags()[7] = true;
			}
			if (isValidValue(fields()[8], other.location_id)) {
				this.location_id = data().deepCopy(fields()[8].schema(), other.location_id);
				fieldSetFlags()[8] = true;
			}
			if (isValidValue(fields()[9], other.location_tag)) {
				this.location_tag = data().deepCopy(fields()[9].schema(), other.location_tag);
				fieldSetFlags()[9] = true;
			}
			if (isValidValue(fields()[10], other.location_name)) {
				this.location_name = data().deepCopy(fields()[10].schema(), other.location_name);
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
			if (isValidValue(fields()[13], other.timeout)) {
				this.timeout = data().deepCopy(fields()[13].schema(), other.timeout);
				fieldSetFlags()[13] = true;
			}
			if (isValidValue(fields()[14], other.task_status)) {
				this.task_status = data().deepCopy(fields()[14].schema(), other.task_status);
				fieldSetFlags()[14] = true;
			}
			if (isValidValue(fields()[15], other.callback_status)) {
				this.callback_status = data().deepCopy(fields()[15].schema(), other.callback_status);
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
		}

		/**
		 * Creates a Builder by copying an existing DispatchCooling instance
		 * 
		 * @param other
		 *            The existing instance to copy.
		 */
		private Builder(autogen.avro.DispatchCooling other) {
			// Each field is checked the same way as in the builder copy. All primitive long fields
			// come out flagged as set, including ones never assigned, which read as 0. Required
			// string fields that are null stay unset, and since they have no default, build()
			// needs them set again.
			super(autogen.avro.DispatchCooling.SCHEMA$);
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
			if (isValidValue(fields()[3], other.client_id)) {
				this.client_id = data().deepCopy(fields()[3].schema(), other.client_id);
				fieldSetFlags()[3] = true;
			}
			if (isValidValue(fields()[4], other.promised_delivery_date_time)) {
				this.promised_delivery_date_time = data().deepCopy(fields()[4].schema(),
						other.promised_delivery_date_time);
				fieldSetFlags()[4] = true;
			}
			if (isValidValue(fields()[5], other.arrival_time)) {
				this.arrival_time = data().deepCopy(fields()[5].schema(), other.arrival_time);
				fieldSetFlags()[5] = true;
			}
			if (isValidValue(fields()[6], other.departure_time)) {
				this.departure_time = data().deepCopy(fields()[6].schema(), other.departure_time);
				fieldSetFlags()[6] = true;
			}
			if (isValidValue(fields()[7], other.departure_cutoff_time)) {
				this.departure_cutoff_time = data().deepCopy(fields()[7].schema(), other.departure_cutoff_time);
				fieldSetFlags()[7] = true;
			}
			if (isValidValue(fields()[8], other.location_id)) {
				this.location_id = data().deepCopy(fields()[8].schema(), other.location_id);
				fieldSetFlags()[8] = true;
			}
			if (isValidValue(fields()[9], other.location_tag)) {
				this.location_tag = data().deepCopy(fields()[9].schema(), other.location_tag);
				fieldSetFlags()[9] = true;
			}
			if (isValidValue(fields()[10], other.location_name)) {
				this.location_name = data().deepCopy(fields()[10].schema(), other.location_name);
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
			if (isValidValue(fields()[13], other.timeout)) {
				this.timeout = data().deepCopy(fields()[13].schema(), other.timeout);
				fieldSetFlags()[13] = true;
			}
			if (isValidValue(fields()[14], other.task_status)) {
				this.task_status = data().deepCopy(fields()[14].schema(), other.task_status);
				fieldSetFlags()[14] = true;
			}
			if (isValidValue(fields()[15], other.callback_status)) {
				this.callback_status = data().deepCopy(fields()[15].schema(), other.callback_status);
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
		}

		/**
		 * Gets the value of the 'id' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getId() {
			return id;
		}

		/**
		 * Sets the value of the 'id' field.
		 * 
		 * @param value
		 *            The value of 'id'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setId(java.lang.String value) {
			// validate rejects null for a field whose schema does not include null. setId(null)
			// therefore throws AvroRuntimeException before anything is stored.
			validate(fields()[0], value);
			this.id = value;
			fieldSetFlags()[0] = true;
			return this;
		}

		/**
		 * Checks whether the 'id' field has been set.
		 * 
		 * @return True if the 'id' field has been set, false otherwise.
		 */
		public boolean hasId() {
			return fieldSetFlags()[0];
		}

		/**
		 * Clears the value of the 'id' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearId() {
			// Drops both the value and the flag. build() then looks for a default, and id has
			// none.
			id = null;
			fieldSetFlags()[0] = false;
			return this;
		}

		/**
		 * Gets the value of the 'cn_id' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getCnId() {
			return cn_id;
		}

		/**
		 * Sets the value of the 'cn_id' field.
		 * 
		 * @param value
		 *            The value of 'cn_id'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setCnId(long value) {
			// A boxed primitive is never null, so this validate call cannot reject the value.
			validate(fields()[1], value);
			this.cn_id = value;
			fieldSetFlags()[1] = true;
			return this;
		}

		/**
		 * Checks whether the 'cn_id' field has been set.
		 * 
		 * @return True if the 'cn_id' field has been set, false otherwise.
		 */
		public boolean hasCnId() {
			return fieldSetFlags()[1];
		}

		/**
		 * Clears the value of the 'cn_id' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearCnId() {
			// Only the flag is reset. The old cn_id stays in the field and getCnId() keeps
			// returning it, but build() ignores it. With no schema default, build() then throws
			// AvroRuntimeException unless cn_id is set again. Every clear method for a primitive
			// long field behaves this way.
			fieldSetFlags()[1] = false;
			return this;
		}

		/**
		 * Gets the value of the 'cnote' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getCnote() {
			return cnote;
		}

		/**
		 * Sets the value of the 'cnote' field.
		 * 
		 * @param value
		 *            The value of 'cnote'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setCnote(java.lang.String value) {
			validate(fields()[2], value);
			this.cnote = value;
			fieldSetFlags()[2] = true;
			return this;
		}

		/**
		 * Checks whether the 'cnote' field has been set.
		 * 
		 * @return True if the 'cnote' field has been set, false otherwise.
		 */
		public boolean hasCnote() {
			return fieldSetFlags()[2];
		}

		/**
		 * Clears the value of the 'cnote' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearCnote() {
			cnote = null;
			fieldSetFlags()[2] = false;
			return this;
		}

		/**
		 * Gets the value of the 'client_id' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getClientId() {
			return client_id;
		}

		/**
		 * Sets the value of the 'client_id' field.
		 * 
		 * @param value
		 *            The value of 'client_id'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setClientId(long value) {
			validate(fields()[3], value);
			this.client_id = value;
			fieldSetFlags()[3] = true;
			return this;
		}

		/**
		 * Checks whether the 'client_id' field has been set.
		 * 
		 * @return True if the 'client_id' field has been set, false otherwise.
		 */
		public boolean hasClientId() {
			return fieldSetFlags()[3];
		}

		/**
		 * Clears the value of the 'client_id' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearClientId() {
			fieldSetFlags()[3] = false;
			return this;
		}

		/**
		 * Gets the value of the 'promised_delivery_date_time' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getPromisedDeliveryDateTime() {
			return promised_delivery_date_time;
		}

		/**
		 * Sets the value of the 'promised_delivery_date_time' field.
		 * 
		 * @param value
		 *            The value of 'promised_delivery_date_time'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setPromisedDeliveryDateTime(long value) {
			validate(fields()[4], value);
			this.promised_delivery_date_time = value;
			fieldSetFlags()[4] = true;
			return this;
		}

		/**
		 * Checks whether the 'promised_delivery_date_time' field has been set.
		 * 
		 * @return True if the 'promised_delivery_date_time' field has been set, false
		 *         otherwise.
		 */
		public boolean hasPromisedDeliveryDateTime() {
			return fieldSetFlags()[4];
		}

		/**
		 * Clears the value of the 'promised_delivery_date_time' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearPromisedDeliveryDateTime() {
			fieldSetFlags()[4] = false;
			return this;
		}

		/**
		 * Gets the value of the 'arrival_time' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getArrivalTime() {
			return arrival_time;
		}

		/**
		 * Sets the value of the 'arrival_time' field.
		 * 
		 * @param value
		 *            The value of 'arrival_time'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setArrivalTime(java.lang.Long value) {
			// null is accepted because the union includes null. It is stored and flagged as set,
			// so build() uses it directly rather than the default, which is also null.
			validate(fields()[5], value);
			this.arrival_time = value;
			fieldSetFlags()[5] = true;
			return this;
		}

		/**
		 * Checks whether the 'arrival_time' field has been set.
		 * 
		 * @return True if the 'arrival_time' field has been set, false otherwise.
		 */
		public boolean hasArrivalTime() {
			return fieldSetFlags()[5];
		}

		/**
		 * Clears the value of the 'arrival_time' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearArrivalTime() {
			// After clearing, build() falls back to the schema default null. The result equals
			// that of an explicit setArrivalTime(null).
			arrival_time = null;
			fieldSetFlags()[5] = false;
			return this;
		}

		/**
		 * Gets the value of the 'departure_time' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getDepartureTime() {
			return departure_time;
		}

		/**
		 * Sets the value of the 'departure_time' field.
		 * 
		 * @param value
		 *            The value of 'departure_time'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setDepartureTime(java.lang.Long value) {
			validate(fields()[6], value);
			this.departure_time = value;
			fieldSetFlags()[6] = true;
			return this;
		}

		/**
		 * Checks whether the 'departure_time' field has been set.
		 * 
		 * @return True if the 'departure_time' field has been set, false otherwise.
		 */
		public boolean hasDepartureTime() {
			return fieldSetFlags()[6];
		}

		/**
		 * Clears the value of the 'departure_time' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearDepartureTime() {
			departure_time = null;
			fieldSetFlags()[6] = false;
			return this;
		}

		/**
		 * Gets the value of the 'departure_cutoff_time' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getDepartureCutoffTime() {
			return departure_cutoff_time;
		}

		/**
		 * Sets the value of the 'departure_cutoff_time' field.
		 * 
		 * @param value
		 *            The value of 'departure_cutoff_time'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setDepartureCutoffTime(long value) {
			validate(fields()[7], value);
			this.departure_cutoff_time = value;
			fieldSetFlags()[7] = true;
			return this;
		}

		/**
		 * Checks whether the 'departure_cutoff_time' field has been set.
		 * 
		 * @return True if the 'departure_cutoff_time' field has been set, false
		 *         otherwise.
		 */
		public boolean hasDepartureCutoffTime() {
			return fieldSetFlags()[7];
		}

		/**
		 * Clears the value of the 'departure_cutoff_time' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearDepartureCutoffTime() {
			fieldSetFlags()[7] = false;
			return this;
		}

		/**
		 * Gets the value of the 'location_id' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getLocationId() {
			return location_id;
		}

		/**
		 * Sets the value of the 'location_id' field.
		 * 
		 * @param value
		 *            The value of 'location_id'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setLocationId(long value) {
			validate(fields()[8], value);
			this.location_id = value;
			fieldSetFlags()[8] = true;
			return this;
		}

		/**
		 * Checks whether the 'location_id' field has been set.
		 * 
		 * @return True if the 'location_id' field has been set, false otherwise.
		 */
		public boolean hasLocationId() {
			return fieldSetFlags()[8];
		}

		/**
		 * Clears the value of the 'location_id' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearLocationId() {
			fieldSetFlags()[8] = false;
			return this;
		}

		/**
		 * Gets the value of the 'location_tag' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getLocationTag() {
			return location_tag;
		}

		/**
		 * Sets the value of the 'location_tag' field.
		 * 
		 * @param value
		 *            The value of 'location_tag'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setLocationTag(java.lang.String value) {
			validate(fields()[9], value);
			this.location_tag = value;
			fieldSetFlags()[9] = true;
			return this;
		}

		/**
		 * Checks whether the 'location_tag' field has been set.
		 * 
		 * @return True if the 'location_tag' field has been set, false otherwise.
		 */
		public boolean hasLocationTag() {
			return fieldSetFlags()[9];
		}

		/**
		 * Clears the value of the 'location_tag' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearLocationTag() {
			location_tag = null;
			fieldSetFlags()[9] = false;
			return this;
		}

		/**
		 * Gets the value of the 'location_name' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getLocationName() {
			return location_name;
		}

		/**
		 * Sets the value of the 'location_name' field.
		 * 
		 * @param value
		 *            The value of 'location_name'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setLocationName(java.lang.String value) {
			validate(fields()[10], value);
			this.location_name = value;
			fieldSetFlags()[10] = true;
			return this;
		}

		/**
		 * Checks whether the 'location_name' field has been set.
		 * 
		 * @return True if the 'location_name' field has been set, false otherwise.
		 */
		public boolean hasLocationName() {
			return fieldSetFlags()[10];
		}

		/**
		 * Clears the value of the 'location_name' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearLocationName() {
			location_name = null;
			fieldSetFlags()[10] = false;
			return this;
		}

		/**
		 * Gets the value of the 'cluster' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getCluster() {
			return cluster;
		}

		/**
		 * Sets the value of the 'cluster' field.
		 * 
		 * @param value
		 *            The value of 'cluster'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setCluster(java.lang.String value) {
			validate(fields()[11], value);
			this.cluster = value;
			fieldSetFlags()[11] = true;
			return this;
		}

		/**
		 * Checks whether the 'cluster' field has been set.
		 * 
		 * @return True if the 'cluster' field has been set, false otherwise.
		 */
		public boolean hasCluster() {
			return fieldSetFlags()[11];
		}

		/**
		 * Clears the value of the 'cluster' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearCluster() {
			cluster = null;
			fieldSetFlags()[11] = false;
			return this;
		}

		/**
		 * Gets the value of the 'metric_name' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getMetricName() {
			return metric_name;
		}

		/**
		 * Sets the value of the 'metric_name' field.
		 * 
		 * @param value
		 *            The value of 'metric_name'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setMetricName(java.lang.String value) {
			validate(fields()[12], value);
			this.metric_name = value;
			fieldSetFlags()[12] = true;
			return this;
		}

		/**
		 * Checks whether the 'metric_name' field has been set.
		 * 
		 * @return True if the 'metric_name' field has been set, false otherwise.
		 */
		public boolean hasMetricName() {
			return fieldSetFlags()[12];
		}

		/**
		 * Clears the value of the 'metric_name' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearMetricName() {
			metric_name = null;
			fieldSetFlags()[12] = false;
			return this;
		}

		/**
		 * Gets the value of the 'timeout' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getTimeout() {
			return timeout;
		}

		/**
		 * Sets the value of the 'timeout' field.
		 * 
		 * @param value
		 *            The value of 'timeout'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setTimeout(long value) {
			validate(fields()[13], value);
			this.timeout = value;
			fieldSetFlags()[13] = true;
			return this;
		}

		/**
		 * Checks whether the 'timeout' field has been set.
		 * 
		 * @return True if the 'timeout' field has been set, false otherwise.
		 */
		public boolean hasTimeout() {
			return fieldSetFlags()[13];
		}

		/**
		 * Clears the value of the 'timeout' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearTimeout() {
			fieldSetFlags()[13] = false;
			return this;
		}

		/**
		 * Gets the value of the 'task_status' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getTaskStatus() {
			return task_status;
		}

		/**
		 * Sets the value of the 'task_status' field.
		 * 
		 * @param value
		 *            The value of 'task_status'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setTaskStatus(java.lang.String value) {
			validate(fields()[14], value);
			this.task_status = value;
			fieldSetFlags()[14] = true;
			return this;
		}

		/**
		 * Checks whether the 'task_status' field has been set.
		 * 
		 * @return True if the 'task_status' field has been set, false otherwise.
		 */
		public boolean hasTaskStatus() {
			return fieldSetFlags()[14];
		}

		/**
		 * Clears the value of the 'task_status' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearTaskStatus() {
			task_status = null;
			fieldSetFlags()[14] = false;
			return this;
		}

		/**
		 * Gets the value of the 'callback_status' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getCallbackStatus() {
			return callback_status;
		}

		/**
		 * Sets the value of the 'callback_status' field.
		 * 
		 * @param value
		 *            The value of 'callback_status'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setCallbackStatus(java.lang.String value) {
			validate(fields()[15], value);
			this.callback_status = value;
			fieldSetFlags()[15] = true;
			return this;
		}

		/**
		 * Checks whether the 'callback_status' field has been set.
		 * 
		 * @return True if the 'callback_status' field has been set, false otherwise.
		 */
		public boolean hasCallbackStatus() {
			return fieldSetFlags()[15];
		}

		/**
		 * Clears the value of the 'callback_status' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearCallbackStatus() {
			callback_status = null;
			fieldSetFlags()[15] = false;
			return this;
		}

		/**
		 * Gets the value of the 'responsible_user_id' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getResponsibleUserId() {
			return responsible_user_id;
		}

		/**
		 * Sets the value of the 'responsible_user_id' field.
		 * 
		 * @param value
		 *            The value of 'responsible_user_id'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setResponsibleUserId(java.lang.Long value) {
			// Like setArrivalTime, null passes validate because responsible_user_id is a union
			// with null.
			validate(fields()[16], value);
			this.responsible_user_id = value;
			fieldSetFlags()[16] = true;
			return this;
		}

		/**
		 * Checks whether the 'responsible_user_id' field has been set.
		 * 
		 * @return True if the 'responsible_user_id' field has been set, false
		 *         otherwise.
		 */
		public boolean hasResponsibleUserId() {
			return fieldSetFlags()[16];
		}

		/**
		 * Clears the value of the 'responsible_user_id' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearResponsibleUserId() {
			responsible_user_id = null;
			fieldSetFlags()[16] = false;
			return this;
		}

		/**
		 * Gets the value of the 'responsible_user_name' field.
		 * 
		 * @return The value.
		 */
		public java.lang.String getResponsibleUserName() {
			return responsible_user_name;
		}

		/**
		 * Sets the value of the 'responsible_user_name' field.
		 * 
		 * @param value
		 *            The value of 'responsible_user_name'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setResponsibleUserName(java.lang.String value) {
			validate(fields()[17], value);
			this.responsible_user_name = value;
			fieldSetFlags()[17] = true;
			return this;
		}

		/**
		 * Checks whether the 'responsible_user_name' field has been set.
		 * 
		 * @return True if the 'responsible_user_name' field has been set, false
		 *         otherwise.
		 */
		public boolean hasResponsibleUserName() {
			return fieldSetFlags()[17];
		}

		/**
		 * Clears the value of the 'responsible_user_name' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearResponsibleUserName() {
			responsible_user_name = null;
			fieldSetFlags()[17] = false;
			return this;
		}

		/**
		 * Gets the value of the 'metric_created_at' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getMetricCreatedAt() {
			return metric_created_at;
		}

		/**
		 * Sets the value of the 'metric_created_at' field.
		 * 
		 * @param value
		 *            The value of 'metric_created_at'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setMetricCreatedAt(long value) {
			validate(fields()[18], value);
			this.metric_created_at = value;
			fieldSetFlags()[18] = true;
			return this;
		}

		/**
		 * Checks whether the 'metric_created_at' field has been set.
		 * 
		 * @return True if the 'metric_created_at' field has been set, false otherwise.
		 */
		public boolean hasMetricCreatedAt() {
			return fieldSetFlags()[18];
		}

		/**
		 * Clears the value of the 'metric_created_at' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearMetricCreatedAt() {
			fieldSetFlags()[18] = false;
			return this;
		}

		/**
		 * Gets the value of the 'metric_last_updated_at' field.
		 * 
		 * @return The value.
		 */
		public java.lang.Long getMetricLastUpdatedAt() {
			return metric_last_updated_at;
		}

		/**
		 * Sets the value of the 'metric_last_updated_at' field.
		 * 
		 * @param value
		 *            The value of 'metric_last_updated_at'.
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder setMetricLastUpdatedAt(long value) {
			validate(fields()[19], value);
			this.metric_last_updated_at = value;
			fieldSetFlags()[19] = true;
			return this;
		}

		/**
		 * Checks whether the 'metric_last_updated_at' field has been set.
		 * 
		 * @return True if the 'metric_last_updated_at' field has been set, false
		 *         otherwise.
		 */
		public boolean hasMetricLastUpdatedAt() {
			return fieldSetFlags()[19];
		}

		/**
		 * Clears the value of the 'metric_last_updated_at' field.
		 * 
		 * @return This builder.
		 */
		public autogen.avro.DispatchCooling.Builder clearMetricLastUpdatedAt() {
			fieldSetFlags()[19] = false;
			return this;
		}

		@Override
		public DispatchCooling build() {
			// Each field takes the builder value when its flag is set and otherwise the schema
			// default. Only the five union fields have a default, so build() succeeds only once
			// every other field has been set.
			try {
				DispatchCooling record = new DispatchCooling();
				record.id = fieldSetFlags()[0] ? this.id : (java.lang.String) defaultValue(fields()[0]);
				record.cn_id = fieldSetFlags()[1] ? this.cn_id : (java.lang.Long) defaultValue(fields()[1]);
				record.cnote = fieldSetFlags()[2] ? this.cnote : (java.lang.String) defaultValue(fields()[2]);
				record.client_id = fieldSetFlags()[3] ? this.client_id : (java.lang.Long) defaultValue(fields()[3]);
				record.promised_delivery_date_time = fieldSetFlags()[4] ? this.promised_delivery_date_time
						: (java.lang.Long) defaultValue(fields()[4]);
				record.arrival_time = fieldSetFlags()[5] ? this.arrival_time
						: (java.lang.Long) defaultValue(fields()[5]);
				record.departure_time = fieldSetFlags()[6] ? this.departure_time
						: (java.lang.Long) defaultValue(fields()[6]);
				record.departure_cutoff_time = fieldSetFlags()[7] ? this.departure_cutoff_time
						: (java.lang.Long) defaultValue(fields()[7]);
				record.location_id = fieldSetFlags()[8] ? this.location_id : (java.lang.Long) defaultValue(fields()[8]);
				record.location_tag = fieldSetFlags()[9] ? this.location_tag
						: (java.lang.String) defaultValue(fields()[9]);
				record.location_name = fieldSetFlags()[10] ? this.location_name
						: (java.lang.String) defaultValue(fields()[10]);
				record.cluster = fieldSetFlags()[11] ? this.cluster : (java.lang.String) defaultValue(fields()[11]);
				record.metric_name = fieldSetFlags()[12] ? this.metric_name
						: (java.lang.String) defaultValue(fields()[12]);
				record.timeout = fieldSetFlags()[13] ? this.timeout : (java.lang.Long) defaultValue(fields()[13]);
				record.task_status = fieldSetFlags()[14] ? this.task_status
						: (java.lang.String) defaultValue(fields()[14]);
				record.callback_status = fieldSetFlags()[15] ? this.callback_status
						: (java.lang.String) defaultValue(fields()[15]);
				record.responsible_user_id = fieldSetFlags()[16] ? this.responsible_user_id
						: (java.lang.Long) defaultValue(fields()[16]);
				record.responsible_user_name = fieldSetFlags()[17] ? this.responsible_user_name
						: (java.lang.String) defaultValue(fields()[17]);
				record.metric_created_at = fieldSetFlags()[18] ? this.metric_created_at
						: (java.lang.Long) defaultValue(fields()[18]);
				record.metric_last_updated_at = fieldSetFlags()[19] ? this.metric_last_updated_at
						: (java.lang.Long) defaultValue(fields()[19]);
				return record;
			} catch (Exception e) {
				// Every failure, including a field that is unset and has no default, is rethrown
				// as AvroRuntimeException wrapping the original, so callers see a single unchecked
				// type.
				throw new org.apache.avro.AvroRuntimeException(e);
			}
		}
	}

	/**
	 * Declared after SCHEMA$ because static initializers run in textual order, so the schema is
	 * already parsed here. One writer instance serves every record of this class.
	 */
	private static final org.apache.avro.io.DatumWriter WRITER$ = new org.apache.avro.specific.SpecificDatumWriter(
			SCHEMA$);

	@Override
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
		// Writes bare Avro binary with no schema attached, so only a reader using this same
		// SCHEMA$ can decode it.
		WRITER$.write(this, SpecificData.getEncoder(out));
	}

	/**
	 * Built from SCHEMA$ alone, so it decodes as if the bytes were written with this same schema.
	 * No schema resolution takes place, and bytes written with a different field layout are
	 * misread rather than translated.
	 */
	private static final org.apache.avro.io.DatumReader READER$ = new org.apache.avro.specific.SpecificDatumReader(
			SCHEMA$);

	@Override
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException {
		// Decodes into this instance in place. Values arrive through put() in schema field order.
		READER$.read(this, SpecificData.getDecoder(in));
	}

}
