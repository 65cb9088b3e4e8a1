/*
 * Links stock accumulators to zones and finds the accumulators or their user ids that serve a set
 * of zones. It can narrow them to admins or to one business partner. Most queries return the
 * accumulator through the SAZ mapping and skip accumulators without a user.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.BusinessPartner;
import com.dortavik.zoom.common.model.StockAccumulator;
import com.dortavik.zoom.common.model.StockAccumulatorZone;
import com.dortavik.zoom.common.model.Zone;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface StockAccumulatorZoneRepository
		extends CrudRepository<StockAccumulatorZone, Long> {

	List<StockAccumulatorZone> findByZone(Zone zone);

	/**
	 * Single result: an accumulator mapped to more than one zone makes Spring Data throw.
	 */
	StockAccumulatorZone findByStockAccumulator(StockAccumulator accumulator);

	/**
	 * Accumulators without a user are excluded.
	 */
	@Query("SELECT SAZ.stockAccumulator FROM StockAccumulatorZone SAZ WHERE SAZ.zone IN :zones and SAZ.stockAccumulator.user is not null")
	List<StockAccumulator> findSAByZoneIn(@Param("zones") Iterable<Zone> zones);

	/**
	 * Joins the mapping to stockaccumulator by id in the WHERE clause and returns raw user_id
	 * values as BigInteger.
	 */
	@Query(nativeQuery = true ,value = "SELECT SA.user_id FROM stockaccumulator_zone SAZ, stockaccumulator SA WHERE SA.id = SAZ.stockaccumulator_id AND SAZ.zone_id IN ?1")
	List<BigInteger> findSAUserIdByZoneIdIn(List<Long> zoneIds);


	/**
	 * Keeps only accumulators with the STOCK_ACCUMULATOR_ADMIN role.
	 */
	@Query("SELECT SAZ.stockAccumulator FROM StockAccumulatorZone SAZ WHERE SAZ.zone IN :zones "
			+ "AND SAZ.stockAccumulator.stockAccumulatorRole = 'STOCK_ACCUMULATOR_ADMIN'  and SAZ.stockAccumulator.user is not null")
	List<StockAccumulator> findSAAdminByZoneIn(@Param("zones") Iterable<Zone> zones);

	/**
	 * Returns admins mapped directly to one of the zones, and also admins whose partner has a
	 * STOCK_ACCUMULATOR_USER mapped to one of them. For example, if partner P has a user in zone Z
	 * and P's admin is mapped only to zone Y, asking for Z still returns that admin.
	 */
	@Query("SELECT SAZ.stockAccumulator FROM StockAccumulatorZone SAZ WHERE ("
			+ "(SAZ.zone IN :zones) OR "
			+ "(SAZ.stockAccumulator.accumulationPartnerId IN ("
				+ "SELECT SAZ1.stockAccumulator.accumulationPartnerId FROM StockAccumulatorZone SAZ1 "
				+ "WHERE SAZ1.zone IN :zones "
				+ "AND SAZ1.stockAccumulator.stockAccumulatorRole = 'STOCK_ACCUMULATOR_USER'"
			+ "))) "
			+ "AND SAZ.stockAccumulator.stockAccumulatorRole = 'STOCK_ACCUMULATOR_ADMIN' "
			+ "AND SAZ.stockAccumulator.user IS NOT NULL ")
	List<StockAccumulator> findSAAdminByServiceZoneIn(@Param("zones") Iterable<Zone> zones);

	/**
	 * accumulationPartnerId holds a partner entity, so it is compared with the BusinessPartner
	 * passed in.
	 */
	@Query("SELECT SAZ.stockAccumulator FROM StockAccumulatorZone SAZ WHERE SAZ.zone IN :zones AND SAZ" +
			".stockAccumulator.accumulationPartnerId = :bp  and SAZ.stockAccumulator.user is not null")
	List<StockAccumulator> findSAByZoneInAndBPId(@Param("zones") Iterable<Zone> zones, @Param
			("bp") BusinessPartner businessPartner);

}
