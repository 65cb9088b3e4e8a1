/*
 * Lists MallDetail rows belonging to one client id, giving an empty list when the client has none.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.MallDetail;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface MallDetailRepository extends CrudRepository<MallDetail, Long> {

  List<MallDetail> findByClientId(final Long clientId);
}
