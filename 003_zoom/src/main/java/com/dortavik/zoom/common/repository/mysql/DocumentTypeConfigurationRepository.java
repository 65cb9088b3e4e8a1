/*
 * Spring Data JPA repository for DocumentTypeConfiguration, read by entity type and document type.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.EntityType;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.model.DocumentTypeConfiguration;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DocumentTypeConfigurationRepository
        extends JpaRepository<DocumentTypeConfiguration, Long> {

    /**
     * Returns null when the pair has no row; more than one matching row makes Spring Data throw.
     */
    DocumentTypeConfiguration findByEntityTypeAndDocumentType(EntityType entityType, FileTypes fileType);
}
