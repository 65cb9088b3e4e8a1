/*
 * Spring Data repository for DocumentsTemplate rows, looked up by name.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.DocumentsTemplate;

import org.springframework.data.repository.CrudRepository;

public interface DocumentsTemplateRepository extends CrudRepository<DocumentsTemplate, Long> {
    /**
     * Returns null when no template has this name.
     */
    DocumentsTemplate findByName(String name);
}
