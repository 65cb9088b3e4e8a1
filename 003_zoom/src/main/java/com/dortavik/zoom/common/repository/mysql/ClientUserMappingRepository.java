/*
 * Reads client–user mapping rows by user, by clients, or by a user limited to some clients.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ClientUserMapping;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ClientUserMappingRepository extends CrudRepository<ClientUserMapping, Long> {

  List<ClientUserMapping> findByUserId(Long userId);

  List<ClientUserMapping> findByClientIdIn(Long... clientIds);

  /**
   * Returns only the mappings of this user whose client is in the collection. It can be used to
   * check which of those clients the user is mapped to.
   */
  List<ClientUserMapping> findByUserIdAndClientIdIn(Long userId, Collection<Long> clientIds);
}
