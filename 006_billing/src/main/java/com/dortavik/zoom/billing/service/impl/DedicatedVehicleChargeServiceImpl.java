/*
 * Reads, saves and converts DedicatedVehicleCharge records keyed by cnBookId through
 * DedicatedVehicleChargeRepository. Lookups return only active rows. The two convert methods map
 * the same eleven fields between the entity and DedicatedVehicleChargeDTO. A null input to save or
 * either convert gives null back instead of an exception.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.DedicatedVehicleChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.DedicatedVehicleCharge;
import com.dortavik.zoom.billing.repository.mysql.DedicatedVehicleChargeRepository;
import com.dortavik.zoom.billing.service.DedicatedVehicleChargeService;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class DedicatedVehicleChargeServiceImpl implements DedicatedVehicleChargeService {
    /**
     * Injected through the Lombok-generated constructor; every read and write goes through this
     * repository.
     */
    private final DedicatedVehicleChargeRepository dedicatedVehicleChargeRepository;

    @Override
    public DedicatedVehicleCharge save(DedicatedVehicleCharge dedicatedVehicleCharge) {
        // A null charge is not saved, and null is returned. Otherwise the result is whatever the
        // repository's save returns.
        if(dedicatedVehicleCharge==null)return null;
            return dedicatedVehicleChargeRepository.save(dedicatedVehicleCharge);
    }

    @Override
    public DedicatedVehicleCharge getByCnBookId(Long cnBookId) {
        // Returns only an active row, or whatever the repository gives when none exists.
        return dedicatedVehicleChargeRepository.findByCnBookIdAndIsActiveIsTrue(cnBookId);
    }

    @Override
    public DedicatedVehicleChargeDTO getDtoByCnBookId(Long cnBookId) {
        // Unlike the Dacc service, a missing record gives a null DTO, because convert maps null to
        // null.
        return convert(getByCnBookId(cnBookId));
    }

    @Override
    public List<DedicatedVehicleCharge> getByCnBookIdIn(Collection<Long> cnBookIds) {
        // Returns only active rows for the given ids; ids with no active row simply have no entry
        // in the list.
        return dedicatedVehicleChargeRepository.findByCnBookIdInAndIsActiveIsTrue(cnBookIds);
    }

    @Override
    public List<DedicatedVehicleChargeDTO> getDtoByCnBookIdIn(Collection<Long> cnBookIds) {
        // Streams the repository list directly, one DTO per active entity. A null list from the
        // repository would fail here.
        return  getByCnBookIdIn(cnBookIds)
                .stream()
                .map(this::convert)
                .collect(Collectors.toList());
    }

    @Override
    public DedicatedVehicleChargeDTO convert(DedicatedVehicleCharge dedicatedVehicleCharge) {
        if(dedicatedVehicleCharge==null)
            return null;
        DedicatedVehicleChargeDTO dto=new DedicatedVehicleChargeDTO();
        dto.setCnBookId(dedicatedVehicleCharge.getCnBookId());
        dto.setInstancePayloadList(dedicatedVehicleCharge.getInstancePayloadList());
        dto.setContractualPickupDeliveryActivityBasis(dedicatedVehicleCharge.getContractualPickupDeliveryActivityBasis());
        dto.setNumberOfInstances(dedicatedVehicleCharge.getNumberOfInstances());
        dto.setTotalActualCharge(dedicatedVehicleCharge.getTotalActualCharge());
        dto.setChargeBasis(dedicatedVehicleCharge.getChargeBasis());
        dto.setChargePerUnit(dedicatedVehicleCharge.getChargePerUnit());
        dto.setCalculatedCharge(dedicatedVehicleCharge.getCalculatedCharge());
        dto.setMinimumCharge(dedicatedVehicleCharge.getMinimumCharge());
        dto.setMaximumCharge(dedicatedVehicleCharge.getMaximumCharge());
        dto.setTotal(dedicatedVehicleCharge.getTotal());
        return dto;

    }

    @Override
    public DedicatedVehicleCharge convert(DedicatedVehicleChargeDTO dedicatedVehicleChargeDTO) {
        if(dedicatedVehicleChargeDTO==null)
            return null;
        DedicatedVehicleCharge dedicatedVehicleCharge=new DedicatedVehicleCharge();
        dedicatedVehicleCharge.setCnBookId(dedicatedVehicleChargeDTO.getCnBookId());
        dedicatedVehicleCharge.setInstancePayloadList(dedicatedVehicleChargeDTO.getInstancePayloadList());
        dedicatedVehicleCharge.setContractualPickupDeliveryActivityBasis(dedicatedVehicleChargeDTO.getContractualPickupDeliveryActivityBasis());
        dedicatedVehicleCharge.setNumberOfInstances(dedicatedVehicleChargeDTO.getNumberOfInstances());
        dedicatedVehicleCharge.setTotalActualCharge(dedicatedVehicleChargeDTO.getTotalActualCharge());
        dedicatedVehicleCharge.setChargeBasis(dedicatedVehicleChargeDTO.getChargeBasis());
        dedicatedVehicleCharge.setChargePerUnit(dedicatedVehicleChargeDTO.getChargePerUnit());
        dedicatedVehicleCharge.setCalculatedCharge(dedicatedVehicleChargeDTO.getCalculatedCharge());
        dedicatedVehicleCharge.setMinimumCharge(dedicatedVehicleChargeDTO.getMinimumCharge());
        dedicatedVehicleCharge.setMaximumCharge(dedicatedVehicleChargeDTO.getMaximumCharge());
        dedicatedVehicleCharge.setTotal(dedicatedVehicleChargeDTO.getTotal());
        return dedicatedVehicleCharge;
    }
}
