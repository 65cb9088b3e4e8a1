/*
 * Finds the barcode generation details for one location code, or returns null when that code has
 * no row.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.BarcodeGenerationDetails;

import org.springframework.data.repository.CrudRepository;

public interface BarcodeGenerationDetailsRepository extends CrudRepository<BarcodeGenerationDetails, Long> {

  BarcodeGenerationDetails findByLocationCode(String locationCode);
}
