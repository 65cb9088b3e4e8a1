package com.dortavik.zoom.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ZOOM_CONSIGNMENT_SNAPSHOT_CREATION keeps a copy of the book as it stands, once per identifier. */
public class SnapshotJobTest extends JobEventsSupport {

  @Test
  public void snapshotHoldsTheBookOncePerIdentifier() throws Exception {
    seedContract("J14A", "J14A-CT", "J14A-LN", "12");
    long id = book("J14A-CN1", "J14A");
    Object trigger = map("identifier", "INV-J14", "snapshotType", "INVOICE", "cnBookId", id);

    sendCompassEvent("ZOOM_CONSIGNMENT_SNAPSHOT_CREATION", id, trigger);
    sendCompassEvent("ZOOM_CONSIGNMENT_SNAPSHOT_CREATION", id, trigger);
    await(() -> count(id) > 0);
    Thread.sleep(1000);

    assertEquals(1, count(id));
    String snapshot = jdbc.queryForObject("select snapshot from consignment_book_snapshot where cn_book_id = ?",
        String.class, id);
    assertTrue(snapshot, snapshot.contains("J14A-CN1") && snapshot.contains("J14A-LN"));
  }

  /** A snapshot of a book that does not exist fails and is parked for replay under the book id. */
  @Test
  public void snapshotOfAnUnknownBookIsParkedForReplay() throws Exception {
    sendCompassEvent("ZOOM_CONSIGNMENT_SNAPSHOT_CREATION", 99141, map("identifier", "INV-J14X",
        "snapshotType", "INVOICE", "cnBookId", 99141));
    await(() -> parkedForReplay("99141", COMPASS_TOPIC));
  }

  private int count(long id) {
    return jdbc.queryForObject("select count(*) from consignment_book_snapshot where cn_book_id = ?", Integer.class, id);
  }
}
