/*
 * Applies or removes exclusions on a consignment book's value-added service charges and adjusts
 * the book's total charges by the amount each charge reports. Both public entry points take a
 * CONSIGNMENT_BOOK lock keyed by the DTO's cnote, run in a transaction and share handleExclusion.
 * handleExclusion loads the book, snapshots it as a DTO before any change, adds each excluded
 * VAS's difference to totalCharges and clamps a negative total to zero. For books that were
 * billed, it then logs the changes between the snapshot and a DTO reloaded by cnote.
 */
package com.dortavik.zoom.billing.service.impl;

import static java.math.BigDecimal.ZERO;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.vasexclusion.ConsignmentVasExclusionDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.VasExclusionRepositoryManagerService;
import com.dortavik.zoom.billing.service.VasExclusionService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;

import java.math.BigDecimal;
import java.util.List;

import javax.transaction.Transactional;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class VasExclusionServiceImpl implements VasExclusionService {

	private static final Logger LOGGER = LoggerFactory.getLogger(VasExclusionServiceImpl.class);

	private final ChangeLogService changeLogService;
	private final ConsignmentBookService consignmentBookService;
	private final VasExclusionRepositoryManagerService vasExclusionRepositoryManagerService;

	@Override
	public List<String> getExclusionApplicableVas() {
		return vasExclusionRepositoryManagerService.getApplicableVasList();
	}

	/**
	 * The lock key is the same cnote expression used by removeExclusion, so an apply and a remove
	 * on one consignment share a lock.
	 */
	@Locks({@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}")})
	@Transactional
	@Override
	public void applyExclusion(ConsignmentVasExclusionDTO consignmentVasExclusionDTO) {
		handleExclusion(consignmentVasExclusionDTO, true);
	}

	@Locks({@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnote}")})
	@Transactional
	@Override
	public void removeExclusion(ConsignmentVasExclusionDTO consignmentVasExclusionDTO) {
		handleExclusion(consignmentVasExclusionDTO, false);
	}

	private void handleExclusion(ConsignmentVasExclusionDTO consignmentVasExclusionDTO, boolean isApplyExclusion) {
		ConsignmentBook consignmentBook = consignmentBookService.getByCnote(consignmentVasExclusionDTO.getCnote(), false);
		// Converted before any charge is touched, so it serves as the "before" image for the
		// change log and supplies the book id used in the VAS lookups.
		ConsignmentBookDTO originalDTO = consignmentBookService.convert(consignmentBook, null);

		// Each excluded VAS name is resolved to its charge record for this book, and the signed
		// difference it returns is added. For example, a difference of -120 on a total of 500
		// gives 380.
		consignmentVasExclusionDTO.getExcludedVas().forEach(excludedVas -> {
			ValueAddedServiceCharge charge = vasExclusionRepositoryManagerService
					.getVas(excludedVas, originalDTO.getId());

			BigDecimal difference = (isApplyExclusion ? charge.applyExclusion() : charge.removeExclusion());
			consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().add(difference));
		});

		// reset the totalCharges to 0 if (totalCharges < 0)
		if (consignmentBook.getTotalCharges().compareTo(ZERO) < 0) {
			// The clamp runs only after all differences are summed, so a dip below zero part-way
			// is not clamped. For example, 100, then -150, then +80 ends at 30.
			consignmentBook.setTotalCharges(ZERO);
		}

		// add logs
		if (CnBookStatus.BILLED.name().equals(originalDTO.getCnBookStatus())) {
			// The BILLED check reads the status from the snapshot, that is, the status before this
			// call. The updated DTO is reloaded by cnote and diffed against that snapshot.
			ConsignmentBookDTO updatedDTO = consignmentBookService.getDTOByCnote(consignmentVasExclusionDTO.getCnote());
			changeLogService.createLogs(originalDTO, updatedDTO);
		}
    }
}
