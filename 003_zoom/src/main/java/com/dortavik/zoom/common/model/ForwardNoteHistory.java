/*
 * Maps rows of forward_note_history to ForwardNoteHistory entities, each holding a forward note
 * id, an AWB number and a status. forwardNoteId is a plain Long column rather than a JPA
 * association, so nothing loads or cascades to ForwardNote. status is stored as the enum
 * constant's name.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ForwardNoteStatus;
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

@Entity
@Table(name = "forward_note_history")
@Setter
@Getter
public class ForwardNoteHistory extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "forward_note_id")
    private Long forwardNoteId;

    @Column(name = "awb_number")
    private String awbNumber;

    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private ForwardNoteStatus status;
}
