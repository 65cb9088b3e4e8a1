/*
 * Queries ForwardNote entities by id, barcode, status, location with file type, or provider with
 * AWB number, mostly keeping only rows whose isActive flag is true.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.enums.ForwardNoteStatus;
import com.dortavik.zoom.common.model.ForwardNote;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ForwardNoteRepository extends CrudRepository<ForwardNote, Long> {

  List<ForwardNote> findByIdIn(List<Long> ids);

  ForwardNote findByIdAndIsActiveTrue(Long id);

  ForwardNote findByBarcodeAndIsActiveTrue(String barcode);

  List<ForwardNote> findByBarcodeInAndIsActiveTrue(Collection<String> barcodes);

  /**
   * Unlike the other finders, this one does not filter on isActive, so inactive notes with this
   * status are returned too.
   */
  List<ForwardNote> findByStatus(ForwardNoteStatus status);

  List<ForwardNote> findByLocationIdAndStatusAndFileTypeAndIsActiveTrue(Long locationId,
      ForwardNoteStatus status, FileTypes fileType);

  List<ForwardNote> findByProviderAndAwbNumberAndIsActiveTrue(final String provider,
      final String awbNumber);

}
