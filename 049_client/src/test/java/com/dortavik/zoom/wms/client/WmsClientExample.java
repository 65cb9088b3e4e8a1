package com.dortavik.zoom.wms.client;

import com.dortavik.zoom.stubs.standin.StandinServer;
import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.rest.config.RestTemplateConfig;
import com.dortavik.zoom.util.rest.service.impl.ZoomRestExecutorWithTimeoutImpl;
import com.dortavik.zoom.wms.client.dto.request.TaskCreateAssignDto;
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

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.util.Pair;

/**
 * Example: creates a loading task for a trip in the WMS (the stand-in server in stubs/), with a PA
 * and an OA, and reads it back by id. With no argument it starts the stand-in on a free port; with
 * one, it uses the stand-in running at that URL (e.g. http://localhost:8089).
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

  /** A loading task at the location for the trip, with one PA and one OA. */
  static TaskCreateAssignDto loadingTask(String locationCode, String tripId, String pa, String oa) {
    Map<TaskUserType, List<String>> users = new EnumMap<>(TaskUserType.class);
    users.put(TaskUserType.PA, Collections.singletonList(pa));
    users.put(TaskUserType.OA, Collections.singletonList(oa));
    return TaskCreateAssignDto.builder().locationCode(locationCode).taskType(TaskType.LOADING)
        .displayName("Loading " + tripId).taskUserEmailMap(users)
        .taskEntityMap(Collections.singletonMap(TaskEntityType.TRIP, Collections.singletonList(tripId)))
        .vehicleNumber("KA01AB1234").dockNumber("D1").build();
  }

  public static void main(String[] args) throws Exception {
    String baseUrl = args.length > 0 ? args[0] : startStandin();
    WmsService wms = startClient(baseUrl).getBean(WmsService.class);
    TaskDto created = wms.createTaskAndAssign(
        loadingTask("BLR1", "TRIP42", "pa@example.com", "oa@example.com"), null).get();
    TaskDto task = wms.getTasksMapByIds(Arrays.asList(created.getId()), null).get(created.getId());
    Pair<List<TaskUserDto>, List<TaskUserDto>> paAndOa = task.fetchActivePaAndOaListPair();
    System.out.printf("task %d %s %s at %s, %s %s: PA %s, OA %s%n", task.getId(), task.getTaskType(),
        task.getStatus(), task.getLocationCode(), task.getMetadataList().get(0).getEntityType(),
        task.getMetadataList().get(0).getEntityId(), paAndOa.getFirst().get(0).getUserEmail(),
        paAndOa.getSecond().get(0).getUserEmail());
    System.exit(0);
  }
}
