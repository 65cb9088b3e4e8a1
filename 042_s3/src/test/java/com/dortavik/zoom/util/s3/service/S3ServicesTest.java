package com.dortavik.zoom.util.s3.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dortavik.zoom.stubs.s3.S3ServerStub;
import com.dortavik.zoom.util.s3.dto.S3FileDto;
import com.dortavik.zoom.util.s3.exception.ZoomS3UploadException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.StreamUtils;

/** Upload, zipped export and download through the library against the S3 stand-in. */
public class S3ServicesTest {

  private static final String BUCKET = "zoom-test";

  @ClassRule public static final TemporaryFolder FOLDER = new TemporaryFolder();

  private static S3ServerStub server;
  private static AnnotationConfigApplicationContext context;

  @BeforeClass
  public static void start() throws Exception {
    // Port 0 picks a free port; getEndpoint gives the URL the context is pointed at.
    server = S3ServerStub.start(0, FOLDER.newFolder("s3"), BUCKET);
    context = S3Contexts.open(server.getEndpoint());
  }

  @AfterClass
  public static void stop() throws Exception {
    // The context closes before the server it talks to.
    context.close();
    server.close();
  }

  @Test
  public void uploadsThenExportsZipAndDownloads() throws Exception {
    S3FileUploaderService uploader = context.getBean(S3FileUploaderService.class);
    S3HelperService helper = context.getBean(S3HelperService.class);
    Map<String, String> meta = new HashMap<>();
    meta.put("owner", "billing");

    String privateUrl = uploader.uploadFileOnRestrictedReadAccessUrl(
        file("a.csv", "id,amount\n1,10\n"), BUCKET, "exports/a.csv", meta);
    String publicUrl = uploader.uploadFileOnPublicReadAccessUrl(
        file("b.txt", "hello"), BUCKET, "exports/b.txt", null);

    // Both upload modes are expected to return a path-style URL: endpoint, then bucket, then key.
    assertThat(privateUrl).isEqualTo(server.getEndpoint() + "/" + BUCKET + "/exports/a.csv");
    assertThat(publicUrl).isEqualTo(server.getEndpoint() + "/" + BUCKET + "/exports/b.txt");

    // The entry names in the archive differ from the object keys, showing the names come from the
    // S3FileDto.
    byte[] zip = helper.getZippedExport(Arrays.asList(
        new S3FileDto("first.csv", "s3://" + BUCKET + "/exports/a.csv"),
        new S3FileDto("second.txt", "s3://" + BUCKET + "/exports/b.txt")), BUCKET);
    Map<String, String> entries = unzip(zip);
    // hasSize(2) makes sure the archive holds no entry besides the two named ones.
    assertThat(entries).containsEntry("first.csv", "id,amount\n1,10\n").containsEntry("second.txt", "hello")
        .hasSize(2);

    assertThat(new String(helper.getByteContentFromS3Url(BUCKET, "s3://" + BUCKET + "/exports/b.txt"),
        StandardCharsets.UTF_8)).isEqualTo("hello");
  }

  @Test
  public void missingObjectIsLeftOutOfZipAndDownloadsAsNull() throws Exception {
    S3FileUploaderService uploader = context.getBean(S3FileUploaderService.class);
    S3HelperService helper = context.getBean(S3HelperService.class);
    uploader.uploadFileOnRestrictedReadAccessUrl(file("c.txt", "kept"), BUCKET, "c.txt", null);

    // The first entry points to a key that was never uploaded; the test expects it to be left out
    // rather than fail the export.
    byte[] zip = helper.getZippedExport(Arrays.asList(
        new S3FileDto("gone.txt", "s3://" + BUCKET + "/no/such.txt"),
        new S3FileDto("c.txt", "s3://" + BUCKET + "/c.txt")), BUCKET);

    assertThat(unzip(zip)).containsOnlyKeys("c.txt");
    // A download of a missing key is expected to give null rather than throw.
    assertThat(helper.getByteContentFromS3Url(BUCKET, "s3://" + BUCKET + "/no/such.txt")).isNull();
  }

  @Test
  public void repeatedEntryNameFailsTheExportInsteadOfReturningAnUnfinishedZip() throws Exception {
    S3FileUploaderService uploader = context.getBean(S3FileUploaderService.class);
    S3HelperService helper = context.getBean(S3HelperService.class);
    uploader.uploadFileOnRestrictedReadAccessUrl(file("d.txt", "twice"), BUCKET, "d.txt", null);

    // Two entries with the same name are expected to raise ZoomS3UploadException rather than
    // return zip bytes.
    assertThatThrownBy(() -> helper.getZippedExport(Arrays.asList(
        new S3FileDto("d.txt", "s3://" + BUCKET + "/d.txt"),
        new S3FileDto("d.txt", "s3://" + BUCKET + "/d.txt")), BUCKET))
        .isInstanceOf(ZoomS3UploadException.class);
  }

  private static MockMultipartFile file(String name, String content) {
    return new MockMultipartFile(name, name, "text/plain", content.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Reads every entry into a map of name to UTF-8 text; copyToString reads the stream only to the
   * end of the current entry.
   */
  private static Map<String, String> unzip(byte[] zip) throws Exception {
    Map<String, String> entries = new HashMap<>();
    try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
      for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
        entries.put(entry.getName(), StreamUtils.copyToString(in, StandardCharsets.UTF_8));
      }
    }
    return entries;
  }
}
