package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.enums.ConsignmentBookSnapshotType;

public interface ConsignmentBookSnapshotService {

    /**
     * A snapshot is keyed by both identifier and cnBookId, and the caller passes them together.
     */
    void createSnapshot(String identifier, ConsignmentBookSnapshotType snapshotType, Long cnBookId);

    void expireEntries();
}
