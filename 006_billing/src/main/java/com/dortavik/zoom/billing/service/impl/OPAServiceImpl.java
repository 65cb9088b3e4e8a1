/*
 * Stores and reads OPA records through the repository and maps them to and from OpaDTO. A lookup
 * by a single cnBookId returns only the active record. The collection lookup passes the ids
 * straight to the repository with no active filter. getDtoByCnBookId feeds the active lookup into
 * the entity-to-DTO mapping, so when no active record exists it yields an empty DTO rather than
 * null.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.OpaDTO;
import com.dortavik.zoom.billing.entity.mysql.OPA;
import com.dortavik.zoom.billing.repository.mysql.OPARepository;
import com.dortavik.zoom.billing.service.OPAService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OPAServiceImpl implements OPAService {

    private static final Logger log = LoggerFactory.getLogger(OPAServiceImpl.class);

    @Autowired
    private OPARepository opaRepository;

    @Override
    public OPA save(OPA opa) {
        // A null entity comes back as null without any repository call.
        if (opa == null) {
            return null;
        }
        return opaRepository.save(opa);
    }

    @Override
    public OPA getByCnBookId(Long id) {
        return opaRepository.findByCnBookIdAndIsActiveIsTrue(id);
    }

    @Override
    public OpaDTO getDtoByCnBookId(Long cnBookId) {
        return convert(getByCnBookId(cnBookId));
    }

    @Override
    public List<OPA> getByCnotesIn(Collection<Long> cnBookIds) {
        return opaRepository.findAllByCnBookIdIn(cnBookIds);
    }

    /**
     * Converts OPA into its DTO equivalent.
     *
     * @param opa the object to be converted
     * @return the DTO
     */
    @Override
    public OpaDTO convert(OPA opa) {

        // Null input maps to a new empty DTO, not null, so callers of getDtoByCnBookId always get
        // an object, with its fields unset when no active record was found.
        if (opa == null) {
            return new OpaDTO();
        }

        // The builder covers the pincode, category and slab fields. cnBookId and the remaining
        // charge fields are filled in afterwards through setters.
        OpaDTO opaDTO = OpaDTO.builder()
                .pickupPincode(opa.getPickupPincode())
                .exceptionalPincodes(opa.getExceptionalPincodes())
                .category(opa.getCategory())
                .chargeBucket(opa.getChargeBucket())
                .slabFrom(opa.getSlabFrom())
                .slabTo(opa.getSlabTo())
                .build();

        opaDTO.setCnBookId(opa.getCnBookId());
        opaDTO.setChargeBasis(opa.getChargeBasis());
        opaDTO.setChargePerUnit(opa.getChargePerUnit());
        opaDTO.setCalculatedCharge(opa.getCalculatedCharge());
        opaDTO.setMinimumCharge(opa.getMinimumCharge());
        opaDTO.setMaximumCharge(opa.getMaximumCharge());
        opaDTO.setTotal(opa.getTotal());

        return opaDTO;
    }

    /**
     * Converts the DTO {@link OpaDTO} into OPA.
     *
     * @param opaDTO the object to be converted
     * @return the converted object
     */
    @Override
    public OPA convert(OpaDTO opaDTO) {
        // Unlike the entity-to-DTO direction, a null DTO maps to null here.
        if (opaDTO == null) {
            return null;
        }

        // Each field is copied one to one. Neither an id nor an active flag is taken from the DTO.
        OPA opa = OPA.builder()
                .chargeBasis(opaDTO.getChargeBasis())
                .pickupPincode(opaDTO.getPickupPincode())
                .exceptionalPincodes(opaDTO.getExceptionalPincodes())
                .category(opaDTO.getCategory())
                .chargeBucket(opaDTO.getChargeBucket())
                .slabFrom(opaDTO.getSlabFrom())
                .slabTo(opaDTO.getSlabTo())
                .chargePerUnit(opaDTO.getChargePerUnit())
                .calculatedCharge(opaDTO.getCalculatedCharge())
                .minimumCharge(opaDTO.getMinimumCharge())
                .maximumCharge(opaDTO.getMaximumCharge())
                .build();

        // cnBookId and total are not builder arguments, so they are set after build.
        opa.setCnBookId(opaDTO.getCnBookId());
        opa.setTotal(opaDTO.getTotal());

        return opa;
    }
}
