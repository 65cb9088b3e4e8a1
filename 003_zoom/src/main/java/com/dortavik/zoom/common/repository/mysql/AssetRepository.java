/*
 * Spring Data repository for Asset entities with derived lookups by id or barcode, singly or in
 * batches.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Asset;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface AssetRepository extends CrudRepository<Asset, Long> {

  Asset findOneById(Long id);

  List<Asset> findByIdIn(List<Long> ids);

  /**
   * Returns null when no asset has the barcode; if several rows share it, Spring Data throws
   * because one result is expected.
   */
  Asset findByBarcode(String barcode);

  List<Asset> findByBarcodeIn(List<String> barcodes);

}
