/*
 * Spring Data repository for ewaybill expiry tickets; the lookup by ticket id returns null when
 * absent and throws when several rows match.
 */
package com.dortavik.zoom.common.repository.mysql.ewaybill;

import com.dortavik.zoom.common.model.ewaybill.ConsignmentEWaybillExpiryTicket;

import org.springframework.data.repository.CrudRepository;

public interface ConsignmentEWaybillExpiryTicketRepository extends CrudRepository<ConsignmentEWaybillExpiryTicket, Long> {

  ConsignmentEWaybillExpiryTicket findByTicketId(Long ticketId);
}
