package com.dortavik.zoom.common.example;

import com.dortavik.zoom.common.enums.ForwardNoteStatus;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.ZoomPropertyName;
import com.dortavik.zoom.common.model.Client;
import com.dortavik.zoom.common.model.ForwardNote;
import com.dortavik.zoom.common.model.ZoomProperty;
import com.dortavik.zoom.common.repository.mysql.ClientRepository;
import com.dortavik.zoom.common.repository.mysql.ForwardNoteHistoryRepository;
import com.dortavik.zoom.common.repository.mysql.ForwardNoteRepository;
import com.dortavik.zoom.common.service.ZoomPropertyService;
import com.dortavik.zoom.common.testsupport.HostInitializer;
import com.dortavik.zoom.common.testsupport.ServicesTestConfig;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Example of the domain library on its stores: starts MariaDB, PostgreSQL, Kafka, Mongo and Neo4j
 * as the tests do (LocalServers, HostInitializer; Redis on localhost:6379), saves a client, a
 * forward note whose status changes (the Hibernate listeners write its history and audit) and a
 * property, and prints what the repositories and the property service read back.
 * Run: mvn -q -f 003_zoom/pom.xml test-compile exec:exec
 */
public final class DomainExample {

  private DomainExample() {
  }

  public static void main(String[] args) {
    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    new HostInitializer().initialize(context);
    context.register(ServicesTestConfig.class);
    context.refresh();
    try {
      Client client = new Client();
      client.setClientCode("ACME");
      client.setName("Acme Traders");
      client.setStatus(OperationalStatus.ACTIVE);
      Long clientId = context.getBean(ClientRepository.class).save(client).getId();
      System.out.println("Client " + clientId + " has code "
          + context.getBean(ClientRepository.class).findClientCodeByClientId(clientId));

      ForwardNoteRepository notes = context.getBean(ForwardNoteRepository.class);
      ForwardNote note = new ForwardNote();
      note.setAwbNumber("AWB-1001");
      note.setStatus(ForwardNoteStatus.CREATED);
      note = notes.save(note);
      note.setStatus(ForwardNoteStatus.DISPATCHED);
      notes.save(note);
      Long noteId = note.getId();
      System.out.println("History of forward note " + noteId + ":");
      context.getBean(ForwardNoteHistoryRepository.class).findAll().forEach(history -> {
        if (noteId.equals(history.getForwardNoteId())) {
          System.out.println("  " + history.getStatus());
        }
      });

      ZoomPropertyService properties = context.getBean(ZoomPropertyService.class);
      ZoomProperty property = new ZoomProperty();
      property.setVariableName(ZoomPropertyName.SYSTEM_UNDER_MAINTENANCE.name());
      property.setVariableValue("1");
      properties.save(property);
      System.out.println("SYSTEM_UNDER_MAINTENANCE: "
          + properties.getBoolean(ZoomPropertyName.SYSTEM_UNDER_MAINTENANCE, false));
    } finally {
      context.close();
    }
    System.exit(0);
  }
}
