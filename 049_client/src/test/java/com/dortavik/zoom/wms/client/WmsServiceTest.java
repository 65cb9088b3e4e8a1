package com.dortavik.zoom.wms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.wms.client.dto.request.TaskIdentifierDto;
import com.dortavik.zoom.wms.client.dto.response.TaskDto;
import com.dortavik.zoom.wms.client.dto.response.TaskUserDto;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskStatus;
import com.dortavik.zoom.wms.client.enums.TaskType;
import com.dortavik.zoom.wms.client.service.WmsService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.data.util.Pair;

/** Loading tasks created, read back and changed through the WMS client, against the stand-in WMS. */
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

    // 999 names no created task; the map holds only the ids found, so its size is 1.
    Map<Long, TaskDto> tasks = wms.getTasksMapByIds(Arrays.asList(created.getId(), 999L), "token");
    assertEquals(1, tasks.size());
    TaskDto task = tasks.get(created.getId());
    assertEquals(TaskStatus.ASSIGNED, task.getStatus());
    assertEquals(TaskEntityType.TRIP, task.getMetadataList().get(0).getEntityType());
    assertEquals("T7", task.getMetadataList().get(0).getEntityId());
    // First holds the active PAs, second the active OAs.
    Pair<List<TaskUserDto>, List<TaskUserDto>> paAndOa = task.fetchActivePaAndOaListPair();
    assertEquals("pa7@example.com", paAndOa.getFirst().get(0).getUserEmail());
    assertEquals("oa7@example.com", paAndOa.getSecond().get(0).getUserEmail());
    assertTrue(task.getUserList().get(0).getAssignedAt() != null);
  }

  /** A cnote taken off the task and its OA unassigned; the loading task, not started, is deleted. */
  @Test
  public void taskIsChangedAndDeletedThroughTheWms() throws Exception {
    TaskDto created = wms.createTaskAndAssign(WmsClientExample.loadingTask("DEL3", "8", "pa8@example.com",
        "oa8@example.com", "CN81", "CN82"), "token").get();
    TaskIdentifierDto loading = WmsClientExample.identifier(TaskType.LOADING, TaskEntityType.TRIP, "8", "DEL3");
    // Right after creation, the task found by its identifier is still ASSIGNED.
    assertEquals(TaskStatus.ASSIGNED, wms.getTasksStatusByIdentifiers(Arrays.asList(loading), "token").get(loading));

    // consignmentsOff copies the identifier's type, entity and location into the removal, so CN81
    // comes off this very task and CN82 stays active.
    assertTrue(wms.removeConsignmentsFromTaskSync(Arrays.asList(WmsClientExample.consignmentsOff(loading, "CN81")),
        "token").get());
    assertEquals(Arrays.asList("CN82"), WmsClientExample.activeEntities(wms, created.getId(), TaskEntityType.CNOTE));
    assertTrue(wms.unAssignAllOpenTasksForOa("oa8@example.com", "token").get());
    assertTrue(wms.getTasksMapByIds(Arrays.asList(created.getId()), "token").get(created.getId())
        .fetchActivePaAndOaListPair().getSecond().isEmpty());

    assertTrue(wms.deleteLoadingTaskIfNotStartedYet(Arrays.asList("CN82"), "8", TaskEntityType.TRIP, "DEL3", "token")
        .get());
    // Once deleted, the identifier is missing from the status map rather than mapped to some
    // status.
    assertTrue(wms.getTasksStatusByIdentifiers(Arrays.asList(loading), "token").isEmpty());
  }

  /** The WMS keys statuses by the identifier's text form, which writes an unset part as "null". */
  @Test
  public void identifierWithUnsetPartsIsReadBackFromItsTextForm() {
    TaskIdentifierDto atLocation = WmsClientExample.identifier(TaskType.LOADING, null, null, "DEL4");
    // equals compares all four parts, so the two unset ones must come back as null, not as the
    // text "null".
    assertEquals(atLocation, TaskIdentifierDto.fromJSON(atLocation.toString()));
  }
}
