/*
 * Lazily starts one MariaDB and one PostgreSQL server and hands out their JDBC URLs, which
 * MysqlTestConfig and HostInitializer pass on. Each URL method follows the same order: make a
 * temporary directory, pick a free port, initialise the data directory with run, launch the server
 * with start and block in waitForPort. It then caches the URL in a static field, so later calls
 * return it without starting anything. Both methods are synchronized, so concurrent first calls
 * start a server once.
 */
package com.dortavik.zoom.common.testsupport;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.util.FileSystemUtils;

/**
 * Starts, once per test JVM, a MariaDB server and a PostgreSQL server from the Debian packages
 * (mariadb-server, postgresql) in temporary directories on free ports, and stops them when the JVM
 * exits (deleting their directories). PostgreSQL refuses to run as root, so under root it runs as
 * the postgres user.
 */
public final class LocalServers {

  /**
   * Null until the server is up. A call that throws partway leaves it null, so the next call
   * starts over with a new directory and port.
   */
  private static String mariaDbUrl;
  private static String postgresUrl;

  private LocalServers() {
  }

  /** JDBC URL of database "zoom" on the MariaDB server; any user, no password. */
  public static synchronized String mariaDbUrl() {
    if (mariaDbUrl == null) {
      File dir = tempDir("zoom-mariadb");
      int port = freePort();
      run(Arrays.asList("mariadb-install-db", "--no-defaults", "--datadir=" + dir + "/data",
          "--auth-root-authentication-method=normal", "--skip-test-db", "--user=" + user()), dir);
      // Skipping grant tables lets the root login in MysqlTestConfig connect without a password.
      // Socket and pid file sit in the temporary directory, so they are deleted with it at exit.
      Process server = start(Arrays.asList(sbin("mariadbd"), "--no-defaults",
          "--datadir=" + dir + "/data", "--port=" + port, "--socket=" + dir + "/mysqld.sock",
          "--bind-address=127.0.0.1", "--skip-grant-tables", "--user=" + user(),
          "--pid-file=" + dir + "/mysqld.pid"), dir, "mysqld.log");
      // The server process is launched without waiting, so the database is created only once the
      // port accepts connections.
      waitForPort(port);
      run(Arrays.asList("mariadb", "--no-defaults", "-h127.0.0.1", "-P" + port, "-uroot",
          "-e", "CREATE DATABASE zoom"), dir);
      mariaDbUrl = "jdbc:mysql://127.0.0.1:" + port + "/zoom?useSSL=false";
    }
    return mariaDbUrl;
  }

  /** JDBC URL of database "postgres" on the PostgreSQL server; user postgres, no password. */
  public static synchronized String postgresUrl() {
    if (postgresUrl == null) {
      File dir = tempDir("zoom-postgres");
      int port = freePort();
      String bin = pgBin();
      // Under root, every PostgreSQL command is prefixed with runuser as postgres. Otherwise the
      // prefix is empty and commands run as the current user.
      List<String> asPostgres = isRoot() ? Arrays.asList("runuser", "-u", "postgres", "--")
          : new ArrayList<>();
      if (isRoot()) {
        // Root created the directory, so it is handed to postgres before initdb writes the data
        // directory inside it.
        run(Arrays.asList("chown", "postgres", dir.getPath()), dir);
      }
      List<String> initdb = new ArrayList<>(asPostgres);
      initdb.addAll(Arrays.asList(bin + "/initdb", "-D", dir + "/data", "-U", "postgres",
          "--auth=trust", "-E", "UTF8"));
      run(initdb, dir);
      List<String> postgres = new ArrayList<>(asPostgres);
      postgres.addAll(Arrays.asList(bin + "/postgres", "-D", dir + "/data", "-p", "" + port,
          "-k", dir.getPath(), "-c", "listen_addresses=127.0.0.1"));
      start(postgres, dir, "postgres.log");
      waitForPort(port);
      postgresUrl = "jdbc:postgresql://127.0.0.1:" + port + "/postgres";
    }
    return postgresUrl;
  }

  private static String pgBin() {
    File[] versions = new File("/usr/lib/postgresql").listFiles();
    if (versions == null || versions.length == 0) {
      throw new IllegalStateException("PostgreSQL is not installed (Debian package postgresql)");
    }
    // Sorts the version directories by path and takes the last; with 14 and 15 installed, 15/bin
    // is used.
    Arrays.sort(versions);
    return versions[versions.length - 1] + "/bin";
  }

  private static String sbin(String name) {
    return new File("/usr/sbin/" + name).exists() ? "/usr/sbin/" + name : name;
  }

  private static boolean isRoot() {
    return "root".equals(System.getProperty("user.name"));
  }

  private static String user() {
    return System.getProperty("user.name");
  }

  private static File tempDir(String prefix) {
    try {
      File dir = Files.createTempDirectory(prefix).toFile();
      // createTempDirectory gives owner-only access on POSIX systems; these two calls let other
      // users read and enter the directory.
      dir.setReadable(true, false);
      dir.setExecutable(true, false);
      return dir;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static int freePort() {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void run(List<String> command, File dir) {
    try {
      Process process = new ProcessBuilder(command).redirectErrorStream(true)
          .redirectOutput(new File(dir, "commands.log")).start();
      // exitValue is read only after waitFor returned true, since it throws for a running process.
      // Each run overwrites commands.log, so the file holds the last command's output.
      if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) {
        throw new IllegalStateException("Failed: " + command + ", see " + dir + "/commands.log");
      }
    } catch (IOException | InterruptedException e) {
      throw new IllegalStateException("Failed: " + command, e);
    }
  }

  /** Starts a server; at JVM exit it is stopped and its directory deleted. */
  private static Process start(List<String> command, File dir, String log) {
    try {
      Process process = new ProcessBuilder(command).redirectErrorStream(true)
          .redirectOutput(new File(dir, log)).start();
      // The hook stops the server, waits up to 30 seconds for it to exit, and deletes the
      // directory whether or not it did.
      Runtime.getRuntime().addShutdownHook(new Thread(() -> {
        process.destroy();
        try {
          process.waitFor(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        FileSystemUtils.deleteRecursively(dir);
      }));
      return process;
    } catch (IOException e) {
      throw new IllegalStateException("Failed: " + command, e);
    }
  }

  private static void waitForPort(int port) {
    long deadline = System.currentTimeMillis() + 60000;
    while (System.currentTimeMillis() < deadline) {
      try (java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
        return;
      } catch (IOException e) {
        try {
          Thread.sleep(200);
        } catch (InterruptedException ie) {
          // On interrupt the flag is restored and the method returns without throwing, so the
          // caller goes on as if the port were open.
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
    throw new IllegalStateException("Nothing listens on port " + port);
  }
}
