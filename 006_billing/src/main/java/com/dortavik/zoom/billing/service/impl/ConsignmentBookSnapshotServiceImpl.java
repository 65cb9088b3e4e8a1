/*
 * Records a one-off snapshot of a consignment booking's full DTO graph for a given identifier and
 * snapshot type, and clears old snapshots. createSnapshot does nothing when an active snapshot for
 * the same identifier, type and booking already exists; otherwise it loads the graph through
 * ConsignmentBookService and saves it. expireEntries reads the snapshot lifetime from billing
 * properties and deletes the snapshots the repository finds created before the start of the cutoff
 * day.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.BillingPropertyDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBookSnapshot;
import com.dortavik.zoom.billing.enums.ConsignmentBookSnapshotType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentBookSnapshotRepository;
import com.dortavik.zoom.billing.service.BillingPropertyService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookSnapshotService;
import com.dortavik.zoom.billing.utils.Constants;

import java.util.Collections;
import java.util.List;

import javax.transaction.Transactional;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired), access = AccessLevel.PUBLIC)
public class ConsignmentBookSnapshotServiceImpl implements ConsignmentBookSnapshotService {

    private static final Logger log = LoggerFactory.getLogger(ConsignmentBookSnapshotServiceImpl.class);

    /**
     * Lifetime used when the CONSIGNMENT_SNAPSHOT_LIFE_IN_DAYS property is absent.
     */
    private final Integer DEFAULT_SNAPSHOT_LIFE_IN_DAYS = 100;

    private final ConsignmentBookSnapshotRepository snapshotRepository;

    private final ConsignmentBookService consignmentBookService;

    private final BillingPropertyService billingPropertyService;

    @Override
    public void createSnapshot(String identifier, ConsignmentBookSnapshotType snapshotType, Long cnBookId) {
        // Only active snapshots count, so an inactive one for the same key does not block a new
        // save.
        if (snapshotRepository.findByIdentifierAndSnapshotTypeAndCnBookIdAndIsActiveIsTrue(identifier, snapshotType, cnBookId).isPresent()) {
            log.info("Ignoring, snapshot already exists for identifier {}, snapshotType {}, cnBookId {}", identifier, snapshotType,
                    cnBookId);
            return;
        }

        // Loads through the graph loader with its flag set to true and takes the first result. An
        // empty result aborts with ZoomBillingException, and nothing is saved.
        ConsignmentBookDTO consignmentBookDTO = consignmentBookService.
                getGraphDTOByIds(Collections.singletonList(cnBookId),
                        true)
                .stream()
                .findFirst()
                .orElseThrow(() -> new ZoomBillingException("Could not load consignmentBookDTO"));

        ConsignmentBookSnapshot snapshot = createNewSnapshot(identifier, snapshotType, consignmentBookDTO);
        snapshotRepository.save(snapshot);
    }

    @Override
    @Transactional
    public void expireEntries() {
        // A present but non-numeric property value makes Integer.valueOf throw
        // NumberFormatException instead of falling back to the default.
        Integer snapshotLifeInDays = billingPropertyService.getByName("CONSIGNMENT_SNAPSHOT_LIFE_IN_DAYS")
                .map(BillingPropertyDTO::getValue).map(Integer::valueOf)
                .orElse(DEFAULT_SNAPSHOT_LIFE_IN_DAYS);

        // The cutoff is 00:00 in the IST zone on the day the lifetime reaches back to, compared as
        // epoch millis. With 100 days, anything created before midnight IST of the day 100 days
        // ago is expired.
        Long startOfExpiryDay = DateTime.now()
                .minusDays(snapshotLifeInDays)
                .withZone(Constants.IST_ZONE)
                .withTimeAtStartOfDay()
                .getMillis();

        List<ConsignmentBookSnapshot> expiredSnapshots = snapshotRepository
                .findByCreatedTimestampBefore(startOfExpiryDay);

        // The method is transactional, so the lookup and the deletion of the matched rows run in
        // one transaction.
        snapshotRepository.deleteAll(expiredSnapshots);
    }

    private ConsignmentBookSnapshot createNewSnapshot(String identifier, ConsignmentBookSnapshotType snapshotType,
                                                          ConsignmentBookDTO consignmentBookDTO) {
        ConsignmentBookSnapshot snapshot = new ConsignmentBookSnapshot();
        // The booking id comes from the loaded DTO, and the whole DTO is stored as the snapshot
        // body.
        snapshot.setCnBookId(consignmentBookDTO.getId());
        snapshot.setIdentifier(identifier);
        snapshot.setSnapshotType(snapshotType);
        snapshot.setSnapshot(consignmentBookDTO);

        return snapshot;
    }
}
