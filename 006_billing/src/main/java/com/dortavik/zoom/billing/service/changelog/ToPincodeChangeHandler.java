/*
 * Recalculates a stored consignment's billing after its destination pincode changes and returns
 * the result as a change log. At startup the handler registers itself with the registry for the
 * TO_PINCODE category. On handle it rebuilds a consignment from the stored booking, puts in the
 * new destination fields, saves it again through the booking service and compares the old and new
 * billing components. The returned ChangeLogDTO holds the difference for each component, one
 * property entry for the pincode and the summed delta.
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

import java.util.List;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("toPincodeChangeHandler")
@Slf4j
public class ToPincodeChangeHandler implements ChangeLogHandler {

    @Autowired private ChangeLogHandlerRegistry changeLogHandlerRegistry;
    @Autowired
    private ConsignmentBookService consignmentBookService;
    @Autowired private ApplicationContext applicationContext;
    @Autowired private ConverterService converterService;
    @Autowired private ChangeLogService changeLogService;

    @PostConstruct
    public void init() {
        // Fetches the bean from the context instead of passing this, so the registry keeps the
        // container-managed instance, and that instance is what applies the @Transactional on
        // handle.
        changeLogHandlerRegistry.registerHandler(FieldCategory.TO_PINCODE, (ChangeLogHandler) applicationContext.getBean("toPincodeChangeHandler"));
    }

    @Override
    @Transactional
    public ChangeLogDTO handle(ConsignmentDTO consignmentDTO, FieldCategory fieldCategory) {

        ConsignmentBookDTO existingCNBookDTO = consignmentBookService.getDTOByCnote(consignmentDTO.getCnote());
        ConsignmentDTO consignmentToRecalculate = converterService.cnBookDTOToCnDTO(existingCNBookDTO);

        // Read before the overwrite below; reading it afterwards would log and record the new
        // pincode as the old one.
        String originalToPincode = consignmentToRecalculate.getToPincode();

        consignmentToRecalculate.setToPincode(consignmentDTO.getToPincode());
        // Branch code, PC code and ODA bucket are copied straight from the request along with the
        // pincode, so a null in the request replaces the stored value. Every other field keeps
        // what the stored booking had.
        consignmentToRecalculate.setToBranchCode(consignmentDTO.getToBranchCode());
        consignmentToRecalculate.setToPcCode(consignmentDTO.getToPcCode());
        consignmentToRecalculate.setOdaChargeBucket(consignmentDTO.getOdaChargeBucket());

        log.info("Handling to pincode change for cnBookId : {}, pincode changed from {} to {}",
                existingCNBookDTO.getId(), originalToPincode, consignmentDTO.getToPincode());

        // The contract code comes from the stored booking, not from the request. The saved result
        // is then converted back and compared against existingCNBookDTO, which was read before
        // this save.
        ConsignmentBook recalculatedCNBook = consignmentBookService.preProcessAndSave(consignmentToRecalculate,
                existingCNBookDTO.getContractCode());

        //fetch difference in amounts, pack into a change log for each changed component
        List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogs =
                consignmentBookService.getBillingComponentChanges(existingCNBookDTO, consignmentBookService.convert(recalculatedCNBook, null));

        List<ChangeLogDTO.PropertyChangeLog> propertyChangeLogs = Lists.newArrayList(ChangeLogDTO.PropertyChangeLog
                .builder()
                .fieldCategory(FieldCategory.TO_PINCODE)
                .oldValue(originalToPincode)
                .newValue(consignmentDTO.getToPincode())
                .build());


        return ChangeLogDTO.builder()
                .consignmentBookId(existingCNBookDTO.getId())
                .billingComponentChangeLogs(billingComponentChangeLogs)
                .propertyChangeLogs(propertyChangeLogs)
                .totalChange(changeLogService.getDeltaForChanges(billingComponentChangeLogs))
                .build();
    }
}
