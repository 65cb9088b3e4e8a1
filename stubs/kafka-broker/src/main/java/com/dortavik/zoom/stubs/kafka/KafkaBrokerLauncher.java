/*
 * Stand-in for the Kafka cluster the stream programs and libraries talk to: starts Apache Kafka's real
 * broker (kafka_2.12 from Maven Central) with an in-process ZooKeeper on localhost, and creates the
 * topics it is given (TOPIC:N: N partitions; one otherwise).
 *
 * Run: mvn -q -f stubs/kafka-broker/pom.xml exec:java -Dexec.args="[--port 9092] [topic[:partitions] ...]"
 * Tests may call start(0, topics...) for a broker on a free port.
 */
package com.dortavik.zoom.stubs.kafka;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import kafka.server.KafkaConfig;
import kafka.server.KafkaServer;
import org.apache.kafka.clients.admin.AdminClient;
import org.apache.kafka.clients.admin.AdminClientConfig;
import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.common.network.ListenerName;
import org.apache.kafka.common.security.auth.SecurityProtocol;
import org.apache.kafka.common.utils.Time;
import org.apache.zookeeper.server.NIOServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import scala.Option;

public final class KafkaBrokerLauncher implements AutoCloseable {

  private final NIOServerCnxnFactory zookeeper;
  private final KafkaServer broker;
  private final String bootstrapServers;

  private KafkaBrokerLauncher(NIOServerCnxnFactory zookeeper, KafkaServer broker, String bootstrapServers) {
    this.zookeeper = zookeeper;
    this.broker = broker;
    this.bootstrapServers = bootstrapServers;
  }

  /**
   * Starts ZooKeeper and one broker (port 0: a free port) and creates the topics (one partition each, or N
   * for a topic given as TOPIC:N).
   */
  public static KafkaBrokerLauncher start(int port, String... topics) throws Exception {
    File dir = Files.createTempDirectory("kafka-broker-stub").toFile();
    ZooKeeperServer zooKeeperServer = new ZooKeeperServer(new File(dir, "zk"), new File(dir, "zk"), 500);
    NIOServerCnxnFactory zookeeper = new NIOServerCnxnFactory();
    zookeeper.configure(new InetSocketAddress("127.0.0.1", 0), 100);
    zookeeper.startup(zooKeeperServer);

    Properties config = new Properties();
    config.put("broker.id", "0");
    config.put("zookeeper.connect", "127.0.0.1:" + zookeeper.getLocalPort());
    config.put("listeners", "PLAINTEXT://localhost:" + port);
    config.put("log.dirs", new File(dir, "logs").getAbsolutePath());
    config.put("offsets.topic.replication.factor", "1");
    config.put("transaction.state.log.replication.factor", "1");
    config.put("transaction.state.log.min.isr", "1");
    config.put("group.initial.rebalance.delay.ms", "0");
    config.put("auto.create.topics.enable", "true");
    // asScalaBufferConverter(..).asScala(): in Scala 2.11 too, so kafka_2.11 users (003's tests) can start it
    KafkaServer broker = new KafkaServer(new KafkaConfig(config), Time.SYSTEM, Option.<String>empty(),
        scala.collection.JavaConverters.asScalaBufferConverter(new ArrayList<kafka.metrics.KafkaMetricsReporter>())
            .asScala());
    broker.startup();
    int boundPort = broker.boundPort(ListenerName.forSecurityProtocol(SecurityProtocol.PLAINTEXT));
    KafkaBrokerLauncher launcher = new KafkaBrokerLauncher(zookeeper, broker, "localhost:" + boundPort);
    launcher.createTopics(topics);
    return launcher;
  }

  public void createTopics(String... topics) throws Exception {
    if (topics.length == 0) {
      return;
    }
    Properties properties = new Properties();
    properties.put(AdminClientConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
    try (AdminClient admin = AdminClient.create(properties)) {
      // Kafka topic names cannot hold ':', so "NAME:2" is always a name and a partition count.
      List<NewTopic> newTopics = Arrays.stream(topics).map(topic -> topic.split(":", 2))
          .map(parts -> new NewTopic(parts[0], parts.length == 2 ? Integer.parseInt(parts[1]) : 1, (short) 1))
          .collect(Collectors.toList());
      admin.createTopics(newTopics).all().get();
    }
  }

  public String getBootstrapServers() {
    return bootstrapServers;
  }

  @Override
  public void close() {
    broker.shutdown();
    broker.awaitShutdown();
    zookeeper.shutdown();
  }

  public static void main(String[] args) throws Exception {
    int port = 9092;
    List<String> topics = new ArrayList<>();
    for (int i = 0; i < args.length; i++) {
      if ("--port".equals(args[i])) {
        port = Integer.parseInt(args[++i]);
      } else {
        topics.add(args[i]);
      }
    }
    KafkaBrokerLauncher launcher = start(port, topics.toArray(new String[0]));
    Runtime.getRuntime().addShutdownHook(new Thread(launcher::close));
    System.out.println("Kafka broker running at " + launcher.getBootstrapServers() + ", topics " + topics
        + " (Ctrl-C stops it)");
    Thread.currentThread().join();
  }
}
