/*
 * Queries vehicles by id, number, status, availability, vendor, business partner and type, almost
 * always filtered on is_active. Paged native queries take size and offset and order by id, and a
 * count query returns the total for the leg/partner/vendor listing. Enum-typed columns are passed
 * as enums to derived methods but as String to native queries.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.VehicleAvailabilityStatus;
import com.dortavik.zoom.common.enums.VehicleStatus;
import com.dortavik.zoom.common.enums.VehicleVendorType;
import com.dortavik.zoom.common.model.Vehicle;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface VehicleRepository extends CrudRepository<Vehicle, Long> {

    /**
     * The Optional is empty when the id exists but isActive does not match.
     */
    Optional<Vehicle> findByIdAndIsActive(Long id, Boolean isActive);

    List<Vehicle> findByStatusAndIsActive(VehicleStatus vehicleStatus, Boolean isActive);

    Optional<Vehicle> findByStatusAndVehicleNumberAndIsActive(VehicleStatus status, String vehicleNumber,
            Boolean isActive);

    /**
     * The count is wrapped in an Optional, and zero matching vehicles give a count of 0.
     */
    Optional<Long> countByBusinessPartnerIdAndIsActive(Long businessPartnerId, Boolean isActive);

    Optional<Long> countByVendorIdAndIsActive(Long vendorId, Boolean isActive);

    Optional<Long> countByVendorTypeAndVendorIdAndIsActive(VehicleVendorType type, Long vendorId,
            Boolean isActive);

    Optional<Vehicle> findByVehicleNumberAndIsActive(String vehicleNumber, Boolean isActive);

    List<Vehicle> findByIsActive(Boolean isActive);

    /**
     * The offset counts rows, not pages: size 20 with offset 40 returns rows 41 to 60. Ordering by
     * id keeps the pages stable between calls.
     */
    @Query(nativeQuery = true, value = "SELECT * FROM vehicle WHERE business_partner_id = :businessPartnerId "
            + "AND is_active = :isActive ORDER BY id ASC LIMIT :size OFFSET :offset ")
    List<Vehicle> findVehiclesByBusinessPartnerId(@Param("businessPartnerId") Long businessPartnerId,
                                                  @Param("size") Long size, @Param("offset") Long offset,
                                                  @Param("isActive") Boolean isActive);

    /**
     * vendorType is compared as text with the column, so pass the value exactly as it is stored,
     * not the enum object.
     */
    @Query(nativeQuery = true, value = "SELECT * FROM vehicle WHERE vendor_type = :vendorType "
            + "AND vendor_id = :vendorId AND is_active = :isActive ORDER BY id ASC LIMIT :size OFFSET :offset ")
    List<Vehicle> findByVendorTypeAndVendorId(@Param("vendorType") String vendorType,
                                              @Param("vendorId") Long vendorId, @Param("size") Long size,
                                              @Param("offset") Long offset,
                                              @Param("isActive") Boolean isActive);

    /**
     * Pages through vehicles that match leg type, partner type and vendor, using the same size and
     * offset rules as the business-partner listing. Pair it with the count query that takes the
     * same filters to work out the total number of pages.
     */
    @Query(nativeQuery = true, value = "SELECT * FROM vehicle WHERE vehicle_leg_type = :vehicleLegType AND "
            + "vehicle_partner_type = :vehiclePartnerType AND vendor_id = :vendorId AND is_active = :isActive "
            + "ORDER BY id ASC LIMIT :size OFFSET :offset ")
    List<Vehicle> findByVehicleLegTypeAndVehiclePartnerTypeAndVendorId(@Param("vehicleLegType") String vehicleLegType,
            @Param("vehiclePartnerType") String vehiclePartnerType, @Param("vendorId") Long vendorId,
            @Param("size") Long size,
            @Param("offset") Long offset,
            @Param("isActive") Boolean isActive);

    /**
     * Uses the same filters as the paged leg/partner/vendor query, without limit or offset, so the
     * two stay consistent.
     */
    @Query(nativeQuery = true, value = "SELECT count(*) FROM vehicle WHERE vehicle_leg_type = :vehicleLegType AND "
            + "vehicle_partner_type = :vehiclePartnerType AND vendor_id = :vendorId AND is_active = :isActive ")
    Long findCountByVehicleLegTypeAndVehiclePartnerTypeAndVendorId(@Param("vehicleLegType") String vehicleLegType,
            @Param("vehiclePartnerType") String vehiclePartnerType, @Param("vendorId") Long vendorId,
            @Param("isActive") Boolean isActive);

    /**
     * Pages through all of a vendor's vehicles, whatever the vendor type. Offset is in rows and
     * ordering is by id.
     */
    @Query(nativeQuery = true, value = "SELECT * FROM vehicle WHERE vendor_id = :vendorId "
            + "AND is_active = :isActive ORDER BY id ASC LIMIT :size OFFSET :offset ")
    List<Vehicle> findVehiclesByVendorId(@Param("vendorId") Long vendorId,
                                         @Param("size") Long size, @Param("offset") Long offset,
                                         @Param("isActive") Boolean isActive);

    List<Vehicle> findByBusinessPartnerIdAndIsActive(Long businessPartnerId, Boolean isActive);

    List<Vehicle> findByVendorIdAndIsActive(Long vendorId, Boolean isActive);

    List<Vehicle> findByVendorIdAndStatusAndVehicleAvailabilityStatusAndIsActive(Long vendorId, VehicleStatus status,
            VehicleAvailabilityStatus vehicleAvailabilityStatus, Boolean isActive);

    List<Vehicle> findByBusinessPartnerIdAndStatusAndVehicleAvailabilityStatusAndIsActive(Long businessPartnerId,
            VehicleStatus status, VehicleAvailabilityStatus vehicleAvailabilityStatus, Boolean isActive);

    List<Vehicle> findByVehicleTypeIdAndIsActive(Long vehicleTypeId, Boolean isActive);

    /**
     * There is no is_active filter, so inactive vehicles are included.
     */
    @Query(nativeQuery = true, value = "select * from vehicle where vehicle_partner_type = :partnerType and "
            + "vehicle_leg_type = :legType ")
    List<Vehicle> findAllVehiclesByPartnerTypeAndLegType(@Param("partnerType") String partnerType,
            @Param("legType") String legType);

}
