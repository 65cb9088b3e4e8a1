/*
 * Exercises the Hibernate listeners that write history rows as entities are saved, on the stores
 * set up by ServicesTestConfig and HostInitializer. One test saves a forward note three times and
 * expects history rows only for the insert and the status change, not for the cost change. The
 * other two save FnDetails and check its history row. That row copies the status of the FnDocument
 * named by contentId, or keeps a null status when no such document is found.
 */
package com.dortavik.zoom.common.audit.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortavik.zoom.common.enums.FNDocumentStatus;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.enums.ForwardNoteStatus;
import com.dortavik.zoom.common.model.FnDetails;
import com.dortavik.zoom.common.model.FnDetailsHistory;
import com.dortavik.zoom.common.model.FnDocument;
import com.dortavik.zoom.common.model.ForwardNote;
import com.dortavik.zoom.common.model.ForwardNoteHistory;
import com.dortavik.zoom.common.repository.mysql.FnDetailsHistoryRepository;
import com.dortavik.zoom.common.repository.mysql.FnDetailsRepository;
import com.dortavik.zoom.common.repository.mysql.FnDocumentRepository;
import com.dortavik.zoom.common.repository.mysql.ForwardNoteHistoryRepository;
import com.dortavik.zoom.common.repository.mysql.ForwardNoteRepository;
import com.dortavik.zoom.common.testsupport.HostInitializer;
import com.dortavik.zoom.common.testsupport.ServicesTestConfig;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * History rows written by the Hibernate listeners as entities are saved.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = ServicesTestConfig.class,
    initializers = HostInitializer.class)
public class HistoryUtilServiceImplTest {

  @Autowired
  private ForwardNoteRepository forwardNoteRepository;

  @Autowired
  private ForwardNoteHistoryRepository forwardNoteHistoryRepository;

  @Autowired
  private FnDocumentRepository fnDocumentRepository;

  @Autowired
  private FnDetailsRepository fnDetailsRepository;

  @Autowired
  private FnDetailsHistoryRepository fnDetailsHistoryRepository;

  @Test
  public void insertAndChangesOfHistoryFieldsAddRowsOtherChangesDoNot() {
    ForwardNote note = new ForwardNote();
    note.setAwbNumber("AWB-7");
    note.setStatus(ForwardNoteStatus.CREATED);
    // Working on the instance that save returns keeps the generated id, so the next saves update
    // this row instead of inserting new notes.
    note = forwardNoteRepository.save(note);
    // Changing only the cost must not add a history row; the expected list below has no entry for
    // this save.
    note.setCost(40L);
    note = forwardNoteRepository.save(note);
    note.setStatus(ForwardNoteStatus.DISPATCHED);
    forwardNoteRepository.save(note);

    Long id = note.getId();
    // findAll reads every history row, so the stream keeps only this note's rows. The assertion
    // compares in order, so it expects the CREATED row to come back before the DISPATCHED one.
    List<ForwardNoteStatus> statuses =
        StreamSupport.stream(forwardNoteHistoryRepository.findAll().spliterator(), false)
            .filter(history -> id.equals(history.getForwardNoteId()))
            .map(ForwardNoteHistory::getStatus).collect(Collectors.toList());
    assertEquals(Arrays.asList(ForwardNoteStatus.CREATED, ForwardNoteStatus.DISPATCHED), statuses);
  }

  @Test
  public void fnDetailsHistoryTakesTheStatusOfItsDocument() {
    FnDocument document = new FnDocument();
    document.setFileType(FileTypes.POD);
    document.setStatus(FNDocumentStatus.IN_TRANSIT);
    document = fnDocumentRepository.save(document);
    FnDetails details = new FnDetails();
    details.setContentId(document.getId());
    // fnId 9 is the key the lookup below uses to find this row among all history rows. The other
    // details test uses 11, so the two lookups don't pick up each other's rows.
    details.setFnId(9L);
    details.setContentType(FileTypes.POD);
    fnDetailsRepository.save(details);

    // get() throws if no history row with fnId 9 was written, which fails the test.
    FnDetailsHistory history =
        StreamSupport.stream(fnDetailsHistoryRepository.findAll().spliterator(), false)
            .filter(row -> row.getFnId() == 9L).findFirst().get();
    // The history row takes contentId from the details and its document status from the FnDocument
    // saved above, IN_TRANSIT.
    assertEquals(document.getId(), history.getContentId());
    assertEquals(FNDocumentStatus.IN_TRANSIT, history.getDocumentStatus());
  }

  @Test
  public void fnDetailsWithoutItsDocumentIsSavedWithHistoryWithoutStatus() {
    FnDetails details = new FnDetails();
    // The test expects no FnDocument with this id. The save must still succeed, and the history
    // row must keep the content id with a null status.
    details.setContentId(987654L);
    details.setFnId(11L);
    details.setContentType(FileTypes.POD);
    fnDetailsRepository.save(details);

    FnDetailsHistory history =
        StreamSupport.stream(fnDetailsHistoryRepository.findAll().spliterator(), false)
            .filter(row -> row.getFnId() == 11L).findFirst().get();
    assertEquals(Long.valueOf(987654L), history.getContentId());
    assertNull(history.getDocumentStatus());
  }
}
