/*
 * JPA entity on table consignment_priority_mapping that stores one priority per consignment id,
 * plus an active flag. Auditable names the audit table, and Lombok supplies the builder, both
 * constructors and the accessors.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.ConsignmentPriority;
import com.dortavik.zoom.common.pojo.AbstractEntity;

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
@Table(name = "consignment_priority_mapping")
@Auditable(auditTableName = "consignment_priority_mapping")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class ConsignmentPriorityMapping extends AbstractEntity {
	
	/**
	 * IDENTITY lets the database assign the key on insert, so id stays null until the row is
	 * flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "consignment_id")
	private Long consignmentId;
	
	/**
	 * Stored by enum constant name, so renaming a ConsignmentPriority constant stops existing rows
	 * from mapping.
	 */
	@Column(name = "priority", nullable = false)
	@Enumerated(EnumType.STRING)
	private ConsignmentPriority consignmentPriority;
	
	/**
	 * Boxed Boolean, so rows can hold null here as well as true or false.
	 */
	@Column(name = "is_active")
	private Boolean isActive;
}
