/*
 * Recalculates a stored consignment's billing after its volume changes and returns the result as a
 * change log. The handler registers itself for the VOLUME category at startup. handle copies the
 * stored booking into a consignment, replaces only the volume and saves it again with the stored
 * contract code. It then compares the old and new billing components and returns an entry for each
 * component plus a total delta.
 */
package com.dortavik.zoom.billing.service.changelog;

import com.google.common.collect.Lists;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConverterService;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("volumeChangeHandler")
public class VolumeChangeHandler implements ChangeLogHandler {

    @Autowired private ChangeLogHandlerRegistry changeLogHandlerRegistry;
    @Autowired private ConsignmentBookService consignmentBookService;
    @Autowired private ApplicationContext applicationContext;
    @Autowired private ConverterService converterService;
    @Autowired private ChangeLogService changeLogService;

    @PostConstruct
    public void init() {
        // The context lookup gives the registry the container-managed bean, so calls made through
        // the registry run in the transaction declared on handle.
        changeLogHandlerRegistry.registerHandler(FieldCategory.VOLUME, (ChangeLogHandler) applicationContext.getBean("volumeChangeHandler"));
    }

    @Override
    @Transactional
    public ChangeLogDTO handle(ConsignmentDTO consignmentDTO, FieldCategory fieldCategory) {

        ConsignmentBookDTO existingCNBookDTO = consignmentBookService.getDTOByCnote(consignmentDTO.getCnote());
        ConsignmentDTO consignmentToRecalculate = converterService.cnBookDTOToCnDTO(existingCNBookDTO);

        // Read before setVolume so the property log keeps the stored value.
        BigDecimal originalVolume = consignmentToRecalculate.getVolume();

        consignmentToRecalculate.setVolume(consignmentDTO.getVolume());

        // Saving recalculates and persists the booking. existingCNBookDTO, fetched earlier, stays
        // the old side of the comparison that follows.
        ConsignmentBook recalculatedCNBook = consignmentBookService.preProcessAndSave(consignmentToRecalculate,
                existingCNBookDTO.getContractCode());

        //fetch difference in amounts, pack into a change log for each changed component
        List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogs =
                consignmentBookService.getBillingComponentChanges(existingCNBookDTO, consignmentBookService.convert(recalculatedCNBook, null));

        // Calling toString on a null stored or requested volume throws NullPointerException. The
        // exception propagates out of handle, and under Spring's default rule an unchecked
        // exception rolls back the save above.
        List<ChangeLogDTO.PropertyChangeLog> propertyChangeLogs = Lists.newArrayList(ChangeLogDTO.PropertyChangeLog
                .builder()
                .fieldCategory(FieldCategory.VOLUME)
                .oldValue(originalVolume.toString())
                .newValue(consignmentDTO.getVolume().toString())
                .build());

        return ChangeLogDTO.builder()
                .consignmentBookId(existingCNBookDTO.getId())
                .billingComponentChangeLogs(billingComponentChangeLogs)
                .propertyChangeLogs(propertyChangeLogs)
                .totalChange(changeLogService.getDeltaForChanges(billingComponentChangeLogs))
                .build();
    }
}
