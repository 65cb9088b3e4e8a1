/*
 * Checks consignment documents against the autowired S3 client and the billing bucket BUCKET. A
 * user upload is stored under consignmentbook/{bookId}/ and then listed, downloaded by URL and by
 * bucket and key, and announced on the invoicing topic. The POD upload event copies an object from
 * another bucket into the same key layout. A copy-from-dormant call moves a dormant book's POD
 * onto the book that replaced it.
 */
package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.amazonaws.services.s3.AmazonS3;
import com.dortavik.zoom.billing.BillingAppTestBase;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.DocumentType;
import com.jayway.jsonpath.JsonPath;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.client.RestTemplate;

/**
 * Consignment documents. A user uploads a POD for a book, lists and downloads it; the booking
 * system's POD upload event (CN_POD_UPLOAD_FINANCE) copies its document into the billing bucket;
 * invoicing is told of each POD; documents are copied from a dormant book.
 */
public class DocumentsJobTest extends BillingAppTestBase {

  /**
   * The same S3 client the application writes to, so tests can seed source objects and read the
   * copies.
   */
  @Autowired
  private AmazonS3 s3;

  @Test
  public void uploadedPodIsListedAndDownloaded() throws Exception {
    Long id = bookFor("J08A");

    mockMvc.perform(multipart("/cnbook/" + id + "/document").file(new MockMultipartFile("document", "pod 1.pdf",
        "application/pdf", "POD of J08A".getBytes())).headers(devAuth())).andExpect(status().isOk());

    String pods = mockMvc.perform(get("/cnbook/" + id + "/pod").headers(devAuth()))
        .andExpect(jsonPath("$.response[0].documentType").value("POD")).andReturn().getResponse().getContentAsString();
    // the document's URL names the S3 endpoint it was written to
    assertEquals("POD of J08A", new RestTemplate().getForObject(
        JsonPath.<String>read(pods, "$.response[0].documentUrl"), String.class));
    // The stored key drops the space from "pod 1.pdf", giving pod1.pdf.
    String key = "consignmentbook/" + id + "/pod1.pdf";
    assertEquals("POD of J08A", mockMvc.perform(get("/cnbook/document").param("bucketName", BUCKET)
        .param("key", key).headers(devAuth())).andExpect(status().isOk()).andReturn().getResponse()
        .getContentAsString());
    // Invoicing is told of the POD by a message naming both the cnote and the stored key.
    assertFalse(published(INVOICING_TOPIC, value -> value.contains("J08A-CN1") && value.contains(key)).isEmpty());
  }

  @Test
  public void podUploadEventCopiesTheDocument() throws Exception {
    Long id = bookFor("J08B");
    // The source bucket and object stand where the event's documentUrl points.
    s3.createBucket("zoomtech-pods");
    s3.putObject("zoomtech-pods", "pods/J08B.pdf", "POD of J08B");
    ConsignmentDTO consignment = consignment("J08B-CN1", "J08B");
    consignment.setDocumentType(DocumentType.POD);
    consignment.setDocumentUrl("https://s3-ap-southeast-1.amazonaws.com/zoomtech-pods/pods/J08B.pdf");

    sendZoomEvent("CN_POD_UPLOAD_FINANCE", 8001L, consignment);

    // The copy keeps the source file name J08B.pdf, under the book's folder in the billing bucket.
    String key = "consignmentbook/" + id + "/J08B.pdf";
    // The event is asynchronous, so the test polls until exactly one document row ends with that
    // key.
    await(() -> jdbc.queryForObject("select count(*) from consignment_document where cn_book_id = ?"
        + " and document_url like ?", Integer.class, id, "%" + key) == 1);
    assertEquals("POD of J08B", s3.getObjectAsString(BUCKET, key));
  }

  /**
   * A billed book whose client changes goes DORMANT and a new book takes its place; the developers'
   * copy-from-dormant puts the dormant book's POD on the new book again.
   */
  @Test
  public void podIsCopiedFromTheDormantBook() throws Exception {
    Long dormant = bookFor("J08C");
    // J08D's contract must exist so that rebooking the cnote for client J08D can create a new
    // book.
    seedContract("J08D", "J08D-CT", "J08D-LN", "12");
    mockMvc.perform(multipart("/cnbook/" + dormant + "/document").file(new MockMultipartFile("document", "pod.pdf",
        "application/pdf", "POD of J08C".getBytes())).headers(devAuth())).andExpect(status().isOk());
    // billed, as invoicing's acknowledgement leaves it
    jdbc.update("update consignment_book set cn_book_status = 'BILLED' where id = ?", dormant);
    // Rebooking J08C-CN1 for client J08D changes the client of a billed book, which leaves the old
    // book DORMANT and creates a new one.
    call(put("/trigger/cnbook"), consignment("J08C-CN1", "J08D")).andExpect(status().isOk());

    // The answer maps each cnote to the number of documents copied, here 1; overwrite=true is
    // passed with the request.
    call(post("/trigger/documents/copy-from-dormant").param("overwrite", "true"),
        Collections.singletonList("J08C-CN1")).andExpect(jsonPath("$.response['J08C-CN1']").value(1));

    assertEquals("DORMANT", jdbc.queryForObject("select cn_book_status from consignment_book where id = ?",
        String.class, dormant));
    // book("id", "J08C-CN1") now finds the new book, not the dormant one.
    assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from consignment_document where"
        + " cn_book_id = ? and is_active = 1", Integer.class, book("id", "J08C-CN1", Long.class)));
  }

  /** An upload for a book that does not exist is refused. */
  @Test
  public void uploadForAnUnknownBookIsRefused() throws Exception {
    // An id of 99999999 names no book, so the upload is answered with 400.
    mockMvc.perform(multipart("/cnbook/99999999/document").file(new MockMultipartFile("document", "pod.pdf",
        "application/pdf", "POD".getBytes())).headers(devAuth())).andExpect(status().isBadRequest());
  }

  /**
   * Seeds a contract at 12 per kg for the client, books its "-CN1" cnote and returns the new
   * book's id.
   */
  private Long bookFor(String client) throws Exception {
    seedContract(client, client + "-CT", client + "-LN", "12");
    call(post("/trigger/cnbook"), consignment(client + "-CN1", client)).andExpect(status().isOk());
    return book("id", client + "-CN1", Long.class);
  }
}
