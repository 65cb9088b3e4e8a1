package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertTrue;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.amazonaws.services.s3.AmazonS3;
import com.dortavik.finance.entity.mongo.ExportJob;
import com.dortavik.finance.enums.ExportStatus;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The summary and full reports of a client's books are built off the request, kept in S3 and
 * mailed to the requesting user; a filter without books, or a redirection without its authority, is refused.
 */
public class ReportsJobTest extends BookJobsSupport {

  /**
   * The S3 client reads the exported files back from BUCKET.
   */
  @Autowired
  private AmazonS3 s3;

  @Test
  public void summaryReportGoesToS3AndByMail() throws Exception {
    book("J25A", "J25A-CN1");
    // The clock is read after booking, so only export jobs created by the report requests below
    // match createdTimestamp >= since.
    long since = System.currentTimeMillis();

    mockMvc.perform(asDev(post("/cnbook/report/summary")).content(json(map("clientCodes", new String[] {"J25A"}))))
        .andExpect(status().isOk());

    await(() -> mongoTemplate.exists(query(where("createdTimestamp").gte(since).and("status")
        .is(ExportStatus.COMPLETED)), ExportJob.class));
    // Only the summary has been requested at this point, so the job found by time is the summary
    // job.
    ExportJob job = mongoTemplate.findOne(query(where("createdTimestamp").gte(since)), ExportJob.class);
    // The summary has one row for the one book, and it goes to dev, the requesting user.
    assertTrue(job.getRowCount() == 1 && "dev".equals(job.getRecipients()));
    assertTrue(s3.getObjectAsString(BUCKET, job.getFileS3Key()).contains("J25A-CN1"));
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> mails = (List<Map<String, Object>>) standinGet("/notification/email");
    // The mail is found by looking for the job id in its subject.
    assertTrue(mails.stream().anyMatch(mail -> String.valueOf(mail.get("subject")).contains(job.getId())));

    mockMvc.perform(asDev(post("/cnbook/report")).content(json(map("clientCodes", new String[] {"J25A"}))))
        .andExpect(status().isOk());
    // The full report is found by its S3 key prefix, because the time filter would also match the
    // summary job.
    await(() -> mongoTemplate.exists(query(where("fileS3Key").regex("^exports/ConsignmentBookExportService/")
        .and("status").is(ExportStatus.COMPLETED)), ExportJob.class));
    ExportJob full = mongoTemplate.findOne(query(where("fileS3Key").regex("^exports/ConsignmentBookExportService/")),
        ExportJob.class);
    assertTrue(s3.getObjectAsString(BUCKET, full.getFileS3Key()).contains("J25A-CN1"));
  }

  @Test
  public void reportWithoutBooksOrRedirectionRightIsRefused() throws Exception {
    // J25-NONE has no books, so the summary request is answered with 400 and "No Records Found".
    String noBooks = json(map("clientCodes", new String[] {"J25-NONE"}));
    mockMvc.perform(asDev(post("/cnbook/report/summary")).content(noBooks)).andExpect(status().isBadRequest())
        .andExpect(jsonPath("$.errorMessage").value("No Records Found"));
    // Sending the report to an explicit recipient is refused with 401 for this user.
    mockMvc.perform(asDev(post("/cnbook/report/summary/with-recipient")).param("recipient", "x@example.com")
        .content(json(map("clientCodes", new String[] {"J25A"})))).andExpect(status().isUnauthorized());
  }
}
