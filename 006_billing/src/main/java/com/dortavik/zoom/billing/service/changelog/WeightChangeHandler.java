/*
 * Recalculates a stored consignment's billing after its actual weight changes and returns the
 * result as a change log. The handler registers itself for the WEIGHT category when the bean is
 * initialised. handle rebuilds a consignment from the stored booking, replaces only the actual
 * weight and saves it again with the stored contract code. It then compares the billing components
 * from before and after the save and returns an entry for each component, one weight property
 * entry and their total delta.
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

@Service("weightChangeHandler")
public class WeightChangeHandler implements ChangeLogHandler {

    @Autowired private ChangeLogHandlerRegistry changeLogHandlerRegistry;
    @Autowired private ConsignmentBookService consignmentBookService;
    @Autowired private ApplicationContext applicationContext;
    @Autowired private ConverterService converterService;
    @Autowired private ChangeLogService changeLogService;

    @PostConstruct
    public void init() {
        // Registers the container-managed bean rather than this, so the @Transactional on handle
        // takes effect when the registry calls the handler.
        changeLogHandlerRegistry.registerHandler(FieldCategory.WEIGHT, (ChangeLogHandler) applicationContext.getBean("weightChangeHandler"));
    }

    @Override
    @Transactional
    public ChangeLogDTO handle(ConsignmentDTO consignmentDTO, FieldCategory fieldCategory) {

        ConsignmentBookDTO existingCNBookDTO = consignmentBookService.getDTOByCnote(consignmentDTO.getCnote());
        ConsignmentDTO consignmentToRecalculate = converterService.cnBookDTOToCnDTO(existingCNBookDTO);
        // Kept before the overwrite so the property log can show both the old and the new weight.
        BigDecimal originalActualWeight = consignmentToRecalculate.getActualWeight();

        // Only the actual weight is taken from the request; everything else comes from the stored
        // booking.
        consignmentToRecalculate.setActualWeight(consignmentDTO.getActualWeight());

        // Recalculates and persists the booking under the contract code already stored on it. The
        // earlier DTO is then compared against the saved result.
        ConsignmentBook recalculatedCNBook = consignmentBookService.preProcessAndSave(consignmentToRecalculate,
                existingCNBookDTO.getContractCode());

        //fetch difference in amounts, pack into a change log for each changed component
        List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogs =
                consignmentBookService.getBillingComponentChanges(existingCNBookDTO, consignmentBookService.convert(recalculatedCNBook, null));

        // Calling toString on a null stored or requested actual weight throws
        // NullPointerException. The exception leaves handle unchecked, so by Spring's default rule
        // the save above is rolled back.
        List<ChangeLogDTO.PropertyChangeLog> propertyChangeLogs = Lists.newArrayList(ChangeLogDTO.PropertyChangeLog
                .builder()
                .fieldCategory(FieldCategory.WEIGHT)
                .oldValue(originalActualWeight.toString())
                .newValue(consignmentDTO.getActualWeight().toString())
                .build());

        return ChangeLogDTO.builder()
                .consignmentBookId(existingCNBookDTO.getId())
                .billingComponentChangeLogs(billingComponentChangeLogs)
                .propertyChangeLogs(propertyChangeLogs)
                .totalChange(changeLogService.getDeltaForChanges(billingComponentChangeLogs))
                .build();
    }
}
