/*
 * Stores, reads and converts basic-freight records keyed by consignment booking id. A single
 * lookup goes through the shared CommonDao, while batch lookups and saves go through
 * BasicFreightRepository. The two convert overloads map between the entity and BasicFreightDTO,
 * and the DTO-returning lookups are built on them.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligation;
import com.dortavik.zoom.billing.repository.mysql.BasicFreightRepository;
import com.dortavik.zoom.billing.service.BasicFreightService;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BasicFreightServiceImpl implements BasicFreightService {
    private static final Logger log = LoggerFactory.getLogger(BasicFreightServiceImpl.class);

    @Autowired
    private BasicFreightRepository basicFreightRepository;

    @Autowired
    private CommonDao commonDao;

    @Override
    public BasicFreight save(BasicFreight basicFreight) {
        return basicFreightRepository.save(basicFreight);
    }

    @Override
    public BasicFreight getByCnBookId(Long id) {
        // Single lookups use the generic consignment-attribute lookup with the entity class,
        // whereas the batch methods below query the repository directly.
        return commonDao.getConsignmentAttribute(id, BasicFreight.class);
    }

    @Override
    public BasicFreightDTO getDtoByCnBookId(Long cnBookId) {
        // If the lookup yields null, convert returns null, so a booking with no freight record
        // gives a null DTO rather than an exception.
        return convert(getByCnBookId(cnBookId));
    }

    @Override
    public List<BasicFreightDTO> getDtoByCnBookIdIn(List<Long> cnBookIds) {
        // Each entity is mapped through the entity-to-DTO convert, so the result order follows the
        // repository's result order.
        return basicFreightRepository.findAllByCnBookIdIn(cnBookIds).stream().map(this::convert)
            .collect(Collectors.toList());
    }

    @Override
    public List<BasicFreight> getByCnBookIdIn(Collection<Long> cnBookIds) {
        return basicFreightRepository.findAllByCnBookIdIn(cnBookIds);
    }

    @Override
    public BasicFreightDTO convert(BasicFreight basicFreight) {
        // Null in gives null out, which lets callers pass lookup results straight through.
        if (basicFreight == null) return null;
        // The contract obligation enum travels as its name string. The 16th, 24th and 25th
        // constructor arguments are passed as null because the entity supplies no value for them
        // here.
        return new BasicFreightDTO(
            basicFreight.getCnBookId(),
            basicFreight.getChargeWeightBasis(),
            basicFreight.getActualWeight(),
            basicFreight.getVolume(),
            basicFreight.getBoxes(),
            basicFreight.getCft(),
            basicFreight.getMinimumWeightPerBox(),
            basicFreight.getLightCft(),
            basicFreight.getDenseCft(),
            basicFreight.getCalculatedChargedWeight(),
            basicFreight.getRoundingFactor(),
            basicFreight.getRoundedChargedWeight(),
            basicFreight.getContractObligation() == null ? null : basicFreight.getContractObligation().name(),
            basicFreight.getMinimumChargedWeight(),
            basicFreight.getFinalChargedWeight(),
            null,
            basicFreight.getLaneRate(),
            basicFreight.getLaneDiscount(),
            basicFreight.getLaneCft(),
            basicFreight.getFinalLaneRate(),
            basicFreight.getCalculatedBasicFreight(),
            basicFreight.getMinimumBasicFreight(),
            basicFreight.getTotal(),
            null,
            null
        );
    }

    @Override
    public BasicFreight convert(BasicFreightDTO basicFreightDTO) {
        if (basicFreightDTO == null) return null;
        // The entity constructor takes no booking id, so it is set separately below.
        // ContractObligation.valueOf is case-sensitive and throws IllegalArgumentException for a
        // string that is not an enum constant name, so only strings produced by name() round-trip
        // cleanly.
        BasicFreight basicFreight = new BasicFreight(
            basicFreightDTO.getChargeWeightBasis(),
            basicFreightDTO.getActualWeight(),
            basicFreightDTO.getVolume(),
            basicFreightDTO.getBoxes(),
            basicFreightDTO.getCft(),
            basicFreightDTO.getMinimumWeightPerBox(),
            basicFreightDTO.getLightCft(),
            basicFreightDTO.getDenseCft(),
            basicFreightDTO.getCalculatedChargedWeight(),
            basicFreightDTO.getRoundingFactor(),
            basicFreightDTO.getRoundedChargedWeight(),
            basicFreightDTO.getContractObligation() == null ? null
                : ContractObligation.valueOf(basicFreightDTO.getContractObligation()),
            basicFreightDTO.getMinimumChargedWeight(),
            basicFreightDTO.getFinalChargedWeight(),
            basicFreightDTO.getLaneRate(),
            basicFreightDTO.getLaneDiscount(),
            basicFreightDTO.getLaneCft(),
            basicFreightDTO.getFinalLaneRate(),
            basicFreightDTO.getCalculatedBasicFreight(),
            basicFreightDTO.getMinimumBasicFreight(),
            basicFreightDTO.getTotal()
        );
        // Without this line the entity would carry no link to its consignment booking.
        basicFreight.setCnBookId(basicFreightDTO.getCnBookId());
        return basicFreight;
    }
}
