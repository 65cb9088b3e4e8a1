/*
 * Looks up platform users by id, email, mobile number, organization and status. It also runs
 * native joins that return single fields, such as client admin mobiles, the captain's name for a
 * DRS, and a user's organization code. The email and mobile lookups go through Spring caches.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.User;

import java.util.Collection;
import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface UserRepository extends CrudRepository<User, Long> {

	User findOneById(Long id);

	User findByIdAndStatus(Long id, OperationalStatus active);

	/**
	 * Users are cached in user_email, keyed by email, and a cache hit skips the query. A null
	 * result is not stored, so an unknown email reaches the database on every call.
	 */
	@Cacheable(cacheNames = "user_email", unless = "#result == null")
	User findByEmail(String email);

	User findByEmailAndStatus(String email, OperationalStatus active);

	List<User> findByIdIn(Collection<Long> ids);

	List<User> findByIdInAndStatus(Collection<Long> ids, OperationalStatus status);

	List<User> findByOrganizationIdAndStatus(Long organizationId, OperationalStatus status);

	List<User> findByEmailIn(List<String> emails);

	/**
	 * Works like the email lookup, but uses the user_mobile cache keyed by mobile number.
	 */
	@Cacheable(cacheNames = "user_mobile", unless = "#result == null")
	User findByMobileNo(String mobileNo);

	@Query(value = "select email from user where id = :id", nativeQuery = true)
	String findEmailById(@Param("id") Long id);


	/**
	 * The WHERE conditions on cumap and cu discard rows where those left joins found no match, so
	 * the joins act as inner joins. The cu join uses only user_id, so a user with several active
	 * ADMIN client_user rows returns the same number several times.
	 */
	@Query(value = "SELECT u.mobile_no from user as u left join client_user as cu on  cu.user_id=u.id "
			+ "left join client_user_mapping as cumap on cumap.user_id=u.id "
			+ "WHERE cumap.client_id = :clientId AND cu.client_role='ADMIN' AND cu.status='ACTIVE' AND u.status='ACTIVE' "
			+ "AND u.mobile_no IS NOT NULL; ", nativeQuery = true)
	List<String> findClientAdminMobileNumbersUsingClientId(@Param("clientId") Long clientId);

	/**
	 * A single String return yields null when no active user is mapped. More than one match is an
	 * error for a single-value result.
	 */
	@Query(value = "SELECT u.name from user as u join transportation_partner_mapping as tpm on  tpm.user_id=u.id "
			+ "WHERE tpm.transportation_type='DRS' AND tpm.transportation_id = :drsId AND u.status='ACTIVE'; ", nativeQuery = true)
	String findDeliveryCaptainNameUsingDrsId(@Param("drsId") Long drsId);

	/**
	 * The user's status is not checked, so inactive users still resolve to their organization
	 * code.
	 */
	@Query(value = "SELECT o.organization_code from user as u join organization as o  on u.organization_id = o.id "
			+ "where u.email = :email" , nativeQuery = true)
	String findBfUserOrgCodeByEmail(@Param("email") String email);
}
