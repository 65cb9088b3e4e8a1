/*
 * Declares the operations on FSC diesel metadata: creating it from an info DTO, looking it up and
 * checking that it exists by contract code, listing it in zero-based pages, and grouping diesel
 * master payloads under the metadata each is eligible for.
 */
package com.dortavik.zoom.billing.service.diesel;

import com.dortavik.meta.event.dto.DieselMasterPayloads;
import com.dortavik.zoom.billing.dto.ZoomFscDieselInfoDTO;
import com.dortavik.zoom.billing.entity.mongo.FscDieselMetadata;

import java.util.List;

import org.springframework.util.MultiValueMap;

public interface FscDieselMetadataService {

    void createMetadata(ZoomFscDieselInfoDTO infoDTO);

    FscDieselMetadata getByContractCode(String contractCode);

    MultiValueMap<FscDieselMetadata, DieselMasterPayloads.DieselMasterPayload> getEligibleFscDieselMetadatas(List<DieselMasterPayloads.DieselMasterPayload> dieselMasterPayloads);

    List<FscDieselMetadata> getAll(int zeroBasedPageNumber, int pageSize);

    boolean exists(String contractCode);
}
