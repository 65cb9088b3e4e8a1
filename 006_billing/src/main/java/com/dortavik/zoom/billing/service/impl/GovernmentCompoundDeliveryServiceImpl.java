/*
 * Stores and reads a consignment booking's government-compound delivery charge, and maps it
 * between the shared SpecialDeliveryCharge entity type and the DTO type. Writes and batch reads go
 * through the repository. A single entity read uses CommonDao's generic lookup by entity class,
 * while a DTO read uses the repository's active-only finder. All methods work on the shared
 * SpecialDeliveryService types, so callers reach this class by its qualifier and must pass
 * GovernmentCompoundDelivery instances.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.GovernmentCompoundDeliveryDTO;
import com.dortavik.zoom.billing.dto.SpecialDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.GovernmentCompoundDelivery;
import com.dortavik.zoom.billing.entity.mysql.base.SpecialDeliveryCharge;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.GovernmentCompoundDeliveryRepository;
import com.dortavik.zoom.billing.service.SpecialDeliveryService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * The qualifier name lets an injection point of SpecialDeliveryService choose this implementation
 * by name.
 */
@Service
@Qualifier("governmentCompoundDelivery")
public class GovernmentCompoundDeliveryServiceImpl implements SpecialDeliveryService {

    private static final Logger log =
            LoggerFactory.getLogger(GovernmentCompoundDeliveryServiceImpl.class);

    @Autowired private GovernmentCompoundDeliveryRepository governmentCompoundDeliveryRepository;
    @Autowired private CommonDao commonDao;

    @Override
    public void save(SpecialDeliveryCharge delivery) {
        // A null charge is skipped without error. A non-null charge must be a
        // GovernmentCompoundDelivery, or the cast throws ClassCastException.
        Optional.ofNullable(delivery).ifPresent(charge -> {
            GovernmentCompoundDelivery delivery1 = governmentCompoundDeliveryRepository.save((
                    GovernmentCompoundDelivery) charge);
        });
    }

    @Override
    public SpecialDeliveryCharge getByCnBookId(Long id) {
        // Delegates to CommonDao's generic lookup by entity class, so the result for an unknown id
        // is whatever that lookup gives.
        return commonDao.getConsignmentAttribute(id, GovernmentCompoundDelivery.class);
    }

    @Override
    public SpecialDeliveryDTO getDtoByCnBookId(Long cnBookId, boolean failFast) {
        // With failFast, a missing active record raises ZoomBillingException. Without it, a new
        // empty GovernmentCompoundDelivery is converted instead, so the caller gets a DTO holding
        // only default field values rather than null.
        if(failFast)
            return convert(Optional.ofNullable(governmentCompoundDeliveryRepository
                    .findByCnBookIdAndIsActiveIsTrue(cnBookId)).orElseThrow(() -> new ZoomBillingException("Delivery Charge not "
                    + "found")));
        return convert(Optional.ofNullable(governmentCompoundDeliveryRepository
                .findByCnBookIdAndIsActiveIsTrue
                        (cnBookId)).orElseGet(GovernmentCompoundDelivery::new));
    }

    @Override
    public List<SpecialDeliveryCharge> getByCnotesIn(
            Collection<Long> cnBookIds) {
        // Copying into a new ArrayList lets the repository's element type be widened to
        // SpecialDeliveryCharge in the returned list.
        return new ArrayList<>(governmentCompoundDeliveryRepository
                .findAllByCnBookIdIn(cnBookIds));
    }

    @Override
    public SpecialDeliveryDTO convert(
            SpecialDeliveryCharge delivery) {
        // A null charge yields an empty DTO rather than null, which differs from the converters of
        // the other services here.
        GovernmentCompoundDeliveryDTO governmentCompoundDeliveryDTO = new
                GovernmentCompoundDeliveryDTO();
        if(delivery == null)
            return governmentCompoundDeliveryDTO;
        governmentCompoundDeliveryDTO.setCnBookId(delivery.getCnBookId());
        governmentCompoundDeliveryDTO.setChargeBasis(delivery.getChargeBasis());
        governmentCompoundDeliveryDTO.setIsFulfilled(delivery.getIsFulfilled());
        governmentCompoundDeliveryDTO.setChargePerUnit(delivery.getChargePerUnit());
        governmentCompoundDeliveryDTO.setCalculatedCharge(delivery.getCalculatedCharge());
        governmentCompoundDeliveryDTO.setMinimumCharge(delivery.getMinimumCharge());
        governmentCompoundDeliveryDTO.setMaximumCharge(delivery.getMaximumCharge());
        governmentCompoundDeliveryDTO.setTotal(delivery.getTotal());
        return governmentCompoundDeliveryDTO;
    }

    @Override
    public SpecialDeliveryCharge convert(
            SpecialDeliveryDTO deliveryDTO) {
        // deliveryDTO must be non-null, since its getters are called with no check. The result is
        // a new entity built from the eight shared charge fields.
        GovernmentCompoundDelivery governmentCompoundDelivery = new GovernmentCompoundDelivery();
        governmentCompoundDelivery.setCnBookId(deliveryDTO.getCnBookId());
        governmentCompoundDelivery.setChargeBasis(deliveryDTO.getChargeBasis());
        governmentCompoundDelivery.setIsFulfilled(deliveryDTO.getIsFulfilled());
        governmentCompoundDelivery.setChargePerUnit(deliveryDTO.getChargePerUnit());
        governmentCompoundDelivery.setCalculatedCharge(deliveryDTO.getCalculatedCharge());
        governmentCompoundDelivery.setMinimumCharge(deliveryDTO.getMinimumCharge());
        governmentCompoundDelivery.setMaximumCharge(deliveryDTO.getMaximumCharge());
        governmentCompoundDelivery.setTotal(deliveryDTO.getTotal());
        return governmentCompoundDelivery;
    }
}
