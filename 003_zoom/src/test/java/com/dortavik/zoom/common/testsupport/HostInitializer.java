package com.dortavik.zoom.common.testsupport;

import com.dortavik.zoom.stubs.kafka.KafkaBrokerLauncher;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * The properties a host service gives the domain library: starts, once per test JVM, a Kafka
 * broker (the stand-in of stubs/kafka-broker), PostgreSQL for the Timescale store (LocalServers), an in-memory
 * mongo-java-server and an empty embedded Neo4j store, and points the library's properties at
 * them.
 */
public class HostInitializer
    implements ApplicationContextInitializer<ConfigurableApplicationContext> {

  public static final String AUDIT_TOPIC = "zoom_backend_audit";

  private static MongoServer mongo;
  private static KafkaBrokerLauncher kafka;

  /** The broker, started on a free port on first use; topics are created as they are used. */
  public static synchronized String bootstrapServers() throws Exception {
    if (kafka == null) {
      kafka = KafkaBrokerLauncher.start(0);
      Runtime.getRuntime().addShutdownHook(new Thread(kafka::close));
    }
    return kafka.getBootstrapServers();
  }

  private static synchronized String mongoUri() {
    if (mongo == null) {
      mongo = new MongoServer(new MemoryBackend());
      mongo.bind("localhost", 0);
      Runtime.getRuntime().addShutdownHook(new Thread(mongo::shutdownNow));
    }
    return "mongodb://localhost:" + mongo.getLocalAddress().getPort() + "/zoom";
  }

  @Override
  public void initialize(ConfigurableApplicationContext context) {
    Map<String, Object> properties = new HashMap<>();
    try {
      properties.put("bootstrap.servers", bootstrapServers());
    } catch (Exception e) {
      throw new IllegalStateException("Kafka broker did not start", e);
    }
    // the Avro serde stand-in keeps no registry: the URL is only passed along
    properties.put("schema.registry.url", "http://localhost");
    properties.put("zoom.backend.audit.enable", "true");
    properties.put("zoom.backend.audit.sink.topic", AUDIT_TOPIC);
    properties.put("spring.data.mongodb.uri", mongoUri());
    try {
      // Neo4j locks the parent of the database directory, so each store gets its own parent
      File store = new File(Files.createTempDirectory("zoom-neo4j").toFile(), "graph.db");
      properties.put("zoom.neo4j.uri", store.toURI().toString());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    properties.put("zoom.timescale.url", LocalServers.postgresUrl());
    properties.put("zoom.timescale.username", "postgres");
    properties.put("zoom.timescale.password", "");
    properties.put("zoom.timescale.minidlethreads", "1");
    properties.put("zoom.timescale.maxthreadpoolsize", "2");
    properties.put("zoom.timescale.connectiontimeoutmillis", "10000");
    properties.put("zoom.timescale.idletimeoutmillis", "60000");
    properties.put("zoom.timescale.maxlifetimemillis", "300000");
    properties.put("zoom.timescale.generateddl", "true");
    properties.put("zoom.timescale.showsql", "false");
    properties.put("zoom.timescale.statistics", "false");
    context.getEnvironment().getPropertySources()
        .addFirst(new MapPropertySource("host", properties));
  }
}
