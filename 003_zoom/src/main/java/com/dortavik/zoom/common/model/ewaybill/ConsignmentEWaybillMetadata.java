/*
 * JPA entity for consignment_ewaybill_metadata. It holds one large text value keyed by a
 * ConsignmentEWaybill id, stored as a plain Long column rather than a mapped association.
 * @Auditable names the same table as its audit table.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.pojo.AbstractEntity;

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

@Entity
@Table(name = "consignment_ewaybill_metadata")
@Auditable(auditTableName = "consignment_ewaybill_metadata")
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ConsignmentEWaybillMetadata extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "consignment_ewaybill_id")
	private Long consignmentEWaybillId;

	/**
	 * The MEDIUMTEXT column definition only takes effect when the schema is generated from this
	 * mapping; it allows much larger text than a default varchar column.
	 */
	@Column(name = "metadata", columnDefinition = "MEDIUMTEXT")
	private String metadata;

}
