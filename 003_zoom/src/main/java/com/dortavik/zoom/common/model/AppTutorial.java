/*
 * Describes one tutorial entry for an application module: its media type, its place in the
 * sequence, an active flag, and a set of per-language metadata items kept in a single converted
 * column. Rows map to app_tutorial and are audited into a table of the same name.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.audit.Auditable;
import com.dortavik.zoom.common.converter.MediaMetadataSetJsonConverter;
import com.dortavik.zoom.common.enums.AppTutorialMediaType;
import com.dortavik.zoom.common.enums.Language;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Entity
@Table(name = "app_tutorial")
@Auditable(auditTableName = "app_tutorial")
public class AppTutorial extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The join column app_module_id lives in this table, so this side owns the link to AppModule.
     */
    @OneToOne
    @JoinColumn(name = "app_module_id")
    private AppModule appModule;

    @Column(name = "media_type")
    @Enumerated(EnumType.STRING)
    private AppTutorialMediaType mediaType;

    @Column(name = "sequence")
    private Long sequence;

    /**
     * The whole set is written to one column through the converter. MediaMetadataDTO declares no
     * equals or hashCode, so set membership goes by object identity.
     */
    @Convert(converter = MediaMetadataSetJsonConverter.class)
    @Column(name = "media_metadata")
    private Set<MediaMetadataDTO> mediaMetadata;

    @Column(name = "is_active")
    private Boolean isActive;

    /**
     * Plain value holder for one language's title, description and link. It is serialised inside
     * the media_metadata column, not mapped as an entity.
     */
    @Getter
    @Setter
    @ToString
    public static class MediaMetadataDTO implements Serializable {

        private static final long serialVersionUID = 1L;

        private Language appLanguage;

        private String title;

        private String description;

        private String link;
    }
}
