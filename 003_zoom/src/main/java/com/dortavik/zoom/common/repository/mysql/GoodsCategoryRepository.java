/*
 * Plain CRUD access to GoodsCategory rows keyed by Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.GoodsCategory;

import org.springframework.data.repository.CrudRepository;

public interface GoodsCategoryRepository extends CrudRepository<GoodsCategory, Long> {}
