/*
 * JPA entity for the sequence table, holding an integer count, stored in entity_count, against an
 * entity type and an entity key.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.enums.ZBEntityType;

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

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Entity
@Table(name = "sequence")
@Builder
public class Sequence {

    /**
     * IDENTITY leaves id null until the database assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored as the constant's name, so renaming a ZBEntityType constant breaks rows already
     * saved, while reordering the constants does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "entity_type", nullable = false)
    private ZBEntityType entityType;

    @Column(name = "entity_key", nullable = false)
    private String entityKey;

    @Column(name = "entity_count", nullable = false)
    private Integer count;
}
