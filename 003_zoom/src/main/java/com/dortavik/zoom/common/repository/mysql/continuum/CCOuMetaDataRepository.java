/*
 * Batch lookup of CCOuMetaData rows whose consignment id is in the given collection, using a query
 * derived from the method name.
 */
package com.dortavik.zoom.common.repository.mysql.continuum;

import com.dortavik.zoom.common.model.continuum.CCOuMetaData;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CCOuMetaDataRepository extends CrudRepository<CCOuMetaData, Long> {

  List<CCOuMetaData> findByConsignmentIdIn(Collection<Long> consignmentIds);
}
