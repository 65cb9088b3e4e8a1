/*
 * Drives the scheduled-task runner end to end: a client-setting task is stored as SCHEDULED
 * through ScheduleTaskService.create, runScheduledTasks is called, and the outcome is read
 * straight from storage. The task's status comes back from Mongo through mongoTemplate, and the
 * re-resolved address hash comes from the consignment_book row over SQL. The payload carries a
 * client code and a service type separated by a comma, and the second test shows that a payload
 * without the service type ends FAILED.
 */
package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;

import com.dortavik.finance.entity.mongo.ScheduleTask;
import com.dortavik.finance.enums.TaskStatus;
import com.dortavik.finance.enums.TaskType;
import com.dortavik.finance.service.scheduleTask.ScheduleTaskService;
import com.dortavik.finance.utils.EncryptionUtils;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A client-setting task re-resolves the billing address of the client's open books from the
 * invoicing rules and CMS addresses when the task runner runs it; a task without a service type in
 * its payload fails.
 */
public class AddressRefreshJobTest extends BookJobsSupport {

  @Autowired
  private ScheduleTaskService scheduleTaskService;

  @Test
  public void settingTaskGivesTheBooksTheStateAddress() throws Exception {
    // Seeds the client's contract and lane and books the cnote through the booking trigger,
    // returning the active book's id.
    long id = book("J37A", "J37A-CN1");
    seed("/invoicing/master/invoice/setting", map("clientCode", "J37A", "serviceType", "ZOOM_CORPORATE"));
    seed("/invoicing/master/invoice/gst/rule", map("clientCode", "J37A", "serviceType", "ZOOM_CORPORATE",
        "addressType", "BILLING", "ruleCode", "R1", "sequence", 1, "gstApplicability", "ORIGIN"));
    seed("/cms/master/clients", map("code", "J37A", "name", "Client J37A", "addresses", new Object[] {
        map("state", "DL", "addressType", "BILLING", "line1", "1 Ring Road", "hash", "J37HASH"),
        map("state", "MH", "addressType", "BILLING", "line1", "2 Marine Drive", "hash", "J37HASH-MH")}));

    // Client code and service type, comma separated, as the handler's payload.
    ScheduleTask task = task("J37A,ZOOM_CORPORATE");
    // The assertions read results right after this call, so the test relies on the run having
    // finished when it returns.
    scheduleTaskService.runScheduledTasks();

    assertEquals(TaskStatus.COMPLETED, mongoTemplate.findById(task.getId(), ScheduleTask.class).getTaskStatus());
    // Both CMS addresses are BILLING, and the expected value is the DL address's hash encoded with
    // the test salt, not J37HASH-MH.
    assertEquals(EncryptionUtils.hexEncode("J37HASH", "local-billing-salt"), jdbc.queryForObject(
        "select client_address_hash from consignment_book where id = ?", String.class, id));
  }

  @Test
  public void taskWithoutServiceTypeFails() {
    // Only a client code, with no comma and no service type.
    ScheduleTask task = task("J37A");
    scheduleTaskService.runScheduledTasks();
    assertEquals(TaskStatus.FAILED, mongoTemplate.findById(task.getId(), ScheduleTask.class).getTaskStatus());
  }

  private ScheduleTask task(String payload) {
    ScheduleTask task = new ScheduleTask();
    task.setTaskType(TaskType.INVOICE_CLIENT_SETTING_UPDATE);
    task.setTaskStatus(TaskStatus.SCHEDULED);
    task.setPayload(payload);
    task.setHandlerClass("invoiceSettingUpdateHandler");
    return scheduleTaskService.create(task);
  }
}
