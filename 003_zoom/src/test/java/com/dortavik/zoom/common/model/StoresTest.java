/*
 * Checks the model against each of its stores, in one Spring context built by ServicesTestConfig
 * and HostInitializer. Starting that context already shows that Hibernate can create the MySQL
 * schema on MariaDB and that every repository can be built. Each test then makes one round trip
 * through one store: MySQL clients and client entity metadata, the JPA metamodel, the Timescale
 * audit table and Mongo mail templates.
 */
package com.dortavik.zoom.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dortavik.zoom.common.enums.ClientEntityType;
import com.dortavik.zoom.common.enums.MailRecipientType;
import com.dortavik.zoom.common.enums.MailTemplateType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.consignmentcustomfields.ConsignmentCustomFieldMetadata_;
import com.dortavik.zoom.common.model.mongo.MailTemplate;
import com.dortavik.zoom.common.model.timescale.audit.ZoomBackendAuditData;
import com.dortavik.zoom.common.model.timescale.audit.ZoomBackendAuditData_;
import com.dortavik.zoom.common.repository.mongo.MailTemplateRepository;
import com.dortavik.zoom.common.repository.mysql.ClientEntityMetadataRepository;
import com.dortavik.zoom.common.repository.mysql.ClientRepository;
import com.dortavik.zoom.common.repository.timescale.ZoomBackendAuditDataRepository;
import com.dortavik.zoom.common.testsupport.HostInitializer;
import com.dortavik.zoom.common.testsupport.ServicesTestConfig;

import java.util.Collections;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The model on its stores: Hibernate creates the schema of every MySQL entity on MariaDB and every
 * repository is built (the context fails otherwise); then one round trip per store.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = ServicesTestConfig.class, initializers = HostInitializer.class)
public class StoresTest {

  @Autowired
  private ClientRepository clientRepository;

  @Autowired
  private ClientEntityMetadataRepository clientEntityMetadataRepository;

  @Autowired
  private JdbcTemplate jdbcTemplate;

  @Autowired
  private ZoomBackendAuditDataRepository auditDataRepository;

  @Autowired
  private MailTemplateRepository mailTemplateRepository;

  @Test
  public void mysqlClientRoundTrip() {
    Client client = new Client();
    client.setClientCode("ACME");
    client.setName("Acme Traders");
    client.setStatus(OperationalStatus.ACTIVE);
    // findClientCodeByClientId returns just the code of the saved client, looked up by its
    // generated id.
    Long id = clientRepository.save(client).getId();

    assertEquals("ACME", clientRepository.findClientCodeByClientId(id));
  }

  @Test
  public void mysqlRowWithoutMetadataLoadsWithEmptyMetadata() {
    long now = System.currentTimeMillis();
    // Plain SQL leaves the metadata column out of the insert. Times go in as epoch milliseconds
    // and enums as their names, the form the entity is expected to read back.
    jdbcTemplate.update("INSERT INTO client_entity_metadata (created_at, last_updated_at, client_id, "
        + "entity_id, entity_type, status) VALUES (?, ?, ?, ?, ?, ?)", now, now, 5L, 4242L,
        ClientEntityType.PINCODE.name(), OperationalStatus.ACTIVE.name());
    // entity_id 4242 is the handle used to find the generated id of the row just inserted.
    Long id = jdbcTemplate.queryForObject(
        "SELECT id FROM client_entity_metadata WHERE entity_id = ?", Long.class, 4242L);

    // A row stored without metadata must load with an empty map rather than null.
    assertEquals(Collections.emptyMap(),
        clientEntityMetadataRepository.findById(id).get().getMetadata());
  }

  @Test
  public void metamodelAttributesOfConvertedColumnsAreFilled() {
    // These static metamodel fields are filled when Hibernate builds its metamodel at startup; a
    // null here means that attribute was not registered.
    assertNotNull(AppTutorial_.mediaMetadata);
    assertNotNull(BlockedRoute_.orgIdList);
    assertNotNull(CPBComponent_.applicableRules);
    assertNotNull(ConsignmentUploadedFiles_.metadata);
    assertNotNull(Invoice_.uploadedFileRecordIds);
    assertNotNull(PickupHistory_.pickupMetadata);
    assertNotNull(ConsignmentCustomFieldMetadata_.enumValues);
    assertNotNull(ZoomBackendAuditData_.row);
    assertNotNull(Client_.notificationCcList);
    assertNotNull(Route_.probableTSDestinations);
  }

  @Test
  public void timescaleAuditRowRoundTrip() {
    ZoomBackendAuditData data = new ZoomBackendAuditData();
    data.setCreatedAt(DateTime.now());
    data.setCreatedByEmail("ops@example.com");
    data.setTableName("trip");
    data.setTableRowId(77L);
    data.setEventType("post-update");
    data.setRow(Collections.singletonMap("status", "DISPATCHED"));
    // The row map is stored and read back. The lookup by table name and row id returns a list, and
    // the check reads the status key from its first entry.
    auditDataRepository.save(data);

    assertEquals("DISPATCHED",
        auditDataRepository.findByTableNameAndTableRowId("trip", 77L).get(0).getRow().get("status"));
  }

  @Test
  public void mongoMailTemplateRoundTrip() {
    MailTemplate template = new MailTemplate();
    template.setMailTemplateType(MailTemplateType.PICKUP_SCHEDULED);
    // values()[0] takes whichever recipient type comes first, so the test is not tied to a
    // particular constant.
    template.setMailRecipientType(MailRecipientType.values()[0]);
    template.setSubject("Pickup scheduled");
    mailTemplateRepository.save(template);

    // The finder returns a single template for the type and recipient pair, and the template is
    // recognised by its subject.
    assertEquals("Pickup scheduled", mailTemplateRepository.findByMailTemplateTypeAndMailRecipientType(
        MailTemplateType.PICKUP_SCHEDULED, MailRecipientType.values()[0]).getSubject());
  }
}
