/*
 * Stores and reads union warai/mathadi charge records by consignment id and converts them between
 * entity and DTO. The reads go through repository queries that return only rows flagged active, so
 * inactive rows never reach callers. The single-id and bulk DTO reads fetch entities first and
 * then pass each one through the entity-to-DTO convert. Both convert methods copy the same eleven
 * fields by setters and return null for null input. Any field not copied keeps the default of a
 * newly constructed object, so it is not carried across a round trip.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.UnionWaraiMathadiChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.UnionWaraiMathadiCharge;
import com.dortavik.zoom.billing.repository.mysql.UnionWaraiMathadiChargeRepository;
import com.dortavik.zoom.billing.service.UnionWaraiMathadiChargeService;

import java.beans.ConstructorProperties;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UnionWaraiMathadiChargeServiceImpl implements UnionWaraiMathadiChargeService {

    /**
     * Set once through the constructor; every read and write in this service uses it.
     */
    private final UnionWaraiMathadiChargeRepository unionWaraiMathadiChargeRepository;

    /**
     * A null charge returns null without touching the repository; otherwise the repository's
     * returned object is passed back, and callers should use it rather than the argument.
     */
    @Override
    public UnionWaraiMathadiCharge save(UnionWaraiMathadiCharge uwmCharge) {
        if (uwmCharge == null) {
            return null;
        }
        return unionWaraiMathadiChargeRepository.save(uwmCharge);
    }

    /**
     * Only an active row is returned, by the repository query's name; with none, the result passes
     * to getDtoByCnBookId, whose convert turns null into null.
     */
    @Override
    public UnionWaraiMathadiCharge getByCnBookId(Long cnBookId) {
        return unionWaraiMathadiChargeRepository.findByCnBookIdAndIsActiveIsTrue(cnBookId);
    }

    @Override
    public UnionWaraiMathadiChargeDTO getDtoByCnBookId(Long cnBookId) {
        return convert(getByCnBookId(cnBookId));
    }

    /**
     * Same active-only filter as the single read, applied to every id in the collection.
     */
    @Override
    public List<UnionWaraiMathadiCharge> getByCnBookIdIn(Collection<Long> cnBookIds) {
        return unionWaraiMathadiChargeRepository.findByCnBookIdInAndIsActiveIsTrue(cnBookIds);
    }

    /**
     * Each fetched entity is non-null, so every element of the list is a DTO and none is null.
     */
    @Override
    public List<UnionWaraiMathadiChargeDTO> getDtoByCnBookIdIn(Collection<Long> cnBookIds) {
        return getByCnBookIdIn(cnBookIds)
                .stream().map(this::convert).collect(Collectors.toList());
    }

    /**
     * Copies the id, the instance payload list, the contractual activity basis, the instance
     * count, the total actual charge, and the charge basis, per-unit, calculated, minimum, maximum
     * and total values. A field added to the entity must also be added here and in the reverse
     * convert to survive a round trip.
     */
    @Override
    public UnionWaraiMathadiChargeDTO convert(UnionWaraiMathadiCharge unionWaraiMathadiCharge) {
        if (unionWaraiMathadiCharge == null) {
            return null;
        }
        UnionWaraiMathadiChargeDTO dto = new UnionWaraiMathadiChargeDTO();
        dto.setCnBookId(unionWaraiMathadiCharge.getCnBookId());
        // The payload list is passed through the setter as the same reference the getter returns,
        // not rebuilt here.
        dto.setInstancePayloadList(unionWaraiMathadiCharge.getInstancePayloadList());
        dto.setContractualPickupDeliveryActivityBasis(
                unionWaraiMathadiCharge.getContractualPickupDeliveryActivityBasis());
        dto.setNumberOfInstances(unionWaraiMathadiCharge.getNumberOfInstances());
        dto.setTotalActualCharge(unionWaraiMathadiCharge.getTotalActualCharge());
        dto.setChargeBasis(unionWaraiMathadiCharge.getChargeBasis());
        dto.setChargePerUnit(unionWaraiMathadiCharge.getChargePerUnit());
        dto.setCalculatedCharge(unionWaraiMathadiCharge.getCalculatedCharge());
        dto.setMinimumCharge(unionWaraiMathadiCharge.getMinimumCharge());
        dto.setMaximumCharge(unionWaraiMathadiCharge.getMaximumCharge());
        dto.setTotal(unionWaraiMathadiCharge.getTotal());
        return dto;
    }

    /**
     * Mirror of the entity-to-DTO convert, copying the same eleven fields in the same order onto a
     * new entity.
     */
    @Override
    public UnionWaraiMathadiCharge convert(
            UnionWaraiMathadiChargeDTO unionWaraiMathadiChargeDTO) {
        if (unionWaraiMathadiChargeDTO == null) {
            return null;
        }
        UnionWaraiMathadiCharge unionWaraiMathadiCharge = new UnionWaraiMathadiCharge();
        unionWaraiMathadiCharge.setCnBookId(unionWaraiMathadiChargeDTO.getCnBookId());
        unionWaraiMathadiCharge.setInstancePayloadList(
                unionWaraiMathadiChargeDTO.getInstancePayloadList());
        unionWaraiMathadiCharge.setContractualPickupDeliveryActivityBasis(
                unionWaraiMathadiChargeDTO.getContractualPickupDeliveryActivityBasis());
        unionWaraiMathadiCharge.setNumberOfInstances(
                unionWaraiMathadiChargeDTO.getNumberOfInstances());
        unionWaraiMathadiCharge.setTotalActualCharge(
                unionWaraiMathadiChargeDTO.getTotalActualCharge());
        unionWaraiMathadiCharge.setChargeBasis(unionWaraiMathadiChargeDTO.getChargeBasis());
        unionWaraiMathadiCharge.setChargePerUnit(unionWaraiMathadiChargeDTO.getChargePerUnit());
        unionWaraiMathadiCharge.setCalculatedCharge(
                unionWaraiMathadiChargeDTO.getCalculatedCharge());
        unionWaraiMathadiCharge.setMinimumCharge(unionWaraiMathadiChargeDTO.getMinimumCharge());
        unionWaraiMathadiCharge.setMaximumCharge(unionWaraiMathadiChargeDTO.getMaximumCharge());
        unionWaraiMathadiCharge.setTotal(unionWaraiMathadiChargeDTO.getTotal());
        return unionWaraiMathadiCharge;
    }

    /**
     * Constructor injection; the ConstructorProperties name matches the single parameter.
     */
    @ConstructorProperties("unionWaraiMathadiChargeRepository")
    @Autowired
    public UnionWaraiMathadiChargeServiceImpl(
            final UnionWaraiMathadiChargeRepository unionWaraiMathadiChargeRepository) {
        this.unionWaraiMathadiChargeRepository = unionWaraiMathadiChargeRepository;
    }
}
