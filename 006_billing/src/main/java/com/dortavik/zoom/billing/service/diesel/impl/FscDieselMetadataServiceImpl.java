/*
 * Stores and looks up per-contract fuel surcharge diesel settings in a Mongo repository, keyed by
 * contract code. createMetadata inserts one record per contract, and on a repeat call it only
 * checks the incoming data against the stored record. The read methods fetch one record, a page of
 * records, or whether a record exists. getEligibleFscDieselMetadatas takes a batch of diesel
 * master payloads, queries records by source and city, and groups the payloads under each record
 * whose cities include the payload's city.
 */
package com.dortavik.zoom.billing.service.diesel.impl;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.meta.constants.DieselSource;
import com.dortavik.meta.event.dto.DieselMasterPayloads;
import com.dortavik.zoom.billing.dto.ZoomFscDieselInfoDTO;
import com.dortavik.zoom.billing.entity.mongo.FscDieselMetadata;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mongo.FscDieselMetadataRepository;
import com.dortavik.zoom.billing.service.diesel.FscDieselMetadataService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@Slf4j
@Service
public class FscDieselMetadataServiceImpl implements FscDieselMetadataService {

  @Autowired
  private FscDieselMetadataRepository fscDieselMetadataRepository;

  /**
   * The lock annotation keys on the DTO's contract code, which is the same key the lookup below
   * uses, so the find-then-save sequence is locked per contract.
   */
  @Override
  @Locks(@Lock(
      ns = LockNamespace.FSC_METADATA,
      key = "#{#args[0].contractCode}")
  )
  public void createMetadata(ZoomFscDieselInfoDTO infoDTO) {
    FscDieselMetadata fscDieselMetadata = fscDieselMetadataRepository.findByContractCode(infoDTO.getContractCode());
    // An existing record is never overwritten. A repeat that equals it is logged and ignored, a
    // differing one throws from checkValidity, and in both cases nothing is saved.
    if (fscDieselMetadata != null) {
      checkValidity(fscDieselMetadata, infoDTO);
      return;
    } else {
      fscDieselMetadata = new FscDieselMetadata();
    }

    // Several DTO fields are stored under different names: billingDieselRateCalculationType
    // becomes calculationType, dieselBillingPeriod becomes period, days becomes specificDays and
    // dieselSource becomes source.
    fscDieselMetadata.setContractCode(infoDTO.getContractCode());
    fscDieselMetadata.setFuelLinkageApplicability(infoDTO.getFuelLinkageApplicability());
    fscDieselMetadata.setBaseDieselRateDate(infoDTO.getBaseDieselRateDate());
    fscDieselMetadata.setCalculationType(infoDTO.getBillingDieselRateCalculationType());
    fscDieselMetadata.setPeriod(infoDTO.getDieselBillingPeriod());
    fscDieselMetadata.setSpecificDays(infoDTO.getDays());
    fscDieselMetadata.setCities(infoDTO.getCities());
    fscDieselMetadata.setSource(infoDTO.getDieselSource());

    fscDieselMetadataRepository.save(fscDieselMetadata);
  }

  @Override
  public FscDieselMetadata getByContractCode(String contractCode) {
    return fscDieselMetadataRepository.findByContractCode(contractCode);
  }

  @Override
  public MultiValueMap<FscDieselMetadata, DieselMasterPayloads.DieselMasterPayload> getEligibleFscDieselMetadatas(
      List<DieselMasterPayloads.DieselMasterPayload> dieselMasterPayloads) {
    // These are the distinct cities and sources across the batch, and each source leads to one
    // repository query, so two sources across ten payloads make two queries. An empty payload list
    // yields empty sets and an empty map.
    Set<String> cities = dieselMasterPayloads.stream()
        .map(DieselMasterPayloads.DieselMasterPayload::getCity).collect(Collectors.toSet());
    Set<String> dieselSources = dieselMasterPayloads.stream()
        .map(DieselMasterPayloads.DieselMasterPayload::getSource).collect(Collectors.toSet());

    MultiValueMap<FscDieselMetadata, DieselMasterPayloads.DieselMasterPayload> payloadMultimap
        = new LinkedMultiValueMap<>();
    for (String dieselSource : dieselSources) {
      // Each source name must match a DieselSource constant exactly. Otherwise valueOf throws
      // IllegalArgumentException, and a null source throws NullPointerException.
      List<FscDieselMetadata> metadata =
          fscDieselMetadataRepository.findBySourceAndCitiesIn(
              DieselSource.valueOf(dieselSource), cities);
      // The per-payload match checks city only, not source. Example: payloads (Pune, A) and
      // (Delhi, A) with a source-A record whose cities are [Pune] yield that record mapped to only
      // the Pune payload.
      metadata.forEach(meta -> dieselMasterPayloads.stream()
          .filter(payload -> isAffectedMetadata(meta, payload))
          .forEach(payload -> payloadMultimap.add(meta, payload)));
    }
    return payloadMultimap;
  }

  @Override
  public List<FscDieselMetadata> getAll(int zeroBasedPageNumber, int pageSize) {
    // Page numbers start at 0, and PageRequest.of rejects a negative page or a size below 1 with
    // IllegalArgumentException.
    Pageable pageable = PageRequest.of(zeroBasedPageNumber, pageSize);
    return fscDieselMetadataRepository.findAll(pageable).getContent();
  }

  @Override
  public boolean exists(String contractCode) {
    return fscDieselMetadataRepository.findByContractCode(contractCode) != null;
  }

  /**
   * Returns true when any of the record's cities equals the payload's city, so a record with no
   * cities matches no payload.
   */
  private boolean isAffectedMetadata(FscDieselMetadata metadata,
      DieselMasterPayloads.DieselMasterPayload payload) {
    return metadata.getCities().stream()
        .anyMatch(city -> payload.getCity().equals(city));
  }

  private void checkValidity(FscDieselMetadata fscDieselMetadata, ZoomFscDieselInfoDTO infoDTO) {
    if (fscDieselMetadata.equals(infoDTO)) {
      log.info("Duplicate event for contract {}", infoDTO.getContractCode());
      return;
    } else {
      log.warn("Duplicate event for contract {} with different data. Please check.",
          infoDTO.getContractCode());
      throw new ZoomBillingException(String.format("Duplicate Event with Changed Data For Contract %s. This should not have happened",
          fscDieselMetadata.getContractCode()));
    }
  }
}
