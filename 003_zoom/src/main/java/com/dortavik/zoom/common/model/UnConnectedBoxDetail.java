/*
 * JPA entity for the unconnected_box_detail table, with one row per box record. Client, origin and
 * destination are each stored twice, as a numeric id and as a text value, next to barcode, invoice
 * and remark strings. It extends AbstractCreateDeleteEntity. Lombok generates the accessors,
 * equals, hashCode, toString, a builder, and no-argument and all-argument constructors.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The builder goes through the all-argument constructor, so it can set only the fields declared in
 * this class, not those inherited from the superclass.
 */
@Entity
@Table(name = "unconnected_box_detail")
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UnConnectedBoxDetail extends AbstractCreateDeleteEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until the entity is inserted, because the IDENTITY strategy lets the database
     * assign the value on insert.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "deps_id")
    private Long depsId;

    @Column(name = "client_id")
    private Long clientId;

    @Column(name = "client")
    private String client;

    @Column(name = "origin_id")
    private Long originId;

    @Column(name = "origin")
    private String origin;

    @Column(name = "destination_id")
    private Long destinationId;

    @Column(name = "destination")
    private String destination;

    /**
     * The Java field is cNote but the column is cnote; criteria queries must use the field name.
     */
    @Column(name = "cnote")
    private String cNote;

    @Column(name = "barcode_digit")
    private String barcodeDigit;

    @Column(name = "client_barcode")
    private String clientBarcode;

    @Column(name = "selected_barcode")
    private String selectedBarcode;

    @Column(name = "invoice")
    private String invoice;

    @Column(name = "remarks")
    private String remarks;
}
