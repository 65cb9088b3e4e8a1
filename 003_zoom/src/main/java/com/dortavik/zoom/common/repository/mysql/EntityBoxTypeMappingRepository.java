/*
 * Spring Data repository for EntityBoxTypeMapping rows, filtered by BoxEntityType and limited to
 * active rows.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.BoxEntityType;
import com.dortavik.zoom.common.model.EntityBoxTypeMapping;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface EntityBoxTypeMappingRepository extends CrudRepository<EntityBoxTypeMapping, Long> {
    List<EntityBoxTypeMapping> findByBoxEntityTypeAndIsActiveTrue(BoxEntityType boxEntityType);
}
