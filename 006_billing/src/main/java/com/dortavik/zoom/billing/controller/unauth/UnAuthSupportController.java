/*
 * Exposes support endpoints under /master/support that drive consignment event replay and its
 * bookkeeping. One endpoint starts ConsignmentBookService's replay on a new background thread. Two
 * endpoints start or stop the "replayListener" container, but only when the JVM property
 * spring.profiles.include is SCHEDULE. Three endpoints read, create or delete ReplayLogKeyMetadata
 * records for a list of keys within one group key, going straight to the repository.
 */
package com.dortavik.zoom.billing.controller.unauth;

import com.dortavik.zoom.billing.entity.mongo.ReplayLogKeyMetadata;
import com.dortavik.zoom.billing.event.listenercontainer.ListenerContainer;
import com.dortavik.zoom.billing.repository.mongo.ReplayLogKeyMetadataRepository;
import com.dortavik.zoom.billing.service.ConsignmentBookService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/master/support")
public class UnAuthSupportController {

    private static final Logger log = LoggerFactory
            .getLogger(UnAuthSupportController.class);

    @Autowired
    private ConsignmentBookService consignmentBookService;

    @Autowired
    private ReplayLogKeyMetadataRepository replayLogKeyMetadataRepository;

    @Autowired
    @Qualifier("replayListener")
    private ListenerContainer listenerContainer;

    @RequestMapping(value = "/file-to-kafka", method = RequestMethod.GET)
    public void fileToKafka() {
        // The request returns as soon as the thread starts, so the caller gets no result or
        // exception from the replay, and each call starts its own thread.
        new Thread(() -> consignmentBookService.replayConsignmentEvents()).start();
    }

    @RequestMapping(value = "/stop-container", method = RequestMethod.GET)
    public void stopContainer() {
        // This reads a JVM system property, not the Spring Environment, and the whole value must
        // equal SCHEDULE in any case: "schedule" passes, but "schedule,web" or an unset property
        // only logs and leaves the container as it is.
        String profile = System.getProperty("spring.profiles.include");
        if (profile != null && profile.toUpperCase().equals("SCHEDULE")) {
            log.info("Stopping container...");
            listenerContainer.stop();
        } else {
            log.info("Invalid profile. Container action not valid");
        }
    }

    @RequestMapping(value = "/start-container", method = RequestMethod.GET)
    public void startContainer() {
        // Uses the same profile gate as stopContainer, so start and stop are allowed or refused
        // together.
        String profile = System.getProperty("spring.profiles.include");
        if (profile != null && profile.toUpperCase().equals("SCHEDULE")) {
            log.info("Starting container...");
            listenerContainer.start();
        } else {
            log.info("Invalid profile. Container action not valid");
        }
    }

    @RequestMapping(value = "/replay-configs", method = RequestMethod.GET)
    public List<ReplayLogKeyMetadata> getReplayConfigs(
            @RequestParam("keys") List<String> keys,
            @RequestParam("groupkey") String groupKey) {
        // Returns the records whose key is any of the given keys within the single group key; keys
        // with no record are simply absent from the list.
        return replayLogKeyMetadataRepository.findByKeyInAndGroupKey(keys, groupKey);
    }

    @RequestMapping(value = "/replay-configs", method = RequestMethod.POST)
    public List<ReplayLogKeyMetadata> createReplayConfigs(
            @RequestParam("keys") List<String> keys,
            @RequestParam("groupkey") String groupKey) {
        // Sized for the worst case where every key is new; the list ends up shorter when some keys
        // already have records.
        List<ReplayLogKeyMetadata> metadataList = new ArrayList<>(keys.size());
        for (String key : keys) {
            // One repository lookup per key decides whether to create, so keys that already have a
            // record in this group are left untouched rather than overwritten.
            if (replayLogKeyMetadataRepository
                    .findByKeyAndGroupKey(key, groupKey) == null) {
                ReplayLogKeyMetadata metadata =
                        new ReplayLogKeyMetadata(key, groupKey, "SYSTEM-CREATED");
                metadataList.add(metadata);
            }
        }
        // The response holds only the newly created records; if every key already exists, an empty
        // list is saved and returned.
        return replayLogKeyMetadataRepository.saveAll(metadataList);
    }

    @RequestMapping(value = "/replay-configs", method = RequestMethod.DELETE)
    public void deleteReplayConfigs(
            @RequestParam("keys") List<String> keys,
            @RequestParam("groupkey") String groupKey) {
        // Each key is handled on its own: missing keys are logged as warnings and skipped, and the
        // others are still deleted.
        for (String key : keys) {
            ReplayLogKeyMetadata metadata =
                    replayLogKeyMetadataRepository.findByKeyAndGroupKey(key, groupKey);
            if (metadata != null) {
                replayLogKeyMetadataRepository.delete(metadata);
                log.info("Deleted replay metadata for key {}", key);
            } else {
                log.warn("No replay metadata found for key {}. Failed to delete", key);
            }
        }
    }
}
