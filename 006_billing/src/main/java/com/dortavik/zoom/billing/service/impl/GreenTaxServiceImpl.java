/*
 * Saves, fetches and converts the green-tax charge attached to a consignment booking. Single
 * lookups use CommonDao's generic attribute lookup by entity class. Saves and lookups over many
 * booking ids use the repository. getDtoByCnBookId chains the single lookup into the entity-to-DTO
 * converter, and both converters map null to null.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.GreenTaxDTO;
import com.dortavik.zoom.billing.entity.mysql.GreenTax;
import com.dortavik.zoom.billing.repository.mysql.GreenTaxRepository;
import com.dortavik.zoom.billing.service.GreenTaxService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GreenTaxServiceImpl implements GreenTaxService {

    private static final Logger log = LoggerFactory.getLogger(GreenTaxServiceImpl.class);

    @Autowired private GreenTaxRepository greenTaxRepository;
    @Autowired private CommonDao commonDao;

    @Override
    public GreenTax save(GreenTax greenTax) {
        return greenTaxRepository.save(greenTax);
    }

    @Override
    public GreenTax getByCnBookId(Long id) {
        return commonDao.getConsignmentAttribute(id, GreenTax.class);
    }

    @Override
    public GreenTaxDTO getDtoByCnBookId(Long cnBookId) {
        // If the CommonDao lookup yields null, this returns null, because the converter passes
        // null through.
        return convert(getByCnBookId(cnBookId));
    }

    @Override
    public List<GreenTax> getByCnotesIn(Collection<Long> cnBookIds) {
        return greenTaxRepository.findAllByCnBookIdIn(cnBookIds);
    }

    @Override
    public GreenTaxDTO convert(GreenTax greenTax) {
        if(greenTax == null)
            return null;
        // Applicability and the three city fields go through the DTO constructor together with the
        // entity's getAdditionalCharge. Booking id, basis, rate, bounds, calculated charge and
        // total are set afterwards.
        GreenTaxDTO greenTaxDTO = new GreenTaxDTO(greenTax.getApplicabilityType(), greenTax
                .getApplicableCity(), greenTax.getPickupCity(), greenTax.getDeliveryCity(),
                greenTax.getAdditionalCharge());
        greenTaxDTO.setCnBookId(greenTax.getCnBookId());
        greenTaxDTO.setChargeBasis(greenTax.getChargeBasis());
        greenTaxDTO.setChargePerUnit(greenTax.getChargePerUnit());
        greenTaxDTO.setCalculatedCharge(greenTax.getCalculatedCharge());
        greenTaxDTO.setMinimumCharge(greenTax.getMinimumCharge());
        greenTaxDTO.setMaximumCharge(greenTax.getMaximumCharge());
        greenTaxDTO.setTotal(greenTax.getTotal());
        return greenTaxDTO;
    }

    @Override
    public GreenTax convert(GreenTaxDTO greenTaxDTO) {
        if(greenTaxDTO == null)
            return null;
        // Constructor arguments are positional, so this order of basis, applicability, cities and
        // amounts must match the GreenTax constructor. Total and booking id are not constructor
        // arguments and are set separately.
        GreenTax greenTax = new GreenTax(greenTaxDTO.getChargeBasis(), greenTaxDTO.getApplicabilityType(), greenTaxDTO
                .getApplicableCity(),
                greenTaxDTO.getPickupCity(), greenTaxDTO.getDeliveryCity(), greenTaxDTO.getChargePerUnit(),
                greenTaxDTO.getCalculatedCharge(), greenTaxDTO.getMinimumCharge(), greenTaxDTO.getMaximumCharge(),
                greenTaxDTO.getAdditionalCharges());
        greenTax.setTotal(greenTaxDTO.getTotal());
        greenTax.setCnBookId(greenTaxDTO.getCnBookId());
        return greenTax;
    }
}
