/*
 * Reads, saves and converts appointment-delivery charge records attached to a consignment book
 * entry. Single records come through the shared CommonDao lookup by consignment book id, while
 * batches and saves go through the MySQL repository. The two convert methods map between entity
 * and DTO, so the DTO getter is a lookup followed by a conversion. testLock stands apart from the
 * rest: it declares a set of distributed locks and then sleeps.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.AppointmentDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
import com.dortavik.zoom.billing.repository.mysql.AppointmentDeliveryRepository;
import com.dortavik.zoom.billing.service.AppointmentDeliveryService;

import java.util.Collection;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class AppointmentDeliveryServiceImpl implements AppointmentDeliveryService {

    @Autowired
    private AppointmentDeliveryRepository appointmentDeliveryRepository;

    @Autowired
    private CommonDao commonDao;

    @Override
    public AppointmentDelivery save(final AppointmentDelivery appointmentDelivery) {
        return appointmentDeliveryRepository.save(appointmentDelivery);
    }

    @Override
    public AppointmentDelivery getByCnBookId(final Long cnBookId) {
        // Uses the generic consignment-attribute lookup rather than the repository, passing
        // AppointmentDelivery.class as the attribute type.
        return commonDao.getConsignmentAttribute(cnBookId, AppointmentDelivery.class);
    }

    @Override
    public AppointmentDeliveryDTO getDtoByCnBookId(final Long cnBookId) {
        // A missing record passes null into convert, which returns null, so callers get null
        // rather than an exception.
        return convert(getByCnBookId(cnBookId));
    }

    @Override
    public List<AppointmentDelivery> getByCnotesIn(Collection<Long> cnBookIds) {
        return appointmentDeliveryRepository.findAllByCnBookIdIn(cnBookIds);
    }

    @Override
    @Locks({
            @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"),
            @Lock(ns = LockNamespace.FAILED_CONSIGNMENT_BOOK, key = "#{#args[0]}"),
            @Lock(ns = LockNamespace.FAILED_CONSIGNMENT_BOOK, key = "TEST"),
            @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-2"),
            @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-3"),
            @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-1"),
            @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-1"),
    })
    public void testLock(String consignmentBookCode) {
        try {
            // The 30-second sleep keeps the method running for that long under its lock
            // annotations.
            Thread.sleep(30000);
        } catch (Exception e) {
            log.warn("Error : {}", e);
            // Catching InterruptedException clears the thread's interrupt flag, so the flag is set
            // again here; otherwise callers further up would not see the interrupt.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public AppointmentDeliveryDTO convert(AppointmentDelivery appointmentDelivery) {
        // Both convert methods return null for null input and carry the same ten fields in each
        // direction. The two timestamps and the fulfilled flag go through the constructor, and the
        // rest go through setters.
        if (appointmentDelivery == null) {
            return null;
        }
        AppointmentDeliveryDTO appointmentDeliveryDTO = new AppointmentDeliveryDTO(
                appointmentDelivery.getAppointmentTimestamp(),
                appointmentDelivery.getDeliveryTimestamp(),
                appointmentDelivery.getAppointmentDeliveryFulfilled()
        );
        appointmentDeliveryDTO.setCnBookId(appointmentDelivery.getCnBookId());
        appointmentDeliveryDTO.setChargeBasis(appointmentDelivery.getChargeBasis());
        appointmentDeliveryDTO.setChargePerUnit(appointmentDelivery.getChargePerUnit());
        appointmentDeliveryDTO.setCalculatedCharge(appointmentDelivery.getCalculatedCharge());
        appointmentDeliveryDTO.setMinimumCharge(appointmentDelivery.getMinimumCharge());
        appointmentDeliveryDTO.setMaximumCharge(appointmentDelivery.getMaximumCharge());
        appointmentDeliveryDTO.setTotal(appointmentDelivery.getTotal());
        return appointmentDeliveryDTO;
    }

    @Override
    public AppointmentDelivery convert(AppointmentDeliveryDTO appointmentDeliveryDTO) {
        if (appointmentDeliveryDTO == null) {
            return null;
        }
        // The constructor order differs from the DTO's: charge basis comes first, then the two
        // timestamps, the fulfilled flag and the four charge amounts. Total and cnBookId are set
        // afterwards.
        AppointmentDelivery appointmentDelivery = new AppointmentDelivery(
                appointmentDeliveryDTO.getChargeBasis(),
                appointmentDeliveryDTO.getAppointmentTimestamp(),
                appointmentDeliveryDTO.getDeliveryTimestamp(),
                appointmentDeliveryDTO.getAppointmentDeliveryFulfilled(),
                appointmentDeliveryDTO.getChargePerUnit(),
                appointmentDeliveryDTO.getCalculatedCharge(),
                appointmentDeliveryDTO.getMinimumCharge(),
                appointmentDeliveryDTO.getMaximumCharge()
        );
        appointmentDelivery.setTotal(appointmentDeliveryDTO.getTotal());
        appointmentDelivery.setCnBookId(appointmentDeliveryDTO.getCnBookId());
        return appointmentDelivery;
    }
}
