/*
 * Carries one annexure build keyed by CN book id: per-id annexure row, dump text, internal
 * annexure row and sort basis, plus the two header rows.
 */
package com.dortavik.zoom.billing.dto;

import java.util.HashMap;
import java.util.Map;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AnnexureCnBookDumpDTO {

  @Builder.Default Map<Long, String> cnBookIdToAnnexureDataMap = new HashMap<>();
  @Builder.Default Map<Long, String> cnBookIdToCnBookDumpMap = new HashMap<>();
  @Builder.Default Map<Long, String> cnBookIdToInternalAnnexureDataMap = new HashMap<>();
  @Builder.Default Map<Long, AnnexureSortBasisDTO> cnBookIdToSortBasisFieldsDTO = new HashMap<>();
  String headerRow;
  String internalAnnexureHeaderRow;
}
