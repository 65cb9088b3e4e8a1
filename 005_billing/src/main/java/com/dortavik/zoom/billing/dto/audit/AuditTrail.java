/*
 * Wraps one page of AuditLog records with paging metadata, including page numbers, sizes, totals
 * and first/last flags, and is built through the Lombok builder or either constructor.
 */
package com.dortavik.zoom.billing.dto.audit;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AuditTrail {

    private List<AuditLog> auditData;
    private int  currentPage;
    private int  totalPages;
    private int  pageSize;
    private boolean first;
    private boolean last;
    private int  totalElements;


}
