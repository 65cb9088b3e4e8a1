/*
 * JPA entity on table consignment_priority_reason that records a PriorityReasonType reason and
 * free-text remarks against a consignment id. It is Serializable and, unlike
 * ConsignmentPriorityMapping, carries no Auditable annotation.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PriorityReasonType;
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
@Table(name = "consignment_priority_reason")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class ConsignmentPriorityReason extends AbstractEntity implements Serializable {
	
	/**
	 * Fixed serialization version, so serialized instances still read back after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "consignment_id")
	private Long consignmentId;
	
	/**
	 * Stored by enum constant name, so renaming a PriorityReasonType constant stops existing rows
	 * from mapping.
	 */
	@Column(name = "reason")
	@Enumerated(EnumType.STRING)
	private PriorityReasonType reason;
	
	@Column(name = "remarks")
	private String remarks;
}
