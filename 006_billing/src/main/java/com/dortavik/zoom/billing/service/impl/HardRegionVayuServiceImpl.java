/*
 * Saves, fetches and converts a consignment booking's HardRegionVayuCharge record, using the
 * general PinCodeVasDTO as its DTO type. Single reads use CommonDao's attribute lookup by entity
 * class and feed the converter for DTO reads. Saves and reads over many ids use the repository.
 * Both converters return null for null input and copy the same eight fields, including the
 * applicability flag and an additional charge.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.PinCodeVasDTO;
import com.dortavik.zoom.billing.entity.mysql.HardRegionVayuCharge;
import com.dortavik.zoom.billing.repository.mysql.HardRegionVayuChargeRepository;
import com.dortavik.zoom.billing.service.HardRegionVayuService;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HardRegionVayuServiceImpl implements HardRegionVayuService {

    @Autowired private HardRegionVayuChargeRepository hardRegionVayuChargeRepository;

    @Autowired private CommonDao commonDao;


    @Override
    public HardRegionVayuCharge save(HardRegionVayuCharge hardRegionVayuCharge) {
        return hardRegionVayuChargeRepository.save(hardRegionVayuCharge);
    }

    @Override
    public HardRegionVayuCharge getByCnBookId(Long id) {
        return commonDao.getConsignmentAttribute(id, HardRegionVayuCharge.class);
    }

    @Override
    public PinCodeVasDTO getDtoByCnBookId(Long cnBookId) {
        // If the CommonDao lookup gives null, the converter returns null and the caller receives
        // it unchanged.
        return convert(getByCnBookId(cnBookId));
    }

    @Override
    public List<HardRegionVayuCharge> getByCnBookIdIn(Collection<Long> cnBookIds) {
        // Delegates directly to the repository finder; this batch method is named getByCnBookIdIn,
        // not getByCnotesIn as in the sibling services.
        return hardRegionVayuChargeRepository.findAllByCnBookIdIn(cnBookIds);
    }

    @Override
    public PinCodeVasDTO convert(HardRegionVayuCharge hardRegionVayuCharge) {
        if(hardRegionVayuCharge == null)
            return null;
        PinCodeVasDTO pinCodeVasDTO = new PinCodeVasDTO();
        pinCodeVasDTO.setCnBookId(hardRegionVayuCharge.getCnBookId());
        pinCodeVasDTO.setChargeBasis(hardRegionVayuCharge.getChargeBasis());
        // The applicability flag is copied as is, with no check that the charge is applicable
        // before the amounts are copied.
        pinCodeVasDTO.setIsApplicable(hardRegionVayuCharge.getIsApplicable());
        pinCodeVasDTO.setChargePerUnit(hardRegionVayuCharge.getChargePerUnit());
        pinCodeVasDTO.setMinimumCharge(hardRegionVayuCharge.getMinimumCharge());
        pinCodeVasDTO.setMaximumCharge(hardRegionVayuCharge.getMaximumCharge());
        pinCodeVasDTO.setTotal(hardRegionVayuCharge.getTotal());
        // The entity's singular getAdditionalCharge maps to the DTO's plural setAdditionalCharges.
        // Renaming either accessor means updating both converters.
        pinCodeVasDTO.setAdditionalCharges(hardRegionVayuCharge.getAdditionalCharge());
        return pinCodeVasDTO;
    }

    @Override
    public HardRegionVayuCharge convert(PinCodeVasDTO hardRegionVayuChargeDTO) {
        if(hardRegionVayuChargeDTO == null)
            return null;
        // The field order differs from the forward converter, but each of the eight DTO fields is
        // copied into the new entity.
        HardRegionVayuCharge hardRegionVayuCharge = new HardRegionVayuCharge();
        hardRegionVayuCharge.setTotal(hardRegionVayuChargeDTO.getTotal());
        hardRegionVayuCharge.setCnBookId(hardRegionVayuChargeDTO.getCnBookId());
        hardRegionVayuCharge.setChargeBasis(hardRegionVayuChargeDTO.getChargeBasis());
        hardRegionVayuCharge.setChargePerUnit(hardRegionVayuChargeDTO.getChargePerUnit());
        hardRegionVayuCharge.setIsApplicable(hardRegionVayuChargeDTO.getIsApplicable());
        hardRegionVayuCharge.setMinimumCharge(hardRegionVayuChargeDTO.getMinimumCharge());
        hardRegionVayuCharge.setMaximumCharge(hardRegionVayuChargeDTO.getMaximumCharge());
        hardRegionVayuCharge.setAdditionalCharge(hardRegionVayuChargeDTO.getAdditionalCharges());
        hardRegionVayuCharge.setCnBookId(hardRegionVayuChargeDTO.getCnBookId());
        return hardRegionVayuCharge;
    }
}
