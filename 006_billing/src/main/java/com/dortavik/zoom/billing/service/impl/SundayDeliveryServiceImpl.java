/*
 * Stores and reads Sunday-delivery charge records for consignments, and converts them between the
 * entity and its DTO. Saves and bulk reads go through SundayDeliveryRepository. The single read by
 * consignment id goes through the shared CommonDao, which is given the entity class. The two
 * convert methods map the same set of fields but spread them differently between constructor
 * arguments and setters. Both return null for null input, so a missing record passes through
 * getDtoByCnBookId as null.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.SundayDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.SundayDelivery;
import com.dortavik.zoom.billing.repository.mysql.SundayDeliveryRepository;
import com.dortavik.zoom.billing.service.SundayDeliveryService;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SundayDeliveryServiceImpl implements SundayDeliveryService {

    private static final Logger log = LoggerFactory
            .getLogger(SundayDeliveryServiceImpl.class);

    @Autowired
    private SundayDeliveryRepository sundayDeliveryRepository;
    @Autowired
    private CommonDao commonDao;

    @Override
    public SundayDelivery save(SundayDelivery sundayDelivery) {
        return sundayDeliveryRepository.save(sundayDelivery);
    }

    /**
     * Unlike the bulk read below, this goes through CommonDao's generic per-class attribute
     * lookup, not the repository.
     */
    @Override
    public SundayDelivery getByCnBookId(Long id) {
        return commonDao.getConsignmentAttribute(id, SundayDelivery.class);
    }

    /**
     * Composes the lookup with convert; a null result from the lookup becomes a null DTO.
     */
    @Override
    public SundayDeliveryDTO getDtoByCnBookId(Long cnBookId) {
        return convert(getByCnBookId(cnBookId));
    }

    /**
     * Returns every record whose cnBookId is in the given collection, with no check for an empty
     * or null collection.
     */
    @Override
    public List<SundayDelivery> getByCnotesIn(Collection<Long> cnBookIds) {
        return sundayDeliveryRepository.findAllByCnBookIdIn(cnBookIds);
    }

    /**
     * Only applicability type, the two timestamps and the two fulfilled flags go through the DTO
     * constructor. The id and all charge fields, including total, are set afterward, so a field
     * added to the entity must be added to one of these two places.
     */
    @Override
    public SundayDeliveryDTO convert(SundayDelivery sundayDelivery) {
        if (sundayDelivery == null) {
            return null;
        }
        SundayDeliveryDTO sundayDeliveryDTO = new SundayDeliveryDTO(
                sundayDelivery.getApplicabilityType(),
                sundayDelivery.getPickupTimestamp(),
                sundayDelivery.getDeliveryTimestamp(),
                sundayDelivery.getSundayPickupFulfilled(),
                sundayDelivery.getSundayDeliveryFulfilled());
        sundayDeliveryDTO.setCnBookId(sundayDelivery.getCnBookId());
        sundayDeliveryDTO.setChargeBasis(sundayDelivery.getChargeBasis());
        sundayDeliveryDTO.setChargePerUnit(sundayDelivery.getChargePerUnit());
        sundayDeliveryDTO.setCalculatedCharge(sundayDelivery.getCalculatedCharge());
        sundayDeliveryDTO.setMinimumCharge(sundayDelivery.getMinimumCharge());
        sundayDeliveryDTO.setMaximumCharge(sundayDelivery.getMaximumCharge());
        sundayDeliveryDTO.setTotal(sundayDelivery.getTotal());

        return sundayDeliveryDTO;
    }

    /**
     * The entity constructor takes the charge fields as well as the schedule fields, in a
     * different order from the DTO constructor. Total and cnBookId are set after construction.
     * Arguments are positional, so swapping two of the same type would compile silently.
     */
    @Override
    public SundayDelivery convert(SundayDeliveryDTO sundayDeliveryDTO) {
        if (sundayDeliveryDTO == null) {
            return null;
        }
        SundayDelivery sundayDelivery = new SundayDelivery(
                sundayDeliveryDTO.getChargeBasis(),
                sundayDeliveryDTO.getApplicabilityType(),
                sundayDeliveryDTO.getPickupTimestamp(),
                sundayDeliveryDTO.getDeliveryTimestamp(),
                sundayDeliveryDTO.getSundayPickupFulfilled(),
                sundayDeliveryDTO.getSundayDeliveryFulfilled(),
                sundayDeliveryDTO.getChargePerUnit(),
                sundayDeliveryDTO.getCalculatedCharge(),
                sundayDeliveryDTO.getMinimumCharge(),
                sundayDeliveryDTO.getMaximumCharge());
        sundayDelivery.setTotal(sundayDeliveryDTO.getTotal());
        sundayDelivery.setCnBookId(sundayDeliveryDTO.getCnBookId());
        return sundayDelivery;
    }
}
