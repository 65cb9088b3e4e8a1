package com.dortavik.zoom.common.testsupport;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import kafka.server.KafkaConfig;
import kafka.server.KafkaServerStartable;
import org.apache.zookeeper.server.NIOServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.springframework.util.FileSystemUtils;

/**
 * Apache Kafka's broker with an in-process ZooKeeper, started once per test JVM on a free port
 * (the same broker as stubs/kafka-broker, built for Scala 2.11 to share the class path with
 * embedded Neo4j). Topics are created on first use.
 */
public final class LocalKafka {

  private static String bootstrapServers;

  private LocalKafka() {
  }

  public static synchronized String bootstrapServers() throws Exception {
    if (bootstrapServers == null) {
      File dir = Files.createTempDirectory("zoom-kafka").toFile();
      ZooKeeperServer zooKeeperServer =
          new ZooKeeperServer(new File(dir, "zk"), new File(dir, "zk"), 500);
      NIOServerCnxnFactory zookeeper = new NIOServerCnxnFactory();
      zookeeper.configure(new InetSocketAddress("127.0.0.1", 0), 100);
      zookeeper.startup(zooKeeperServer);

      int port;
      try (ServerSocket socket = new ServerSocket(0)) {
        port = socket.getLocalPort();
      }
      Properties config = new Properties();
      config.put("broker.id", "0");
      config.put("zookeeper.connect", "127.0.0.1:" + zookeeper.getLocalPort());
      config.put("listeners", "PLAINTEXT://localhost:" + port);
      config.put("log.dirs", new File(dir, "logs").getAbsolutePath());
      config.put("offsets.topic.replication.factor", "1");
      config.put("group.initial.rebalance.delay.ms", "0");
      config.put("auto.create.topics.enable", "true");
      KafkaServerStartable broker = new KafkaServerStartable(KafkaConfig.fromProps(config));
      broker.startup();
      Runtime.getRuntime().addShutdownHook(new Thread(() -> {
        broker.shutdown();
        zookeeper.shutdown();
        FileSystemUtils.deleteRecursively(dir);
      }));
      bootstrapServers = "localhost:" + port;
    }
    return bootstrapServers;
  }
}
