/*
 * Reads, writes and converts Dacc records, the per-consignment charge rows keyed by cnBookId,
 * through DaccRepository and a generic CommonDao attribute lookup. The two convert methods map the
 * same nine fields between the Dacc entity and DaccDTO. Single lookups return an empty DTO instead
 * of null, and batch lookups are wrapped in Optional.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.DaccDTO;
import com.dortavik.zoom.billing.entity.mysql.Dacc;
import com.dortavik.zoom.billing.repository.mysql.DaccRepository;
import com.dortavik.zoom.billing.service.DaccService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class DaccServiceImpl implements DaccService {

    @Autowired
    private DaccRepository daccRepository;

    @Autowired
    private CommonDao commonDao;

    @Override
    public void save(Dacc dacc) {
        daccRepository.save(dacc);
    }

    @Override
    public Dacc getByCnBookId(Long id) {
        // Looks up the Dacc through the shared CommonDao consignment-attribute lookup, not through
        // DaccRepository.
        return commonDao.getConsignmentAttribute(id, Dacc.class);
    }

    @Override
    public DaccDTO getDtoByCnBookId(Long cnBookId){
        // Never returns null: a missing record becomes a DTO built from an empty Dacc, so every
        // field is unset.
        return convert(Optional.ofNullable(getByCnBookId(cnBookId)).orElseGet(Dacc::new));
    }

    @Override
    public Optional<List<Dacc>> getByCnBookIdIn(Collection<Long> cnBookIds) {
        return Optional.ofNullable(daccRepository.findAllByCnBookIdIn(cnBookIds));
    }

    /**
     * Input List can contain null values
     * @param cnBookIds consignment book ids, nulls are skipped
     * @return Optional of the matching DaccDTO list
     */
    @Override
    public Optional<List<DaccDTO>> fetchCnBookIdAndDoc(Collection<Long> cnBookIds) {
        // An empty input, or one whose ids are all null, returns an empty list without calling the
        // repository.
        if(CollectionUtils.isEmpty(cnBookIds)){
            return Optional.of(Collections.emptyList());
        }

        List<Long> nonNullCnBookIds = cnBookIds.stream().filter(Objects::nonNull).collect(Collectors.toList());

        if(CollectionUtils.isEmpty(nonNullCnBookIds)){
            return Optional.of(Collections.emptyList());
        }

        return Optional.ofNullable(daccRepository.fetchCnBookIdAndDaccDocAvailableByCnBookId(nonNullCnBookIds));
    }

    @Override
    public DaccDTO convert(Dacc dacc) {
        DaccDTO daccDTO = new DaccDTO();

        if(dacc == null){
            return daccDTO;
        }

        daccDTO.setCnBookId(dacc.getCnBookId());
        daccDTO.setChargeBasis(dacc.getChargeBasis());
        daccDTO.setDaccApplicable(dacc.getDaccApplicable());
        daccDTO.setDaccDocAvailable(dacc.getDaccDocAvailable());
        daccDTO.setChargePerUnit(dacc.getChargePerUnit());
        daccDTO.setCalculatedCharge(dacc.getCalculatedCharge());
        daccDTO.setMinimumCharge(dacc.getMinimumCharge());
        daccDTO.setMaximumCharge(dacc.getMaximumCharge());
        daccDTO.setTotal(dacc.getTotal());

        return daccDTO;
    }

    @Override
    public Dacc convert(DaccDTO daccDTO) {
        Dacc dacc = new Dacc();
        dacc.setCnBookId(daccDTO.getCnBookId());
        dacc.setChargeBasis(daccDTO.getChargeBasis());
        dacc.setDaccApplicable(daccDTO.getDaccApplicable());
        dacc.setDaccDocAvailable(daccDTO.getDaccDocAvailable());
        dacc.setChargePerUnit(daccDTO.getChargePerUnit());
        dacc.setCalculatedCharge(daccDTO.getCalculatedCharge());
        dacc.setMinimumCharge(daccDTO.getMinimumCharge());
        dacc.setMaximumCharge(daccDTO.getMaximumCharge());
        dacc.setTotal(daccDTO.getTotal());
        return dacc;
    }

    @Override
    public Dacc updateDaccDocAvailable(Long cnBookId, Boolean daccDocAvailable) {
        Dacc dacc = daccRepository.findByCnBookIdAndIsActiveIsTrue(cnBookId);
        if(dacc == null)
            return null;
        dacc.setDaccDocAvailable(daccDocAvailable);
        dacc = daccRepository.saveAndFlush(dacc);
        return dacc;
    }

}
