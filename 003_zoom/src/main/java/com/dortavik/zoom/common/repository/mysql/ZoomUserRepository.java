/*
 * Looks up zoom users by email, id, linked user, location, type and status, and includes native
 * queries by user_id. Type filters use Containing, a substring LIKE match on zoomUserType. The
 * repository key type is String, while the id and user id lookups take Long.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.User;
import com.dortavik.zoom.common.model.ZoomUser;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ZoomUserRepository extends CrudRepository<ZoomUser, String> {

    /**
     * Delegates to getByEmail. The annotation names the zoom_user_email cache and excludes null
     * results from it.
     */
    @Cacheable(cacheNames = "zoom_user_email", unless = "#result == null")
    default ZoomUser findByEmail(final String email) {
        return getByEmail(email);
    }

    ZoomUser getByEmail(final String email);

    /**
     * Takes a Long although the repository is declared with a String key.
     */
    ZoomUser findById(final Long id);

    List<ZoomUser> findByEmailIn(final Collection<String> emailList);

    List<ZoomUser> findByLocationId(final Long id);

    List<ZoomUser> findByUserIn(final Collection<User> userList);

    /**
     * Expands the collection into an IN list and returns the raw user_id values as BigInteger.
     */
    @Query(value = "SELECT ZU.user_id from zoom_user ZU where ZU.location_id in ?1", nativeQuery = true)
    List<BigInteger> findUserIdByLocationIdIn(final Collection<Long> locationIds);

    /**
     * A single-entity return gives null when there is no row and fails if two zoom users share a
     * user_id.
     */
    @Query(value = "SELECT * from zoom_user ZU where ZU.user_id = ?1", nativeQuery = true)
    ZoomUser findByUserId(Long userId);

    /**
     * Containing matches substrings, so a type of ADMIN also matches a stored value such as
     * SUPERADMIN.
     */
    List<ZoomUser> findByLocationIdAndZoomUserTypeContainingAndStatus(final Long locationId,
                                                                      final String zoomUserType,
                                                                      final OperationalStatus status);

	List<ZoomUser> findByLocationIdInAndZoomUserTypeContainingAndStatus(final List<Long> locationId,
			final String zoomUserType, final OperationalStatus status);
	
    List<ZoomUser> findByZoomUserTypeContainingAndStatus(final String zoomUserType, final OperationalStatus status);

    /**
     * Keeps users whose type contains the passed text but not the excluded text. Both checks are
     * substring matches.
     */
    List<ZoomUser> findByLocationIdAndZoomUserTypeContainingAndZoomUserTypeNotContainingAndStatus(final Long locationId,
                                                                                                  final String zoomUserTypePassed,
                                                                                                  final String zoomUserTypeExcluded,
                                                                                                  final OperationalStatus status);

    List<ZoomUser> findByLocationIdInAndZoomUserTypeContainingAndZoomUserTypeNotContainingAndStatus(final List<Long> locationIdList,
            final String zoomUserTypePassed, final String zoomUserTypeExcluded, final OperationalStatus status);

    /**
     * This is a derived query on the linked user's id, unlike the native findByUserId, and it also
     * filters on status.
     */
    ZoomUser findByUserIdAndStatus(final Long id, final OperationalStatus status);

}
