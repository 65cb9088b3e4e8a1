/*
 * Maps one fn_details row, which ties a piece of content (contentId with its contentType) to an
 * fn_id. Hibernate's @Where clause adds is_active=1 to every load and query of this entity. A row
 * whose isActive is set to false and flushed therefore drops out of later reads while staying in
 * the table.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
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

import org.hibernate.annotations.Where;

/**
 * The persistent class for the fn_details database table.
 * 
 */
@Entity
@Where(clause = "is_active=1")
@Table(name = "fn_details")
public class FnDetails extends AbstractEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY lets the database assign the key on insert, so getId returns null on a new instance
     * until it is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "content_id")
    @UpdatesHistory
    private Long contentId;

    @Column(name = "fn_id")
    @UpdatesHistory
    private Long fnId;

    /**
     * Stored as the enum constant's name, so renaming a FileTypes constant stops it matching rows
     * already saved.
     */
    @Column(name = "content_type")
    @Enumerated(EnumType.STRING)
    private FileTypes contentType;

    @Column(name = "is_active")
    private Boolean isActive = true;

    public void setId(Long id) {
        this.id = id;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setFnId(Long fnId) {
        this.fnId = fnId;
    }

    public void setContentType(FileTypes contentType) {
        this.contentType = contentType;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Long getId() {
        return id;
    }

    public Long getContentId() {
        return contentId;
    }

    public Long getFnId() {
        return fnId;
    }

    public FileTypes getContentType() {
        return contentType;
    }

    public Boolean getIsActive() {
        return isActive;
    }
}
