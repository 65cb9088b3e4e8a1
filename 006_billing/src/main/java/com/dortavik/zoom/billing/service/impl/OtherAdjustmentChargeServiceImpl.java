/*
 * Manages adjustment charges attached to a consignment book. It reads them by one or many cnBookId
 * values, deletes and saves them inside transactions, and converts between the entity and
 * OtherAdjustmentChargeDTO. The multi-id read groups the converted DTOs by cnBookId in a Guava
 * multimap. add builds a balance charge for a ConsignmentBook and persists it in one step. The
 * conversions differ on empty input: a single null maps to null, a null or empty Collection maps
 * to an empty list, and a null List throws.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.OtherAdjustmentCharge;
import com.dortavik.zoom.billing.enums.OtherAdjustmentCharge.OtherAdjustmentChargeReason;
import com.dortavik.zoom.billing.repository.mysql.OtherAdjustmentChargeRepository;
import com.dortavik.zoom.billing.service.OtherAdjustmentChargeService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OtherAdjustmentChargeServiceImpl implements OtherAdjustmentChargeService {

    private static final Logger log = LoggerFactory.getLogger(OtherAdjustmentChargeServiceImpl.class);

    @Autowired
    private OtherAdjustmentChargeRepository otherAdjustmentChargeRepository;

    @Override
    @Transactional
    public List<OtherAdjustmentCharge> getOtherAdjustmentCharges(Long cnBookId) {
        return otherAdjustmentChargeRepository.findAllByCnBookId(cnBookId);
    }

    @Override
    public List<OtherAdjustmentChargeDTO> getOtherAdjustmentChargesDtosMultimap(Long cnBookId) {
        return convert(getOtherAdjustmentCharges(cnBookId));
    }

    @Override
    public Multimap<Long, OtherAdjustmentChargeDTO> getOtherAdjustmentChargesDtosMultimap(
            List<Long> cnBookIds) {
        // Charges are put into an ArrayListMultimap, so each cnBookId keeps its charges in
        // repository order. Ids with no charges get no key, and Multimap.get on such an id returns
        // an empty collection.
        List<OtherAdjustmentCharge> otherAdjustmentCharges = otherAdjustmentChargeRepository.
                findAllByCnBookIdIn(cnBookIds);
        Multimap<Long, OtherAdjustmentChargeDTO> otherAdjustmentChargeDTOMultimap =
                ArrayListMultimap.create();
        otherAdjustmentCharges.stream().forEach(o -> otherAdjustmentChargeDTOMultimap
                .put(o.getCnBookId(), convert(o)));
        return otherAdjustmentChargeDTOMultimap;
    }

    @Override
    @Transactional
    public void removeAll(List<OtherAdjustmentCharge> otherAdjustmentCharges) {
        // deleteInBatch removes the given entities with a single delete query rather than deleting
        // them one by one.
        otherAdjustmentChargeRepository.deleteInBatch(otherAdjustmentCharges);
    }

    @Override
    @Transactional
    public void removeByCnBookId(Long cnBookId) {
        otherAdjustmentChargeRepository.removeByCnBookId(cnBookId);
    }

    @Override
    @Transactional
    public void saveAll(List<OtherAdjustmentCharge> otherAdjustmentCharges) {
        otherAdjustmentChargeRepository.saveAll(otherAdjustmentCharges);
    }

    @Override
    @Transactional
    public void save(OtherAdjustmentCharge otherAdjustmentCharge) {
        otherAdjustmentChargeRepository.save(otherAdjustmentCharge);
    }

    @Override
    public OtherAdjustmentChargeDTO convert(OtherAdjustmentCharge otherAdjustmentCharge) {
        if (otherAdjustmentCharge == null) {
            return null;
        }

        // The DTO carries the id, cnBookId, charge, reason and comment. supportedReason is not
        // carried over.
        return new OtherAdjustmentChargeDTO(otherAdjustmentCharge.getId(),
                otherAdjustmentCharge.getCnBookId(), otherAdjustmentCharge.getCharge(),
                otherAdjustmentCharge.getReason(),
                otherAdjustmentCharge.getComment());
    }

    @Override
    public List<OtherAdjustmentChargeDTO> convert(
            List<OtherAdjustmentCharge> otherAdjustmentCharges) {
        List<OtherAdjustmentChargeDTO> otherAdjustmentChargeDTOS = new ArrayList<>();

        // A null list throws NullPointerException here. A null element becomes a null entry in the
        // result.
        for (OtherAdjustmentCharge otherAdjustmentCharge : otherAdjustmentCharges) {
            otherAdjustmentChargeDTOS.add(convert(otherAdjustmentCharge));
        }

        return otherAdjustmentChargeDTOS;
    }

    @Override
    public List<OtherAdjustmentChargeDTO> convert(
            Collection<OtherAdjustmentCharge> otherAdjustmentCharges) {
        // Null and empty collections both give a new empty list. Null elements still map to null
        // entries.
        if (CollectionUtils.isEmpty(otherAdjustmentCharges)) {
            return new ArrayList<>(0);
        }
        return otherAdjustmentCharges.stream().map(this::convert).collect(Collectors.toList());
    }

    @Override
    public OtherAdjustmentCharge convert(OtherAdjustmentChargeDTO otherAdjustmentChargeDTO) {
        if (otherAdjustmentChargeDTO == null) {
            return null;
        }

        // The DTO's id is not copied, and supportedReason is left unset. Only charge, reason,
        // comment and cnBookId reach the entity.
        OtherAdjustmentCharge otherAdjustmentCharge = new OtherAdjustmentCharge(
                otherAdjustmentChargeDTO.getCharge(), otherAdjustmentChargeDTO.getReason(),
                otherAdjustmentChargeDTO.getComment());

        otherAdjustmentCharge.setCnBookId(otherAdjustmentChargeDTO.getCnBookId());
        return otherAdjustmentCharge;
    }

    @Override
    public OtherAdjustmentCharge add(ConsignmentBook consignmentBook, BigDecimal charge) {
        // Both reason and supportedReason are set to CN_AMOUNT_BALANCE, and the comment is left
        // unset. A null consignmentBook throws. The instance the repository returns from save is
        // what the caller gets.
        OtherAdjustmentCharge otherAdjustmentCharge = new OtherAdjustmentCharge();
        otherAdjustmentCharge.setCnBookId(consignmentBook.getId());
        otherAdjustmentCharge.setReason(OtherAdjustmentChargeReason.CN_AMOUNT_BALANCE);
        otherAdjustmentCharge.setSupportedReason(OtherAdjustmentChargeReason.CN_AMOUNT_BALANCE);
        otherAdjustmentCharge.setCharge(charge);
        return otherAdjustmentChargeRepository.save(otherAdjustmentCharge);
    }
}
