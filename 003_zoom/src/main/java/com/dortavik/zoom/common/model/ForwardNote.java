/*
 * Maps each row of the forward_note table to a ForwardNote entity, and declares three named
 * native-query result mappings that turn projected rows into ForwardNoteLite, FNDocumentCount and
 * FNDEPSCount objects through their constructors. Hibernate's is_active filter hides rows marked
 * inactive from every entity load and every JPQL or criteria query on this class. The mappings
 * take effect only when a native query names them. Lombok supplies all accessors, and ForwardNote_
 * mirrors the persisted fields for criteria queries.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.enums.FnLocationType;
import com.dortavik.zoom.common.enums.ForwardNoteStatus;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Where;

/**
 * Hibernate adds the Where clause to the SQL it generates for this entity, so a row whose
 * is_active is 0 is invisible to finds and queries; hand-written native SQL does not get this
 * filter and must apply it itself.
 */
@Entity
@Where(clause = "is_active=1")
@Table(name = "forward_note")
@Auditable(auditTableName = "forward_note")
@SqlResultSetMappings({
        // ConstructorResult passes the listed columns, in this order, as arguments to a
        // ForwardNoteLite constructor, and Lombok's all-args constructor takes the fields in the
        // order they are declared. Adding, removing or reordering a column here or a field there
        // breaks the match. Each name is the alias the native query must give that column, and the
        // last alias, contentType, fills the fileType field only because of its position. Ids,
        // timestamps and counts are read as BigInteger so they match the constructor's BigInteger
        // parameters.
        @SqlResultSetMapping(
                name = "ForwardNoteLiteMapping",
                classes = @ConstructorResult(
                        targetClass = com.dortavik.zoom.common.model.ForwardNoteLite.class,
                        columns = {
                                @ColumnResult(name = "id", type = java.math.BigInteger.class),
                                @ColumnResult(name = "barcode", type = String.class),
                                @ColumnResult(name = "awbNumber", type = String.class),
                                @ColumnResult(name = "provider", type = String.class),
                                @ColumnResult(name = "status", type = String.class),
                                @ColumnResult(name = "fromLocationId", type = java.math.BigInteger.class),
                                @ColumnResult(name = "fromLocationCode", type = String.class),
                                @ColumnResult(name = "fromLocationName", type = String.class),
                                @ColumnResult(name = "toLocationId", type = java.math.BigInteger.class),
                                @ColumnResult(name = "toLocationType", type = String.class),
                                @ColumnResult(name = "toLocationCode", type = String.class),
                                @ColumnResult(name = "toLocationName", type = String.class),
                                @ColumnResult(name = "createdByName", type = String.class),
                                @ColumnResult(name = "createdByNumber", type = String.class),
                                @ColumnResult(name = "client", type = String.class),
                                @ColumnResult(name = "createdAt", type = java.math.BigInteger.class),
                                @ColumnResult(name = "lastUpdatedAt", type = java.math.BigInteger.class),
                                @ColumnResult(name = "podCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "codCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "podBackCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "daccCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "shortageCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "excessCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "contentType", type = String.class)
                        }
                )
        ),
        @SqlResultSetMapping(
                name = "FNDocumentCountMapping",
                classes = @ConstructorResult(
                        targetClass = com.dortavik.zoom.common.model.FNDocumentCount.class,
                        columns = {
                                @ColumnResult(name = "id", type = java.math.BigInteger.class),
                                @ColumnResult(name = "podCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "codCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "podBackCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "daccCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "fnCount", type = java.math.BigInteger.class)
                        }
                )
        ),
        @SqlResultSetMapping(
                name = "FNDEPSCountMapping",
                classes = @ConstructorResult(
                        targetClass = com.dortavik.zoom.common.model.FNDEPSCount.class,
                        columns = {
                                @ColumnResult(name = "id", type = java.math.BigInteger.class),
                                @ColumnResult(name = "shortageCount", type = java.math.BigInteger.class),
                                @ColumnResult(name = "excessCount", type = java.math.BigInteger.class)
                        }
                )
        )
})
@Setter
@Getter
public class ForwardNote extends AbstractVersionedEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // IDENTITY lets the database assign the key on insert, so id stays null on a new instance
    // until it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "barcode")
    private String barcode;

    @Column(name = "awb_number")
    private String awbNumber;

    // Stored as the enum constant's name, so renaming or removing a ForwardNoteStatus constant
    // leaves existing rows unreadable.
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    @UpdatesHistory
    private ForwardNoteStatus status;

    @Column(name = "from_location_id")
    private Long fromLocationId;

    // locationId is a column separate from fromLocationId and toLocationId; all three are plain
    // ids with no JPA relation, so loading a note never loads a related location.
    @Column(name = "location_id")
    @UpdatesHistory
    private Long locationId;

    @Column(name = "to_location_id")
    @UpdatesHistory
    private Long toLocationId;

    @Column(name = "to_location_type")
    @Enumerated(EnumType.STRING)
    private FnLocationType toLocationType;

    @Column(name = "cost")
    private Long cost;

    @Column(name = "provider")
    private String provider;

    // New instances start active so they stay visible through the is_active filter; because the
    // field is a Boolean wrapper, Lombok names the accessors getIsActive and setIsActive.
    @Column(name = "is_active")
    private Boolean isActive = true;

    @Column(name = "file_type")
    @Enumerated(EnumType.STRING)
    private FileTypes fileType;

}
