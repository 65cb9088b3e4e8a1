/*
 * Saves, fetches and converts a consignment booking's handling charges. These combine a base slab
 * charge, an Odc-prefixed charge and a value-prefixed charge, each with its own basis, rate,
 * bounds and calculated amount, plus a handling total per part. Single lookups use CommonDao's
 * generic attribute lookup by entity class, while saves and lookups over many booking ids use the
 * repository. There are two DTO reads: the plain one only converts the entity, and the FovDTO one
 * also copies the customer invoice number and value from the FovDTO onto the result.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.FovDTO;
import com.dortavik.zoom.billing.dto.HandlingChargesDTO;
import com.dortavik.zoom.billing.entity.mysql.HandlingCharges;
import com.dortavik.zoom.billing.repository.mysql.HandlingChargesRepository;
import com.dortavik.zoom.billing.service.HandlingChargesService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HandlingChargesServiceImpl implements HandlingChargesService{

    private static final Logger log = LoggerFactory.getLogger(HandlingChargesServiceImpl.class);

    @Autowired private HandlingChargesRepository handlingChargesRepository;
    @Autowired private CommonDao commonDao;

    @Override
    public HandlingCharges save(HandlingCharges handlingCharges) {
        return handlingChargesRepository.save(handlingCharges);
    }

    @Override
    public HandlingCharges getByCnBookId(Long id) {
        return commonDao.getConsignmentAttribute(id, HandlingCharges.class);
    }

    @Override
    public HandlingChargesDTO getDtoByCnBookId(Long cnBookId) {
        // If CommonDao returns null for the id, the null passes straight through the converter to
        // the caller.
        return convert(getByCnBookId(cnBookId));
    }

    @Override
    public HandlingChargesDTO getDtoByCnBookId(Long cnBookId, FovDTO fovDTO) {
        // Uses the same lookup as the one-argument form, then adds the invoice fields from fovDTO
        // to the converted DTO. fovDTO is not read at all when no handling charges exist.
        return convert(getByCnBookId(cnBookId), fovDTO);
    }

    /**
     * A null handlingCharges gives null, as in the single-argument converter. fovDTO must be
     * non-null, or the next setter throws NullPointerException.
     */
    private HandlingChargesDTO convert(HandlingCharges handlingCharges, FovDTO fovDTO) {
        HandlingChargesDTO handlingChargesDTO = convert(handlingCharges);
        if(handlingChargesDTO == null)
            return null;
        // The entity converter never sets the customer invoice fields, so fovDTO is their only
        // source. The fields already copied from the entity are left unchanged.
        handlingChargesDTO.setCustomerInvoiceNumber(fovDTO.getCustomerInvoiceNumber());
        handlingChargesDTO.setCustomerInvoiceValue(fovDTO.getCustomerInvoiceValue());
        return handlingChargesDTO;
    }

    @Override
    public List<HandlingCharges> getByCnotesIn(Collection<Long> cnBookIds) {
        // Delegates straight to the repository finder, so ordering and the result for an empty id
        // collection follow that finder.
        return handlingChargesRepository.findAllByCnBookIdIn(cnBookIds);
    }

    @Override
    public HandlingChargesDTO convert(HandlingCharges handlingCharges) {
        // Null in gives null out. The FOV overload depends on this and passes the null result on.
        if(handlingCharges == null)
            return null;
        // Fields are copied in three groups (base, Odc-prefixed and value-prefixed), followed by
        // the three per-part handling totals. A field added to the entity must be added here and
        // in the reverse converter, or it is lost in a round trip.
        HandlingChargesDTO handlingChargesDTO = new HandlingChargesDTO();
        handlingChargesDTO.setCnBookId(handlingCharges.getCnBookId());
        handlingChargesDTO.setChargeBasis(handlingCharges.getChargeBasis());
        handlingChargesDTO.setWeightType(handlingCharges.getWeightType());
        handlingChargesDTO.setChargePerUnit(handlingCharges.getChargePerUnit());
        handlingChargesDTO.setSlabFrom(handlingCharges.getSlabFrom());
        handlingChargesDTO.setSlabTo(handlingCharges.getSlabTo());
        handlingChargesDTO.setCalculatedCharge(handlingCharges.getCalculatedCharge());
        handlingChargesDTO.setMinimumCharge(handlingCharges.getMinimumCharge());
        handlingChargesDTO.setMaximumCharge(handlingCharges.getMaximumCharge());
        handlingChargesDTO.setTotal(handlingCharges.getTotal());
        // The Odc group keeps its own basis, rate, actual weight, box count, bounds and calculated
        // amount, separate from the base slab fields above.
        handlingChargesDTO.setOdcChargeBasis(handlingCharges.getOdcChargeBasis());
        handlingChargesDTO.setOdcChargePerUnit(handlingCharges.getOdcChargePerUnit());
        handlingChargesDTO.setOdcActualWeight(handlingCharges.getOdcActualWeight());
        handlingChargesDTO.setOdcBoxes(handlingCharges.getOdcBoxes());
        handlingChargesDTO.setOdcMinimumCharge(handlingCharges.getOdcMinimumCharge());
        handlingChargesDTO.setOdcMaximumCharge(handlingCharges.getOdcMaximumCharge());
        handlingChargesDTO.setOdcCalculatedCharge(handlingCharges.getOdcCalculatedCharge());
        // Besides its bounds and calculated amount, the value group carries a percentage of
        // invoice and a cutoff, which the other groups lack.
        handlingChargesDTO.setValueChargeBasis(handlingCharges.getValueChargeBasis());
        handlingChargesDTO.setValueChargePercentageInvoice(handlingCharges
                .getValueChargePercentageInvoice());
        handlingChargesDTO.setValueChargeCutoff(handlingCharges.getValueChargeCutoff());
        handlingChargesDTO.setValueMinimumCharge(handlingCharges.getValueMinimumCharge());
        handlingChargesDTO.setValueMaximumCharge(handlingCharges.getValueMaximumCharge());
        handlingChargesDTO.setValueCalculatedCharge(handlingCharges.getValueCalculatedCharge());
        handlingChargesDTO.setValueHandlingCharge(handlingCharges.getValueHandlingCharge());
        handlingChargesDTO.setWeightHandlingCharge(handlingCharges.getWeightHandlingCharge());
        handlingChargesDTO.setOdcHandlingCharge(handlingCharges.getOdcHandlingCharge());
        return handlingChargesDTO;
    }

    @Override
    public HandlingCharges convert(HandlingChargesDTO handlingChargesDTO) {
        // Null gives null, as in the forward converter. The customer invoice fields added on the
        // FovDTO path are not read here.
        if(handlingChargesDTO == null)
            return null;
        // A new entity is built with the no-argument constructor, and the same fields are copied
        // one-to-one in the same order as the forward converter.
        HandlingCharges handlingCharges = new HandlingCharges();
        handlingCharges.setCnBookId(handlingChargesDTO.getCnBookId());
        handlingCharges.setChargeBasis(handlingChargesDTO.getChargeBasis());
        handlingCharges.setWeightType(handlingChargesDTO.getWeightType());
        handlingCharges.setChargePerUnit(handlingChargesDTO.getChargePerUnit());
        handlingCharges.setSlabFrom(handlingChargesDTO.getSlabFrom());
        handlingCharges.setSlabTo(handlingChargesDTO.getSlabTo());
        handlingCharges.setCalculatedCharge(handlingChargesDTO.getCalculatedCharge());
        handlingCharges.setMinimumCharge(handlingChargesDTO.getMinimumCharge());
        handlingCharges.setMaximumCharge(handlingChargesDTO.getMaximumCharge());
        handlingCharges.setTotal(handlingChargesDTO.getTotal());
        handlingCharges.setOdcChargeBasis(handlingChargesDTO.getOdcChargeBasis());
        handlingCharges.setOdcChargePerUnit(handlingChargesDTO.getOdcChargePerUnit());
        handlingCharges.setOdcActualWeight(handlingChargesDTO.getOdcActualWeight());
        handlingCharges.setOdcBoxes(handlingChargesDTO.getOdcBoxes());
        handlingCharges.setOdcMinimumCharge(handlingChargesDTO.getOdcMinimumCharge());
        handlingCharges.setOdcMaximumCharge(handlingChargesDTO.getOdcMaximumCharge());
        handlingCharges.setOdcCalculatedCharge(handlingChargesDTO.getOdcCalculatedCharge());
        handlingCharges.setValueChargeBasis(handlingChargesDTO.getValueChargeBasis());
        handlingCharges.setValueChargePercentageInvoice(handlingChargesDTO
                .getValueChargePercentageInvoice());
        handlingCharges.setValueChargeCutoff(handlingChargesDTO.getValueChargeCutoff());
        handlingCharges.setValueMinimumCharge(handlingChargesDTO.getValueMinimumCharge());
        handlingCharges.setValueMaximumCharge(handlingChargesDTO.getValueMaximumCharge());
        handlingCharges.setValueCalculatedCharge(handlingChargesDTO.getValueCalculatedCharge());
        handlingCharges.setValueHandlingCharge(handlingChargesDTO.getValueHandlingCharge());
        handlingCharges.setWeightHandlingCharge(handlingChargesDTO.getWeightHandlingCharge());
        handlingCharges.setOdcHandlingCharge(handlingChargesDTO.getOdcHandlingCharge());
        return handlingCharges;
    }
}
