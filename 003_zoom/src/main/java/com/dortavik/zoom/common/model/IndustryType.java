/*
 * JPA entity for table industry_type, with a type name, a content types string and a cubic-feet
 * (CFT) value per row.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@Entity
@Table(name = "industry_type")
public class IndustryType extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "type")
    private String type;

    /**
     * All content types are held in one string column; any splitting is left to the code that
     * reads it.
     */
    @Column(name = "content_types")
    private String contentTypes;

    /**
     * Being a Double, the value may be null when the column is null.
     */
    @Column(name = "cft_value")
    private Double cftValue;
}
