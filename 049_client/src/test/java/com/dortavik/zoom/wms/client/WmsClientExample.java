package com.dortavik.zoom.wms.client;

import com.dortavik.zoom.stubs.standin.StandinServer;
import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.rest.config.RestTemplateConfig;
import com.dortavik.zoom.util.rest.service.impl.ZoomRestExecutorWithTimeoutImpl;
import com.dortavik.zoom.wms.client.dto.request.PreAssignedTaskRequestDto;
import com.dortavik.zoom.wms.client.dto.request.TaskCreateAssignDto;
import com.dortavik.zoom.wms.client.dto.request.TaskIdentifierDto;
import com.dortavik.zoom.wms.client.dto.request.ZBTaskDto;
import com.dortavik.zoom.wms.client.dto.response.EntityImageDto;
import com.dortavik.zoom.wms.client.dto.response.PreAssignedTaskDto;
import com.dortavik.zoom.wms.client.dto.response.TaskDto;
import com.dortavik.zoom.wms.client.dto.response.TaskUserDto;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;
import com.dortavik.zoom.wms.client.enums.TaskUserType;
import com.dortavik.zoom.wms.client.service.WmsService;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.util.Pair;

/**
 * Example: creates a loading task for a trip and two consignments in the WMS (the stand-in server in
 * stubs/), with a PA and an OA, and reads it back by id; then makes the client's other calls: the
 * task's status by identifier, the trip's images, takes a consignment off the task, unassigns the
 * OA, pre-assigns an unloading task and deletes the loading task, which had not started. With no
 * argument it starts the stand-in on a free port; with one, it uses the stand-in running at that URL
 * (e.g. http://localhost:8089).
 * <pre>mvn -q -f 049_client/pom.xml test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=com.dortavik.zoom.wms.client.WmsClientExample</pre>
 */
public class WmsClientExample {

  @Configuration
  @ComponentScan("com.dortavik.zoom.wms.client.service")
  @Import({AsyncConfig.class, SerDeConfig.class, RestTemplateConfig.class,
      ZoomRestExecutorWithTimeoutImpl.class})
  public static class ClientConfig {
  }

  /** Starts the stand-in server on a free port and returns its URL. */
  static String startStandin() {
    ConfigurableApplicationContext standin = new SpringApplicationBuilder(StandinServer.class)
        .run("--server.port=0");
    return "http://localhost:" + standin.getEnvironment().getProperty("local.server.port");
  }

  /** The client's beans, pointed at the WMS of the stand-in at baseUrl. */
  static ConfigurableApplicationContext startClient(String baseUrl) {
    return new SpringApplicationBuilder(ClientConfig.class).web(WebApplicationType.NONE)
        .properties("service.name=wms-example", "zoom.wms.url=" + baseUrl + "/wms",
            "zoom.wms.property.prefix=zoom.wms", "zoom.wms.timeout.millis=5000")
        .run();
  }

  /** A loading task at the location for the trip (and its consignments), with one PA and one OA. */
  static TaskCreateAssignDto loadingTask(String locationCode, String tripId, String pa, String oa, String... cnotes) {
    Map<TaskEntityType, List<String>> entities = new EnumMap<>(TaskEntityType.class);
    entities.put(TaskEntityType.TRIP, Collections.singletonList(tripId));
    if (cnotes.length > 0) {
      entities.put(TaskEntityType.CNOTE, Arrays.asList(cnotes));
    }
    return TaskCreateAssignDto.builder().locationCode(locationCode).taskType(TaskType.LOADING)
        .displayName("Loading " + tripId).taskUserEmailMap(users(pa, oa)).taskEntityMap(entities)
        .vehicleNumber("KA01AB1234").dockNumber("D1").build();
  }

  static Map<TaskUserType, List<String>> users(String pa, String oa) {
    Map<TaskUserType, List<String>> users = new EnumMap<>(TaskUserType.class);
    users.put(TaskUserType.PA, Collections.singletonList(pa));
    users.put(TaskUserType.OA, Collections.singletonList(oa));
    return users;
  }

  /** What names the task of this type, entity and location. */
  static TaskIdentifierDto identifier(TaskType type, TaskEntityType entityType, String entityId, String locationCode) {
    return TaskIdentifierDto.builder().taskType(type).entityType(entityType).entityId(entityId)
        .locationCode(locationCode).build();
  }

  public static void main(String[] args) throws Exception {
    String baseUrl = args.length > 0 ? args[0] : startStandin();
    WmsService wms = startClient(baseUrl).getBean(WmsService.class);
    TaskDto created = wms.createTaskAndAssign(
        loadingTask("BLR1", "42", "pa@example.com", "oa@example.com", "CN1001", "CN1002"), null).get();
    TaskDto task = wms.getTasksMapByIds(Arrays.asList(created.getId()), null).get(created.getId());
    Pair<List<TaskUserDto>, List<TaskUserDto>> paAndOa = task.fetchActivePaAndOaListPair();
    System.out.printf("task %d %s %s at %s, %s %s: PA %s, OA %s%n", task.getId(), task.getTaskType(),
        task.getStatus(), task.getLocationCode(), task.getMetadataList().get(0).getEntityType(),
        task.getMetadataList().get(0).getEntityId(), paAndOa.getFirst().get(0).getUserEmail(),
        paAndOa.getSecond().get(0).getUserEmail());

    List<TaskIdentifierDto> loadingOfTrip = Collections.singletonList(
        identifier(TaskType.LOADING, TaskEntityType.TRIP, "42", "BLR1"));
    System.out.println("status by identifier: " + wms.getTasksStatusByIdentifiers(loadingOfTrip, null));
    for (EntityImageDto images : wms.getTaskImagesByEntityTypeAndEntityIdIn(Arrays.asList(42L, 43L),
        TaskEntityType.TRIP, null)) {
      System.out.println("images of trip " + images.getEntityId() + ": " + images.getTaskImageDtoList());
    }

    System.out.println("CN1001 removed from the task: " + wms.removeConsignmentsFromTaskSync(
        Collections.singletonList(consignmentsOff(loadingOfTrip.get(0), "CN1001")), null).get()
        + "; its active cnotes now " + activeEntities(wms, created.getId(), TaskEntityType.CNOTE));
    System.out.println("oa@example.com unassigned from open tasks: "
        + wms.unAssignAllOpenTasksForOa("oa@example.com", null).get() + "; the task's active OA now "
        + wms.getTasksMapByIds(Arrays.asList(created.getId()), null).get(created.getId())
            .fetchActivePaAndOaListPair().getSecond().size());

    PreAssignedTaskDto preAssigned = wms.createPreAssignTask(PreAssignedTaskRequestDto.builder().locationCode("BLR1")
        .entityType(TaskEntityType.TRIP).entityId("43").displayName("Unloading 43").taskType(TaskType.UNLOADING)
        .vehicleNumber("KA01CD5678").dockNumber("D2").taskUserEmailMap(users("pa2@example.com", "oa2@example.com"))
        .build(), null).get();
    System.out.printf("pre-assigned task %d %s of %s %s at %s, dock %s: users %s%n", preAssigned.getId(),
        preAssigned.getTaskType(), preAssigned.getEntityType(), preAssigned.getEntityId(),
        preAssigned.getLocationCode(), preAssigned.getDockNumber(), preAssigned.getUserList().stream()
            .map(u -> u.getUserType() + " " + u.getUserEmail()).collect(Collectors.toList()));

    System.out.println("loading task of trip 42 deleted before its start: " + wms.deleteLoadingTaskIfNotStartedYet(
        Arrays.asList("CN1002"), "42", TaskEntityType.TRIP, "BLR1", null).get());
    System.out.println("status by identifiers now: " + wms.getTasksStatusByIdentifiers(Arrays.asList(
        loadingOfTrip.get(0), identifier(TaskType.UNLOADING, TaskEntityType.TRIP, "43", "BLR1")), null));
    System.exit(0);
  }

  /** The consignments to take off the task the identifier names. */
  static ZBTaskDto consignmentsOff(TaskIdentifierDto task, String... cnotes) {
    ZBTaskDto removal = new ZBTaskDto(Arrays.asList(cnotes));
    removal.setTaskType(task.getTaskType());
    removal.setEntityType(task.getEntityType());
    removal.setEntityId(task.getEntityId());
    removal.setLocationCode(task.getLocationCode());
    return removal;
  }

  /** The ids of the task's active entities of the type, as the WMS now holds them. */
  static List<String> activeEntities(WmsService wms, Long taskId, TaskEntityType type) throws Exception {
    return wms.getTasksMapByIds(Arrays.asList(taskId), null).get(taskId).getMetadataList().stream()
        .filter(m -> m.getIsActive() && m.getEntityType() == type).map(m -> m.getEntityId())
        .collect(Collectors.toList());
  }
}
