/*
 * JPA entity for the consolidated_ewaybill table, holding one trip's consolidated e-waybill
 * number, its start and stop location ids, a client request id, an active flag and a set of
 * strings kept in a single column. The persistence provider creates instances through the
 * no-argument constructor and field mapping. Code can also use Lombok's builder, whose build()
 * calls the all-fields constructor, and Lombok getters and setters expose every field.
 */
package com.dortavik.zoom.common.model.ewaybill;

import com.dortavik.zoom.common.converter.StringSetJsonConverter;
import com.dortavik.zoom.common.enums.ZoomTripType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "consolidated_ewaybill")
@Getter
@Setter
public class ConsolidatedEWaybill extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "trip_id")
  private Long tripId;

  @Column(name = "trip_type")
  @Enumerated(EnumType.STRING)
  private ZoomTripType tripType;

  @Column(name = "consolidated_ewaybill_number")
  private String consolidatedEwayBillNumber;

  @Column(name = "start_location_id")
  private Long startLocationId;

  @Column(name = "stop_location_id")
  private Long stopLocationId;

  @Column(name = "client_request_id")
  private String clientRequestId;

  @Column(name = "is_active")
  private Boolean isActive;

  @Column(name = "successful_ewaybill_list")
  @Convert(converter = StringSetJsonConverter.class)
  private Set<String> successfulEwaybillList;

  @Builder
  public ConsolidatedEWaybill(
      final Long id,
      final Long tripId,
      final ZoomTripType tripType,
      final String consolidatedEwayBillNumber,
      final Long startLocationId,
      final Long stopLocationId,
      final String clientRequestId,
      final Boolean isActive,
      final Set<String> successfulEwaybillList) {

    this.id = id;
    this.tripId = tripId;
    this.tripType = tripType;
    this.consolidatedEwayBillNumber = consolidatedEwayBillNumber;
    this.startLocationId = startLocationId;
    this.stopLocationId = stopLocationId;
    this.clientRequestId = clientRequestId;
    this.isActive = isActive;
    this.successfulEwaybillList = successfulEwaybillList;
  }

  public ConsolidatedEWaybill() {
  }
}
