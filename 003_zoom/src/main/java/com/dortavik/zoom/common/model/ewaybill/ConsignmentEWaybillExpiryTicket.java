/*
 * JPA entity for consignment_ewaybill_expiry_ticket. It links a ConsignmentEWaybill row, by its
 * id, to a ticket id, with a TicketStatus and an active flag. The link is a plain Long column
 * rather than a mapped association, so loading one entity never fetches the other.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.enums.TicketStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "consignment_ewaybill_expiry_ticket")
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentEWaybillExpiryTicket extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "consignment_ewaybill_id")
	private Long consignmentEWaybillId;

	@Column(name = "ticket_id")
	private Long ticketId;

	/**
	 * Stored by TicketStatus constant name, so renaming a constant stops existing rows from
	 * loading.
	 */
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	private TicketStatus status;

	@Column(name = "is_active")
	private Boolean isActive;

}
