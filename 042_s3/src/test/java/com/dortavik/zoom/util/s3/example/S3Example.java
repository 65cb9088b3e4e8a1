package com.dortavik.zoom.util.s3.example;

import com.dortavik.zoom.stubs.s3.S3ServerStub;
import com.dortavik.zoom.util.s3.dto.S3FileDto;
import com.dortavik.zoom.util.s3.service.S3Contexts;
import com.dortavik.zoom.util.s3.service.S3FileUploaderService;
import com.dortavik.zoom.util.s3.service.S3HelperService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Example of the S3 library: uploads two files, downloads one and writes a zipped export of both to
 * target/s3-example.zip. It starts the S3 stand-in (stubs/s3-server) on a free port, unless the system property
 * aws.s3.config.endpoint=http://HOST:PORT names a running S3-compatible server with bucket
 * zoom-local. Run: mvn -q -f 042_s3/pom.xml test-compile exec:exec
 */
public final class S3Example {

  private static final String BUCKET = "zoom-local";

  private S3Example() {
  }

  public static void main(String[] args) throws Exception {
    String endpoint = System.getProperty("aws.s3.config.endpoint");
    S3ServerStub server = null;
    if (endpoint == null) {
      server = S3ServerStub.start(0, new File("target/s3-example-data"), BUCKET);
      endpoint = server.getEndpoint();
    }
    try (AnnotationConfigApplicationContext context = S3Contexts.open(endpoint)) {
      S3FileUploaderService uploader = context.getBean(S3FileUploaderService.class);
      S3HelperService helper = context.getBean(S3HelperService.class);

      // Attaches the metadata source=example and prints the URL the upload returns.
      String url = uploader.uploadFileOnRestrictedReadAccessUrl(
          text("invoice.csv", "cnote,amount\nCN1,120.50\n"), BUCKET, "example/invoice.csv",
          Collections.singletonMap("source", "example"));
      System.out.println("Uploaded (restricted): " + url);
      System.out.println("Uploaded (public read): " + uploader.uploadFileOnPublicReadAccessUrl(
          text("readme.txt", "zoom s3 example"), BUCKET, "example/readme.txt", null));

      byte[] content = helper.getByteContentFromS3Url(BUCKET, "s3://" + BUCKET + "/example/invoice.csv");
      System.out.println("Downloaded example/invoice.csv:\n" + new String(content, StandardCharsets.UTF_8));

      byte[] zip = helper.getZippedExport(Arrays.asList(
          new S3FileDto("invoice.csv", "s3://" + BUCKET + "/example/invoice.csv"),
          new S3FileDto("readme.txt", "s3://" + BUCKET + "/example/readme.txt")), BUCKET);
      File out = new File("target/s3-example.zip");
      Files.write(out.toPath(), zip);
      System.out.println("Zipped export of 2 files: " + out.getAbsolutePath() + " (" + zip.length + " bytes)");
    } finally {
      if (server != null) {
        server.close();
      }
    }
  }

  /**
   * Uses the name as both form field name and original file name, with content type text/plain.
   */
  private static MockMultipartFile text(String name, String content) {
    return new MockMultipartFile(name, name, "text/plain", content.getBytes(StandardCharsets.UTF_8));
  }
}
