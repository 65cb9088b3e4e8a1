package com.dortavik.zoom.wms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.wms.client.dto.response.TaskDto;
import com.dortavik.zoom.wms.client.dto.response.TaskUserDto;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskStatus;
import com.dortavik.zoom.wms.client.service.WmsService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.data.util.Pair;

/** A loading task created through the WMS client and read back by id, against the stand-in WMS. */
public class WmsServiceTest {

  private static WmsService wms;

  @BeforeClass
  public static void start() {
    wms = WmsClientExample.startClient(WmsClientExample.startStandin()).getBean(WmsService.class);
  }

  @Test
  public void createdTaskIsReadBackByIdWithItsPaAndOa() throws ZoomRestException {
    TaskDto created = wms.createTaskAndAssign(
        WmsClientExample.loadingTask("DEL2", "T7", "pa7@example.com", "oa7@example.com"), "token").get();

    Map<Long, TaskDto> tasks = wms.getTasksMapByIds(Arrays.asList(created.getId(), 999L), "token");
    assertEquals(1, tasks.size());
    TaskDto task = tasks.get(created.getId());
    assertEquals(TaskStatus.ASSIGNED, task.getStatus());
    assertEquals(TaskEntityType.TRIP, task.getMetadataList().get(0).getEntityType());
    assertEquals("T7", task.getMetadataList().get(0).getEntityId());
    Pair<List<TaskUserDto>, List<TaskUserDto>> paAndOa = task.fetchActivePaAndOaListPair();
    assertEquals("pa7@example.com", paAndOa.getFirst().get(0).getUserEmail());
    assertEquals("oa7@example.com", paAndOa.getSecond().get(0).getUserEmail());
    assertTrue(task.getUserList().get(0).getAssignedAt() != null);
  }
}
