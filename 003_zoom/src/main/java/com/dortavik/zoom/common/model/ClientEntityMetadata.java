/*
 * Stores a map of extra key-to-string settings for one entity of a client, identified by client
 * id, entity id and entity type, together with an operational status. Inserts use a custom
 * statement that, when the new row clashes with an existing unique key, overwrites only status and
 * metadata, so saving an already stored combination updates those two columns. The created and
 * updated columns in that statement are not declared here and come from AbstractEntity. The audit
 * annotation names the table that changes are audited into.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.ClientEntityMetadataKeyJsonConverter;
import com.dortavik.zoom.common.enums.ClientEntityMetadataKey;
import com.dortavik.zoom.common.enums.ClientEntityType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Map;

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

import org.hibernate.annotations.SQLInsert;

/**
 * Entity to store additional meta data for a client entity
 */

@Entity
@Table(name = "client_entity_metadata")
@Auditable(auditTableName = "client_entity_metadata")
@SQLInsert(sql = "INSERT INTO client_entity_metadata (created_at, created_by_id, last_updated_at, last_updated_by_id, " +
		"client_id, entity_id, entity_type, metadata, status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?) ON DUPLICATE KEY " +
		"UPDATE status = VALUES(status), metadata = VALUES(metadata)")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ClientEntityMetadata extends AbstractEntity implements Serializable {

	@Getter
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Entity id, entity type and client id are insert-only: JPA updates leave them unchanged, and
	 * the duplicate-key branch of the insert does not touch them either.
	 */
	@Column(name = "entity_id", updatable = false)
	private Long entityId;

	@Column(name = "entity_type", updatable = false)
	@Enumerated(EnumType.STRING)
	private ClientEntityType entityType;

	@Column(name = "client_id", updatable = false)
	private Long clientId;

	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	private OperationalStatus status;

	/**
	 * The whole map goes into the single metadata column through the JSON converter. On a
	 * duplicate insert, the stored map is replaced as a whole, not merged key by key.
	 */
	@Convert(converter = ClientEntityMetadataKeyJsonConverter.class)
	@Column(name = "metadata")
	private Map<ClientEntityMetadataKey, String> metadata;

}
