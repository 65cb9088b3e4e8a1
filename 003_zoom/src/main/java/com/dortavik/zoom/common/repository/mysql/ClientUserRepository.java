/*
 * Reads ClientUser rows by user id and status. The single lookup by user id is cached.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.ClientUser;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.repository.CrudRepository;

public interface ClientUserRepository extends CrudRepository<ClientUser, Long> {

  /**
   * Results are cached under the user id. A null result is not cached, so a user who is missing is
   * looked up in the database again on the next call.
   */
  @Cacheable(cacheNames = "client_user_user_id", unless = "#result == null")
  ClientUser findByUserId(Long userId);

  List<ClientUser> findAllByStatusIn(OperationalStatus... status);

  List<ClientUser> findAllByUserIdIn(Long... userId);

  List<ClientUser> findByUserIdInAndStatusIn(List<Long> userIds, OperationalStatus... status);
}
