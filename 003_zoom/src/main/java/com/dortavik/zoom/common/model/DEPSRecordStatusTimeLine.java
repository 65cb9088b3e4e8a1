/*
 * JPA entity mapped to deps_record_status_timeline, where each row pairs a DEPS record id with a
 * DEPSStatus. Creation and deletion fields come from AbstractCreateDeleteEntity, and Lombok
 * supplies the accessors, constructors and a builder.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DEPSStatus;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;

import java.io.Serializable;

import javax.persistence.Column;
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

@Entity
@Table(name = "deps_record_status_timeline")
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class DEPSRecordStatusTimeLine extends AbstractCreateDeleteEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id on insert, so it stays null on a new instance until that
     * instance is persisted.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Column(name = "deps_id")
    private Long depsId;
    /**
     * The status is stored by constant name, so renaming a DEPSStatus constant breaks reads of
     * existing rows, while reordering the constants does not.
     */
    @Column(name = "deps_status")
    @Enumerated(EnumType.STRING)
    private DEPSStatus depsStatus;

}
