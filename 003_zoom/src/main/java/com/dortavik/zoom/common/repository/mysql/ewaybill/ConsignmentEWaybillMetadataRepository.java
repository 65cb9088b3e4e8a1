/*
 * Spring Data repository for ewaybill metadata, fetched singly or in bulk by the owning
 * consignment ewaybill id.
 */
package com.dortavik.zoom.common.repository.mysql.ewaybill;

import com.dortavik.zoom.common.model.ewaybill.ConsignmentEWaybillMetadata;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ConsignmentEWaybillMetadataRepository extends CrudRepository<ConsignmentEWaybillMetadata, Long> {

    /**
     * Null when no row matches.
     */
    ConsignmentEWaybillMetadata getByConsignmentEWaybillId(Long ebnId);

    List<ConsignmentEWaybillMetadata> getAllByConsignmentEWaybillIdIn(List<Long> ebnIds);
}
