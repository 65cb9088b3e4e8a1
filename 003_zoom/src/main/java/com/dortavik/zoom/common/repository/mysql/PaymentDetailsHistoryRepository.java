/*
 * Spring Data repository giving CRUD access to PaymentDetailsHistory rows by Long id, plus one
 * native MySQL report query. The query joins each history row to its payment details and
 * consignment, and returns rows as raw column arrays rather than entities.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.PaymentDetailsHistory;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface PaymentDetailsHistoryRepository
        extends CrudRepository<PaymentDetailsHistory, Long> {

    /**
     * Only the earliest active COLLECTED history row of each payment_details_id survives. The
     * correlated subquery looks for an active COLLECTED row with a smaller id for the same payment
     * details, and that subquery ignores the time window. Example: a payment with COLLECTED rows 5
     * and 9 yields only row 5, and yields nothing if row 5 falls outside the window. Both time
     * bounds are strict. The PD.active=1 test drops history rows without a matching payment. Each
     * array holds ten columns, in select order from cnote to consigneeName.
     */
    @Query(
            nativeQuery = true,
            value =
                    " select"
                            + "   C.cnote as cnote,"
                            + "  C.created_by_id as createdBy,"
                            + "  (select TPM.partner_id from transportation_partner_mapping TPM "
                            + " where TPM.transportation_id=C.drs_id and TPM.transportation_type='DRS' "
                            + "and TPM.partner_id is not null and TPM.partner_type='BUSINESS_PARTNER') as bpId,"
                            + "  C.created_at as createdAt,"
                            + "  C.delivery_date_time as deliveredAt,"
                            + "  PD.actual_payable_amount as payableAmount,"
                            + "  PDH.created_at as paidAt,"
                            + "  PD.payment_mode as paymentMode,"
                            + "  C.consignor_name as consignorName,"
                            + "  C.consignee_name as consigneeName"
                            + " from payment_details_history PDH "
                            + "  left outer join payment_details PD on PD.id=PDH.payment_details_id "
                            + "left outer join consignment C on PDH.consignment_id=C.id "
                            + " where PDH.created_at > ?1 "
                            + " and PDH.created_at <?2 "
                            + " and PDH.cashbook_consignment_status='COLLECTED' "
                            + " and PDH.active=1 and PD.active=1 and ( "
                            + "\tselect id from  "
                            + "\tpayment_details_history PDH2 where  "
                            + "\tPDH2.payment_details_id= PDH.payment_details_id  "
                            + "\tand PDH2.cashbook_consignment_status='COLLECTED'  "
                            + "\tand PDH2.id < PDH.id  "
                            + "\tand PDH2.active=1 limit 1 "
                            + " ) "
                            + " is null")
    List<Object[]> pendingAmountTillTimeForCnList(Long startTime, Long endTime);
}
