/*
 * Records a DEPS reopening by linking the earlier id to the id of its replacement, with free-text
 * comments. It extends AbstractCreateDeleteEntity rather than AbstractEntity. Lombok supplies
 * accessors, a builder, both constructors and toString.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "deps_reopen_ticket_record")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class DEPSReopenTicketRecord extends AbstractCreateDeleteEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Because the field name starts with a lowercase d, Lombok generates getDEPSId and setDEPSId;
	 * the builder method keeps the field name dEPSId.
	 */
	@Column(name = "deps_id")
	private Long dEPSId;

	@Column(name = "new_deps_id")
	private Long newDEPSId;

	@Column(name = "comments")
	private String comments;
}
