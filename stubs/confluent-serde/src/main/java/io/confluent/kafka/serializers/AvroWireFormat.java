/*
 * Part of the stand-in for Confluent's Avro serdes (see AbstractKafkaAvroSerDeConfig). Confluent writes
 * magic byte 0, a 4-byte schema-registry id and the Avro binary body. With no registry, this stand-in
 * writes magic byte 0, the 4-byte length of the writer schema's JSON, that JSON, then the Avro binary
 * body, so a consumer in any other JVM can read the record without a shared store.
 */
package io.confluent.kafka.serializers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericContainer;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.io.BinaryDecoder;
import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DecoderFactory;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificDatumReader;
import org.apache.avro.specific.SpecificDatumWriter;
import org.apache.avro.specific.SpecificRecord;
import org.apache.kafka.common.errors.SerializationException;

final class AvroWireFormat {

  private static final byte MAGIC_BYTE = 0x0;

  private static final Map<String, Schema> PARSED = new ConcurrentHashMap<>();

  private AvroWireFormat() {
  }

  /** The schema of a value as Confluent's serializer sees it: records carry theirs, primitives map to Avro's. */
  static Schema schemaOf(Object value) {
    if (value instanceof GenericContainer) {
      return ((GenericContainer) value).getSchema();
    }
    if (value instanceof CharSequence) {
      return Schema.create(Schema.Type.STRING);
    }
    if (value instanceof Integer) {
      return Schema.create(Schema.Type.INT);
    }
    if (value instanceof Long) {
      return Schema.create(Schema.Type.LONG);
    }
    if (value instanceof Float) {
      return Schema.create(Schema.Type.FLOAT);
    }
    if (value instanceof Double) {
      return Schema.create(Schema.Type.DOUBLE);
    }
    if (value instanceof Boolean) {
      return Schema.create(Schema.Type.BOOLEAN);
    }
    if (value instanceof byte[] || value instanceof ByteBuffer) {
      return Schema.create(Schema.Type.BYTES);
    }
    throw new SerializationException("Unsupported Avro type: " + value.getClass().getName());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  static byte[] serialize(Object value) {
    if (value == null) {
      return null;
    }
    Schema schema = schemaOf(value);
    byte[] schemaJson = schema.toString().getBytes(StandardCharsets.UTF_8);
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(MAGIC_BYTE);
      out.write(ByteBuffer.allocate(4).putInt(schemaJson.length).array());
      out.write(schemaJson);
      Object datum = value instanceof byte[] ? ByteBuffer.wrap((byte[]) value) : value;
      BinaryEncoder encoder = EncoderFactory.get().directBinaryEncoder(out, null);
      GenericDatumWriter writer = value instanceof SpecificRecord
          ? new SpecificDatumWriter(schema) : new GenericDatumWriter(schema);
      writer.write(datum, encoder);
      encoder.flush();
      return out.toByteArray();
    } catch (IOException | RuntimeException e) {
      throw new SerializationException("Error serializing Avro message", e);
    }
  }

  /**
   * Reads a record written by serialize. With specificReader, a record whose generated class is on the
   * class path comes back as that class, read with the class's own schema; else as a GenericRecord.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  static Object deserialize(byte[] bytes, boolean specificReader) {
    if (bytes == null) {
      return null;
    }
    try {
      ByteBuffer buffer = ByteBuffer.wrap(bytes);
      if (buffer.get() != MAGIC_BYTE) {
        throw new SerializationException("Unknown magic byte!");
      }
      int schemaLength = buffer.getInt();
      String schemaJson = new String(bytes, 5, schemaLength, StandardCharsets.UTF_8);
      Schema writerSchema = PARSED.computeIfAbsent(schemaJson, json -> new Schema.Parser().parse(json));
      int start = 5 + schemaLength;
      DatumReader reader = new GenericDatumReader(writerSchema);
      if (specificReader && writerSchema.getType() == Schema.Type.RECORD) {
        Class<?> specificClass = SpecificData.get().getClass(writerSchema);
        if (specificClass != null && SpecificRecord.class.isAssignableFrom(specificClass)) {
          reader = new SpecificDatumReader(writerSchema, SpecificData.get().getSchema(specificClass));
        }
      }
      BinaryDecoder decoder = DecoderFactory.get().binaryDecoder(bytes, start, bytes.length - start, null);
      Object result = reader.read(null, decoder);
      if (writerSchema.getType() == Schema.Type.STRING && result instanceof CharSequence) {
        return result.toString();
      }
      if (writerSchema.getType() == Schema.Type.BYTES && result instanceof ByteBuffer) {
        ByteBuffer byteBuffer = (ByteBuffer) result;
        byte[] copy = new byte[byteBuffer.remaining()];
        byteBuffer.get(copy);
        return copy;
      }
      return result;
    } catch (IOException | RuntimeException e) {
      if (e instanceof SerializationException) {
        throw (SerializationException) e;
      }
      throw new SerializationException("Error deserializing Avro message", e);
    }
  }
}
