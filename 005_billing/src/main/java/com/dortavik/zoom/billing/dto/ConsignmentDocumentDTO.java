/*
 * Holds one document record tied to a consignment by cnBookId; Lombok generates getters, setters,
 * a builder and no-arg and all-args constructors, so the class has no logic of its own.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.DocumentSource;
import com.dortavik.zoom.billing.enums.DocumentType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.joda.time.DateTime;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ConsignmentDocumentDTO {
    private Long             cnBookId;
    private String           documentId;
    private DocumentType     documentType;
    private DateTime         uploadedTimestamp;
    private String           documentUrl;
    private DocumentSource   documentSource;
    private String           documentStatus;
    /**
     * A boxed Boolean, so it stays null when unset.
     */
    private Boolean          podCellUpload;
}
