/*
 * Saves, fetches and converts a consignment booking's hard-copy POD charge, a small record of
 * booking id, charge basis, rate per unit and total. Single lookups go through CommonDao by entity
 * class, while saves and lookups over many ids go through the repository. Both converters return
 * null for null input.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.HardCopyPodDTO;
import com.dortavik.zoom.billing.entity.mysql.HardCopyPod;
import com.dortavik.zoom.billing.repository.mysql.HardCopyPodRepository;
import com.dortavik.zoom.billing.service.HardCopyPodService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HardCopyPodServiceImpl implements HardCopyPodService {

    private static final Logger log = LoggerFactory.getLogger(HardCopyPodServiceImpl.class);

    @Autowired private HardCopyPodRepository hardCopyPodRepository;
    @Autowired private CommonDao commonDao;

    @Override
    public HardCopyPod save(HardCopyPod hardCopyPod) {
        return hardCopyPodRepository.save(hardCopyPod);
    }

    @Override
    public HardCopyPod getByCnBookId(Long id) {
        return commonDao.getConsignmentAttribute(id, HardCopyPod.class);
    }

    @Override
    public HardCopyPodDTO getDtoByCnBookId(Long cnBookId) {
        // A null from the CommonDao lookup reaches the caller as null, because the converter
        // passes it through.
        return convert(getByCnBookId(cnBookId));
    }

    @Override
    public List<HardCopyPod> getByCnotesIn(Collection<Long> cnBookIds) {
        return hardCopyPodRepository.findAllByCnBookIdIn(cnBookIds);
    }

    @Override
    public HardCopyPodDTO convert(HardCopyPod hardCopyPod) {
        if(hardCopyPod == null)
            return null;
        // The DTO receives exactly the four fields the reverse converter reads back, so a round
        // trip keeps them all.
        HardCopyPodDTO hardCopyPodDTO = new HardCopyPodDTO();
        hardCopyPodDTO.setCnBookId(hardCopyPod.getCnBookId());
        hardCopyPodDTO.setChargeBasis(hardCopyPod.getChargeBasis());
        hardCopyPodDTO.setChargePerUnit(hardCopyPod.getChargePerUnit());
        hardCopyPodDTO.setTotal(hardCopyPod.getTotal());
        return hardCopyPodDTO;
    }

    @Override
    public HardCopyPod convert(HardCopyPodDTO hardCopyPodDTO) {
        if(hardCopyPodDTO == null)
            return null;
        // Only basis and per-unit rate go through the positional constructor. Total and booking id
        // are set afterwards, so the entity ends up with all four DTO fields.
        HardCopyPod hardCopyPod = new HardCopyPod(hardCopyPodDTO.getChargeBasis(), hardCopyPodDTO
                .getChargePerUnit());
        hardCopyPod.setTotal(hardCopyPodDTO.getTotal());
        hardCopyPod.setCnBookId(hardCopyPodDTO.getCnBookId());
        return hardCopyPod;
    }
}
