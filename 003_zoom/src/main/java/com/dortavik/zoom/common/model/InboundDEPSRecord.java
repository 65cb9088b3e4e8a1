/*
 * JPA entity for table inbound_deps_record, holding one inbound record per row: ids for the DEPS
 * entry and inbound location, five classification enums, a status, packaging details and free-text
 * comments. Fields marked @Transient are not written to this table; they only carry line-item
 * details, a new cnote and barcode, client, location codes and invoice value alongside the stored
 * columns. Lombok generates the builder, both constructors, the accessors and toString.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.DEPSStatus;
import com.dortavik.zoom.common.enums.DamageContentStatus;
import com.dortavik.zoom.common.enums.DamageExtentType;
import com.dortavik.zoom.common.enums.DamageRepackageReason;
import com.dortavik.zoom.common.enums.NotTornPackagingDetail;
import com.dortavik.zoom.common.enums.ShortagePackageStatus;
import com.dortavik.zoom.common.pojo.AbstractCreateDeleteEntity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The Lombok builder and toString cover only the fields declared here, not those inherited from
 * AbstractCreateDeleteEntity, so superclass values must be set through setters.
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Getter
@Setter
@Entity
@Table(name = "inbound_deps_record")
public class InboundDEPSRecord extends AbstractCreateDeleteEntity implements Serializable {

    private static final long serialVersionUID = -1106915299558252453L;

    /**
     * The database assigns the key on insert through an identity column, so the id stays null
     * until the entity is persisted.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "deps_id")
    private Long depsId;

    @Column(name = "inbound_location_id")
    private Long inboundLocationId;

    /**
     * Each enum column stores the constant's name, not its ordinal, so renaming a constant leaves
     * existing rows unreadable, while reordering constants is harmless.
     */
    @Column(name = "damage_content_status")
    @Enumerated(EnumType.STRING)
    private DamageContentStatus damageContentStatus;

    @Column(name = "damage_extent_type")
    @Enumerated(EnumType.STRING)
    private DamageExtentType damageExtentType;

    @Column(name = "shortage_package_status")
    @Enumerated(EnumType.STRING)
    private ShortagePackageStatus shortagePackageStatus;

    @Column(name = "damage_repackage_reason")
    @Enumerated(EnumType.STRING)
    private DamageRepackageReason damageRepackageReason;

    @Column(name = "not_torn_packaging_detail")
    @Enumerated(EnumType.STRING)
    private NotTornPackagingDetail notTornPackagingDetail;

    /**
     * This list is never loaded or saved by JPA and stays null after a fetch unless code fills it.
     */
    @Transient
    private List<DEPSLineItemDetail> depsLineItemDetails;

    @Column(name = "deps_status")
    @Enumerated(EnumType.STRING)
    private DEPSStatus depsStatus;

    @Column(name = "packaged_by")
    private String packagedBy;

    @Column(name = "package_material")
    private String packageMaterial;

    /**
     * This field and the five after it are held in memory only and are lost when the record is
     * reloaded.
     */
    @Transient
    private String newCnote;

    @Transient
    private String newBarcode;

    @Transient
    private Long clientId;

    @Transient
    private String destinationLocationCode;

    @Transient
    private String originLocationCode;

    @Transient
    private Double invoiceValue;

    @Column(name = "comments")
    private String comments;

}
