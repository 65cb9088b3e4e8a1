/*
 * JPA entity recording one change of a consignment from an old to a new CPB category, with the
 * user, location, client and action involved. Records are ordered by consignment id, then by the
 * inherited createdAt, then by action id. equals and hashCode use the same three keys, so they
 * agree with that ordering.
 */
package com.dortavik.zoom.common.model.continuum;

import com.dortavik.zoom.common.enums.CPBCategory;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Entity(name = "cc_processed_data")
public class CCProcessedData extends AbstractEntity implements Serializable, Comparable<CCProcessedData> {

    private static final long serialVersionUID = 1L;

    /**
     * The database identity column assigns this on insert, so it stays null until the record is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "consignment_id")
    private Long consignmentId;

    @Column(name = "location_id")
    private Long locationId;

    @Column(name = "user_id")
    private Long userId;

    @Column(name = "client_id")
    private Long clientId;

    /**
     * Stored as the enum constant's name, so renaming a CPBCategory constant breaks reading
     * existing rows.
     */
    @Column(name = "old_cpb_category")
    @Enumerated(EnumType.STRING)
    private CPBCategory oldCpbCategory;

    @Column(name = "new_cpb_category")
    @Enumerated(EnumType.STRING)
    private CPBCategory newCpbCategory;

    @Column(name = "change_type")
    private String changeType;

    @Column(name = "action_id")
    private Long actionId;

    // Orders by consignment, then by creation time, then by action.
    @Override
    public int compareTo(CCProcessedData d) {
        // consignmentId, createdAt and actionId must be non-null once their step is reached.
        // Comparing millis means two timestamps at the same instant tie and fall through to
        // actionId.
        if (!Objects.equals(d.consignmentId, this.consignmentId)) return this.consignmentId.compareTo(d.consignmentId);
        else if (this.createdAt.getMillis() != d.createdAt.getMillis()) return this.createdAt.compareTo(d.createdAt);
        else return this.actionId.compareTo(d.actionId);
    }

    @Override
    public boolean equals(Object obj){
        // Records with the same consignment, creation instant and action are equal even when id or
        // the categories differ.
        return (obj instanceof CCProcessedData) && (this.compareTo((CCProcessedData) obj) == 0);
    }

    @Override
    public int hashCode(){
        // Concatenates the same three keys' strings before hashing, so records equal under
        // compareTo should share a hash.
        return (this.consignmentId.toString() + this.createdAt.toString() + this.actionId.toString()).hashCode();
    }
}
