/*
 * Maps an fn_document_history row that records a status and a location against an fn_document id.
 * fnDocumentId is a plain Long column, not a JPA relationship, so the mapping does not check that
 * the referenced FnDocument exists. Loading a history row never loads the document.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.FNDocumentStatus;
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
 * The persistent class for the fn_document_history database table.
 * 
 */
@Entity
@Table(name = "fn_document_history")
public class FnDocumentHistory extends AbstractEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert, so it is null until flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "fn_document_id")
    private Long fnDocumentId;

    @Column(name = "location_id")
    private Long locationId;

    /**
     * Stored as the FNDocumentStatus constant name, so constants must not be renamed while rows
     * use them.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private FNDocumentStatus status;

    public void setId(Long id) {
        this.id = id;
    }

    public void setFnDocumentId(Long fnDocumentId) {
        this.fnDocumentId = fnDocumentId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setStatus(FNDocumentStatus status) {
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public Long getFnDocumentId() {
        return fnDocumentId;
    }

    public Long getLocationId() {
        return locationId;
    }

    public FNDocumentStatus getStatus() {
        return status;
    }
}
