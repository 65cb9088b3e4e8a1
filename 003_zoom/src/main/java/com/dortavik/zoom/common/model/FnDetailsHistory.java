/*
 * Maps an fn_details_history row holding a content id, content type, fn id and a document status.
 * Unlike FnDetails, it has no is_active column and no @Where filter, so loads and queries return
 * every stored row. None of its fields carry @UpdatesHistory.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.FNDocumentStatus;
import com.dortavik.zoom.common.enums.FileTypes;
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

/**
 * The persistent class for the fn_details_history database table.
 * 
 */
@Entity
@Table(name = "fn_details_history")
public class FnDetailsHistory extends AbstractEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert, so it stays null on a new instance until flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "content_id")
    private Long contentId;

    /**
     * Enum values in this column and in content_type are written as their constant names. Renaming
     * an FNDocumentStatus or FileTypes constant therefore breaks reading of rows already stored.
     */
    @Column(name = "document_status")
    @Enumerated(EnumType.STRING)
    private FNDocumentStatus documentStatus;

    @Column(name = "fn_id")
    private Long fnId;

    @Column(name = "content_type")
    @Enumerated(EnumType.STRING)
    private FileTypes contentType;

    public void setId(Long id) {
        this.id = id;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setDocumentStatus(FNDocumentStatus documentStatus) {
        this.documentStatus = documentStatus;
    }

    public void setFnId(Long fnId) {
        this.fnId = fnId;
    }

    public void setContentType(FileTypes contentType) {
        this.contentType = contentType;
    }

    public Long getId() {
        return id;
    }

    public Long getContentId() {
        return contentId;
    }

    public FNDocumentStatus getDocumentStatus() {
        return documentStatus;
    }

    public Long getFnId() {
        return fnId;
    }

    public FileTypes getContentType() {
        return contentType;
    }
}
