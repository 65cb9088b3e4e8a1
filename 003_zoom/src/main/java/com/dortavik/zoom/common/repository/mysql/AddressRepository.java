/*
 * Spring Data repository for Address rows, with finders derived from method names plus one native
 * query.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Address;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface AddressRepository extends CrudRepository<Address, Long> {

  Address findByPincode(String pincode);

  List<Address> findByIdIn(List<Long> addressId);

  /**
   * Reads only the city_id column without loading the Address entity; an unknown address id gives
   * null.
   */
  @Query(nativeQuery = true, value = "SELECT city_id from address where id = :addressId ;")
  Long getCityIdUsingAddressId(@Param("addressId") Long addressId);
}
