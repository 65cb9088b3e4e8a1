/*
 * JPA entity for rows of deps_queue, each holding a submitted JSON payload, its creation status, a
 * task id, a consignment note and a count. The entity name is a fully qualified string, so JPQL
 * queries must use that string rather than DepsQueue.
 */
package com.dortavik.zoom.common.model.instock;

import com.fasterxml.jackson.databind.JsonNode;
import com.dortavik.zoom.common.converter.DepsJsonConverter;
import com.dortavik.zoom.common.enums.DepsCreationStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Convert;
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
import lombok.ToString;

@Table(name = "deps_queue")
@Entity(name = "com.dortavik.zoom.common.model.DepsQueue")
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DepsQueue extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by the database identity column on insert and null until the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Mapped between the column and a Jackson tree by DepsJsonConverter.
	 */
	@Column(name = "submit_json")
	@Convert(converter = DepsJsonConverter.class)
	private JsonNode submitJson;

	/**
	 * Stored as the constant's name text.
	 */
	@Column(name = "deps_creation_status")
	@Enumerated(EnumType.STRING)
	private DepsCreationStatus depsCreationStatus;

	@Column(name = "task_id")
	private Long taskId;

	@Column(name = "cnote")
	private String cnote;

	/**
	 * Starts at 0 whether built by constructor or builder, since an unset int builder field is
	 * also 0.
	 */
	@Column(name = "number_of_deps")
	private int numDeps = 0;

}
