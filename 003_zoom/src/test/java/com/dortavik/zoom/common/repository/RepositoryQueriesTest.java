/*
 * Runs repository query methods against the stores that ServicesTestConfig and HostInitializer
 * start, with data shaped to test each query. Several rows share keys, so a query must pick the
 * right one among them, and values sit exactly on range ends to show which bounds are inclusive.
 * Private helpers at the end build and save boxes, forward notes, pickup history rows and
 * consignment alerts with fixed fields, so each test sets only what it varies. Codes prefixed RQ-
 * keep these rows apart from rows that other tests write to the same stores.
 */
package com.dortavik.zoom.common.repository;

import static org.junit.Assert.assertEquals;

import com.dortavik.zoom.common.enums.BoxStatus;
import com.dortavik.zoom.common.enums.ConsignmentAlertType;
import com.dortavik.zoom.common.enums.ForwardNoteStatus;
import com.dortavik.zoom.common.enums.HolidayLocationType;
import com.dortavik.zoom.common.enums.HolidayType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.PickupStatus;
import com.dortavik.zoom.common.enums.PlanTripType;
import com.dortavik.zoom.common.model.BoxHistory;
import com.dortavik.zoom.common.model.Client;
import com.dortavik.zoom.common.model.ClientInsuranceDetails;
import com.dortavik.zoom.common.model.ConsignmentSchedule;
import com.dortavik.zoom.common.model.ForwardNote;
import com.dortavik.zoom.common.model.HolidayV2;
import com.dortavik.zoom.common.model.PickupHistory;
import com.dortavik.zoom.common.model.Zone;
import com.dortavik.zoom.common.model.mongo.ConsignmentAlert;
import com.dortavik.zoom.common.repository.mongo.ConsignmentAlertRepository;
import com.dortavik.zoom.common.repository.mysql.BoxHistoryRepository;
import com.dortavik.zoom.common.repository.mysql.ClientInsuranceDetailsRepository;
import com.dortavik.zoom.common.repository.mysql.ClientRepository;
import com.dortavik.zoom.common.repository.mysql.ConsignmentScheduleRepository;
import com.dortavik.zoom.common.repository.mysql.ForwardNoteRepository;
import com.dortavik.zoom.common.repository.mysql.HolidayV2Repository;
import com.dortavik.zoom.common.repository.mysql.PickupHistoryRepository;
import com.dortavik.zoom.common.repository.mysql.ZoneRepository;
import com.dortavik.zoom.common.testsupport.HostInitializer;
import com.dortavik.zoom.common.testsupport.ServicesTestConfig;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Repository queries on their stores, with more than one matching row and values on the bounds.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = ServicesTestConfig.class, initializers = HostInitializer.class)
public class RepositoryQueriesTest {

  @Autowired
  private ClientRepository clientRepository;

  @Autowired
  private ConsignmentScheduleRepository consignmentScheduleRepository;

  @Autowired
  private ZoneRepository zoneRepository;

  @Autowired
  private ForwardNoteRepository forwardNoteRepository;

  @Autowired
  private BoxHistoryRepository boxHistoryRepository;

  @Autowired
  private ClientInsuranceDetailsRepository clientInsuranceDetailsRepository;

  @Autowired
  private PickupHistoryRepository pickupHistoryRepository;

  @Autowired
  private HolidayV2Repository holidayV2Repository;

  @Autowired
  private ConsignmentAlertRepository consignmentAlertRepository;

  @Test
  public void enumParametersMatchTheStoredNamesAndIdsComeBackAsLong() {
    Client client = new Client();
    client.setClientCode("RQ-ACTIVE");
    client.setName("Active");
    client.setStatus(OperationalStatus.ACTIVE);
    // Comparing the saved id with what each finder returns shows two things: the enum parameter
    // matches the status as stored, and the id comes back as a Long, since equals fails across
    // number types.
    Long id = clientRepository.save(client).getId();

    Long found = clientRepository.findClientIdByClientCodeInAndStatusActive(
        Collections.singletonList("RQ-ACTIVE"), OperationalStatus.ACTIVE).get(0);
    assertEquals(id, found);
    assertEquals(id, clientRepository.findClientIdByClientCodeIn(
        Collections.singletonList("RQ-ACTIVE")).get(0));

    // The finder arguments below match this row's consignment 501, trip type TRIP, cutoff time
    // 1000, sequence 1 and location 7.
    ConsignmentSchedule superseded = new ConsignmentSchedule();
    superseded.setConsignmentId(501L);
    superseded.setLocationId(7L);
    superseded.setSequence(1);
    superseded.setPlanCount(1);
    superseded.setIsActive(0);
    superseded.setDepartureCutoffTripType(PlanTripType.TRIP);
    superseded.setDepartureCutoffTripId(9001L);
    superseded.setDepartureCutoffTime(1000L);
    consignmentScheduleRepository.save(superseded);
    // The trip id comes back as a BigInteger, not a Long, so the expected list holds 9001 as
    // BigInteger for equals to hold.
    assertEquals(Collections.singletonList(BigInteger.valueOf(9001L)), consignmentScheduleRepository
        .getDepartureCutoffTripIdByDepartureTripTypeAndDepartureCutoffTimeAndSequenceAndIsActiveAndLocationId(
            501L, PlanTripType.TRIP, 1000L, 1, 7L));

    Zone zone = new Zone();
    zone.setCode("RQ-ZONE");
    zone.setLocationId(88L);
    Long zoneId = zoneRepository.save(zone).getId();
    // findIdByLocationIdIn returns the ids of zones at the given locations, here the single zone
    // saved at location 88.
    assertEquals(Collections.singletonList(zoneId),
        zoneRepository.findIdByLocationIdIn(Collections.singletonList(88L)));
  }

  @Test
  public void forwardNotesAreFoundByTheirStatus() {
    // One LOST note and one CREATED note share the AWB RQ-FN. The filter keeps only this test's
    // notes, and findByStatus must leave out the CREATED one.
    Long lost = forwardNote(ForwardNoteStatus.LOST).getId();
    forwardNote(ForwardNoteStatus.CREATED);
    List<Long> ids = forwardNoteRepository.findByStatus(ForwardNoteStatus.LOST).stream()
        .filter(note -> "RQ-FN".equals(note.getAwbNumber())).map(ForwardNote::getId)
        .collect(Collectors.toList());
    assertEquals(Collections.singletonList(lost), ids);
  }

  @Test
  public void lookupsOverSeveralMatchingRows() {
    // Two scans for RQ-B1 and one for RQ-B2. The expected result holds only the later RQ-B1 scan
    // and the RQ-B2 scan, so the first RQ-B1 row must be left out.
    boxHistory("RQ-B1");
    Long last = boxHistory("RQ-B1").getId();
    Long other = boxHistory("RQ-B2").getId();
    List<Long> lastScans = boxHistoryRepository.getLastScannedBoxHistoryBefore5minsDuration(
        Arrays.asList("RQ-B1", "RQ-B2"), DateTime.now().plusHours(1).getMillis())
        .stream().map(BoxHistory::getId).sorted().collect(Collectors.toList());
    // Ids rise with each save and the result is sorted, so the expected order is the second RQ-B1
    // scan, then RQ-B2.
    assertEquals(Arrays.asList(last, other), lastScans);

    // Client 601 gets two active insurance rows. Ordering by id descending must return the one
    // saved second.
    ClientInsuranceDetails older = new ClientInsuranceDetails();
    older.setClientId(601L);
    older.setIsActive(true);
    clientInsuranceDetailsRepository.save(older);
    ClientInsuranceDetails newer = new ClientInsuranceDetails();
    newer.setClientId(601L);
    newer.setIsActive(true);
    Long newerId = clientInsuranceDetailsRepository.save(newer).getId();
    assertEquals(newerId,
        clientInsuranceDetailsRepository.findByClientIdAndIsActiveTrueOrderByIdDesc(601L).getId());
  }

  @Test
  public void missedPickupsCountPickupsWithoutAnEntryInTheStatuses() {
    // pickup 801 reached ACCEPTED, pickup 802 of the same partner did not
    pickupHistory(801L, PickupStatus.CREATED);
    pickupHistory(801L, PickupStatus.ACCEPTED);
    pickupHistory(802L, PickupStatus.CREATED);

    // The test expects a single result row, whose second column is 1: pickup 801 has an ACCEPTED
    // entry and 802 does not.
    List<Object[]> rows = pickupHistoryRepository.findMissedPickups(Arrays.asList(801L, 802L),
        Collections.singletonList("ACCEPTED"), DateTime.now().plusHours(1).getMillis());
    assertEquals(1, rows.size());
    assertEquals(1, ((Number) rows.get(0)[1]).intValue());
  }

  @Test
  public void boundsAreInclusive() {
    // The holiday starts and ends on this same midnight, in the default time zone. Finding it by
    // that exact millisecond shows that both ends of its date range count as inside.
    DateTime day = new DateTime(2024, 1, 26, 0, 0);
    HolidayV2 holiday = new HolidayV2();
    holiday.setLocationType(HolidayLocationType.CLUSTER);
    holiday.setLocationName("RQ-CITY");
    holiday.setHolidayName("One day");
    holiday.setHolidayType(HolidayType.DELIVERY_SERVICE_DISRUPTION);
    holiday.setHolidayStartDate(day);
    holiday.setHolidayEndDate(day);
    holiday.setIsActive(true);
    Long holidayId = holidayV2Repository.save(holiday).getId();
    // The holiday type is passed as its name string, unlike the enum parameters of the other
    // queries in this class.
    assertEquals(holidayId, holidayV2Repository.findHolidayByTypeAndDateAndLocationName(
        HolidayType.DELIVERY_SERVICE_DISRUPTION.name(), day.getMillis(), "RQ-CITY").getId());

    DateTime from = new DateTime(2024, 2, 1, 10, 0);
    DateTime to = from.plusHours(1);
    // Alerts exactly at from and at to must both be returned, and the alert one millisecond after
    // to must not. This shows findByLastUpdatedAtBetween includes both ends.
    ConsignmentAlert atStart = alert(from);
    ConsignmentAlert atEnd = alert(to);
    alert(to.plusMillis(1));
    List<String> ids = consignmentAlertRepository.findByLastUpdatedAtBetween(from, to).stream()
        .map(ConsignmentAlert::getId).sorted().collect(Collectors.toList());
    // Alert ids are strings, and both sides are sorted so the check does not depend on return
    // order.
    assertEquals(Arrays.asList(atStart.getId(), atEnd.getId()).stream().sorted()
        .collect(Collectors.toList()), ids);
  }

  /**
   * Every box history is saved as CREATED; only the bar code varies.
   */
  private BoxHistory boxHistory(String barCode) {
    BoxHistory history = new BoxHistory();
    history.setBarCode(barCode);
    history.setStatus(BoxStatus.CREATED);
    return boxHistoryRepository.save(history);
  }

  /**
   * Every note gets the AWB RQ-FN, which forwardNotesAreFoundByTheirStatus uses to filter out rows
   * saved by other tests.
   */
  private ForwardNote forwardNote(ForwardNoteStatus status) {
    ForwardNote note = new ForwardNote();
    note.setAwbNumber("RQ-FN");
    note.setStatus(status);
    return forwardNoteRepository.save(note);
  }

  /**
   * Every pickup history row is given partner 901, so both pickups in the missed-pickup test share
   * one partner.
   */
  private void pickupHistory(Long pickupId, PickupStatus status) {
    PickupHistory history = new PickupHistory();
    history.setPickupId(pickupId);
    history.setBpId(901L);
    history.setStatus(status);
    pickupHistoryRepository.save(history);
  }

  /**
   * createdAt and lastUpdatedAt get the same time, and the first alert type is used, so only the
   * timestamp varies between alerts.
   */
  private ConsignmentAlert alert(DateTime lastUpdatedAt) {
    ConsignmentAlert alert = new ConsignmentAlert();
    alert.setAlertType(ConsignmentAlertType.values()[0]);
    alert.setCreatedAt(lastUpdatedAt);
    alert.setLastUpdatedAt(lastUpdatedAt);
    return consignmentAlertRepository.save(alert);
  }
}
