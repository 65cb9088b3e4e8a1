/*
 * S3 server stand-in: replaces Amazon S3 for the zoom-util-s3 library (042_s3/043_service) in its
 * tests and example. It is not written here: it runs S3Proxy (org.gaul:s3proxy from Maven Central)
 * over the jclouds "filesystem" blob store, so each bucket is a folder and each object a file under
 * a base folder. It answers path-style S3 requests (PUT/GET/HEAD object, ListObjects V1/V2, multipart
 * upload) signed or unsigned; signatures are not checked (sign-in is not rebuilt).
 *
 * Start it:  mvn -q -f stubs/s3-server/pom.xml compile exec:exec [-Ds3.args="PORT BASE_DIR BUCKET..."]
 * (defaults: port 9444, base folder target/s3-data, bucket zoom-local); then point the S3 client at
 * http://127.0.0.1:PORT with path-style access. Tests call S3ServerStub.start(0, dir, buckets...)
 * for a random free port.
 */
package com.dortavik.zoom.stubs.s3;

import java.io.File;
import java.net.URI;
import java.util.Properties;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;

public final class S3ServerStub implements AutoCloseable {

  private final S3Proxy s3Proxy;
  private final BlobStoreContext context;

  private S3ServerStub(S3Proxy s3Proxy, BlobStoreContext context) {
    this.s3Proxy = s3Proxy;
    this.context = context;
  }

  /** Starts the server on 127.0.0.1:port (0 picks a free port) and creates the given buckets. */
  public static S3ServerStub start(int port, File baseDir, String... buckets) throws Exception {
    if (!baseDir.isDirectory() && !baseDir.mkdirs()) {
      throw new IllegalStateException("Cannot create " + baseDir);
    }
    Properties properties = new Properties();
    properties.setProperty("jclouds.filesystem.basedir", baseDir.getAbsolutePath());
    BlobStoreContext context =
        ContextBuilder.newBuilder("filesystem").overrides(properties).buildView(BlobStoreContext.class);
    BlobStore blobStore = context.getBlobStore();
    for (String bucket : buckets) {
      blobStore.createContainerInLocation(null, bucket);
    }
    S3Proxy s3Proxy =
        S3Proxy.builder()
            .blobStore(blobStore)
            .endpoint(URI.create("http://127.0.0.1:" + port))
            .awsAuthentication(AuthenticationType.NONE, "", "")
            .build();
    s3Proxy.start();
    long deadline = System.currentTimeMillis() + 10_000;
    while (!"STARTED".equals(s3Proxy.getState())) {
      if (System.currentTimeMillis() > deadline) {
        throw new IllegalStateException("S3 stand-in did not start: " + s3Proxy.getState());
      }
      Thread.sleep(10);
    }
    return new S3ServerStub(s3Proxy, context);
  }

  public int getPort() {
    return s3Proxy.getPort();
  }

  /** The endpoint to give the S3 client, e.g. http://127.0.0.1:9444. */
  public String getEndpoint() {
    return "http://127.0.0.1:" + getPort();
  }

  @Override
  public void close() throws Exception {
    s3Proxy.stop();
    context.close();
  }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 9444;
    File baseDir = new File(args.length > 1 ? args[1] : "target/s3-data");
    String[] buckets = new String[Math.max(args.length - 2, 1)];
    if (args.length > 2) {
      System.arraycopy(args, 2, buckets, 0, buckets.length);
    } else {
      buckets[0] = "zoom-local";
    }
    S3ServerStub server = start(port, baseDir, buckets);
    System.out.println("S3 stand-in listening on " + server.getEndpoint() + " (path-style), files under "
        + baseDir.getAbsolutePath() + ", buckets " + String.join(",", buckets) + "; Ctrl-C stops it");
    Thread.currentThread().join();
  }
}
