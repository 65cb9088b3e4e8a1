/*
 * JPA entity for the entity_box_type_mapping table. Each row ties a box type id to an entity,
 * which is identified by a BoxEntityType together with a string value, and carries an active flag.
 * Lombok generates the getters and setters.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.BoxEntityType;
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

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@Entity
@Table(name = "entity_box_type_mapping")
public class EntityBoxTypeMapping extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	
	/**
	 * The column stores the enum constant's name, so renaming a BoxEntityType constant stops
	 * existing rows from loading.
	 */
	@Enumerated(EnumType.STRING)
    @Column(name = "box_entity_type")
	private BoxEntityType boxEntityType;
	
	@Column(name = "box_entity_value")
	private String boxEntityValue;
	
	@Column(name = "box_type_id")
	private Long boxTypeId;
	
	/**
	 * New objects built in Java start active. Rows loaded from the table take the stored column
	 * value instead, including null.
	 */
	@Column(name = "is_active")
	private Boolean isActive = true;
	
}
