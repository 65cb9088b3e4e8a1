/*
 * Spring Data repository for FeederVendor rows, filtered by cluster, vendor type and operational
 * status. One native query reads only a vendor code.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.model.FeederVendor;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface FeederVendorRepository extends CrudRepository<FeederVendor, Long> {

  /**
   * Returns a Set rather than a List, so the result has no defined order.
   */
  Set<FeederVendor> findByIdIn(Collection<Long> ids);

  FeederVendor findOneById(Long id);

  FeederVendor findByVendorCode(String vendorCode);

  /**
   * Redeclared so callers get a List instead of the Iterable that CrudRepository returns.
   */
  @Override
  List<FeederVendor> findAll();

  List<FeederVendor> findByClusterIdAndVendorStatusIn(Long clusterId, List<OperationalStatus> vendorStatus);

  List<FeederVendor> findByClusterIdAndVendorTypeInAndVendorStatusIn(Long clusterId, List<FeederVendor.VendorType> vendorTypes, List<OperationalStatus> vendorStatus);

  List<FeederVendor> findByVendorStatusIn(List<OperationalStatus> vendorStatusList);

  List<FeederVendor> findByVendorTypeInAndVendorStatusIn(List<FeederVendor.VendorType> vendorTypes, List<OperationalStatus> vendorStatusList);

  /**
   * Native SQL reads the vendor_code column alone; returns null when no vendor has this id.
   */
  @Query(value = "select vendor_code from feeder_vendor where id = :id", nativeQuery = true)
  String findFeederVendorCodeById(@Param("id") Long id);
}
