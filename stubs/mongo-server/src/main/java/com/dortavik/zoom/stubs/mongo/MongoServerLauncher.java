/*
 * Stand-in for the MongoDB server the billing service talks to: starts de.bwaldvogel's
 * mongo-java-server (Maven Central) with its in-memory backend on localhost. Everything it keeps is
 * lost when it stops. Users given with --user name:password sign in with SCRAM-SHA-1 (ScramAuthBackend), as
 * the billing service's MongoConfig does with mongo.username / mongo.password.
 *
 * Run: mvn -q -f stubs/mongo-server/pom.xml compile exec:java -Dexec.args="--port 27017 --user billing:billing"
 */
package com.dortavik.zoom.stubs.mongo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import de.bwaldvogel.mongo.MongoServer;

public final class MongoServerLauncher implements AutoCloseable {

  private final MongoServer server;
  private final int port;

  private MongoServerLauncher(MongoServer server, int port) {
    this.server = server;
    this.port = port;
  }

  /** Starts an in-memory server on localhost (port 0: a free port) for the users given (name to password). */
  public static MongoServerLauncher start(int port, Map<String, String> users) {
    MongoServer server = new MongoServer(new ScramAuthBackend(users));
    server.bind("localhost", port);
    return new MongoServerLauncher(server, server.getLocalAddress().getPort());
  }

  public int getPort() {
    return port;
  }

  public String getConnectionString() {
    return "mongodb://localhost:" + port;
  }

  @Override
  public void close() {
    server.shutdownNow();
  }

  public static void main(String[] args) throws InterruptedException {
    int port = 27017;
    Map<String, String> users = new HashMap<>();
    for (int i = 0; i < args.length - 1; i++) {
      if ("--port".equals(args[i])) {
        port = Integer.parseInt(args[i + 1]);
      } else if ("--user".equals(args[i])) {
        String[] user = args[i + 1].split(":", 2);
        users.put(user[0], user.length > 1 ? user[1] : "");
      }
    }
    MongoServerLauncher launcher = start(port, users);
    Runtime.getRuntime().addShutdownHook(new Thread(launcher::close));
    System.out.println("MongoDB (mongo-java-server, in memory) listening on " + launcher.getConnectionString());
    new CountDownLatch(1).await();
  }
}
