/*
 * Repository for City rows that returns lists, with one native query that reads a city's name.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.City;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface CityRepository extends CrudRepository<City, Long> {

  /**
   * Overridden so that findAll returns a List instead of the inherited Iterable.
   */
  @Override
  List<City> findAll();

  List<City> findByIdIn(List<Long> cityIds);

  /**
   * Reads only the city_name column, and returns null for an unknown city id.
   */
  @Query(nativeQuery = true, value = "SELECT city_name from city where id = :cityId ;")
  String getCityNameUsingCityId(@Param("cityId") Long cityId);
}
