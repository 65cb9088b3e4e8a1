/*
 * Resolves active barcode replacement mappings from the new barcode, the old barcode, a cnote and
 * barcode pair, or a batch of cnotes.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ReplacedBarcodeMapping;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ReplacedBarcodeMappingMySqlRepository extends CrudRepository<ReplacedBarcodeMapping, Long> {

    /**
     * Matches the parameter against the barcode field, and a second active row for it makes Spring
     * Data throw.
     */
    ReplacedBarcodeMapping findByBarcodeAndIsActiveTrue(String newBarcode);

    /**
     * An old barcode can map to several active rows, hence the list.
     */
    List<ReplacedBarcodeMapping> findByOldBarcodeAndIsActiveTrue(String oldBarcode);

    ReplacedBarcodeMapping findBycNoteAndBarcodeAndIsActiveTrue(String cNote, String barcode);

    /**
     * Fetches active mappings for every cnote in the list in one IN query.
     */
    List<ReplacedBarcodeMapping> findBycNoteInAndIsActiveTrue(List<String> cNote);
}
