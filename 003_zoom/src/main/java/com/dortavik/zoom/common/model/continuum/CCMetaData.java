/*
 * Holds per-consignment metadata as a JPA entity registered under the entity name cc_meta_data.
 * Nested details such as the client, admin clusters, pincode branches and destination zone are
 * string maps, each stored as a single column through JsonConverter. Joda DateTime fields are
 * persisted through a Hibernate user type named for milliseconds. Lombok generates accessors, a
 * builder and both constructors, so callers build instances with CCMetaData.builder() and the
 * persistence provider uses the no-argument constructor.
 */
package com.dortavik.zoom.common.model.continuum;

import com.dortavik.zoom.common.converter.JsonConverter;
import com.dortavik.zoom.common.enums.ServiceType;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity(name = "cc_meta_data")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class CCMetaData extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Identity generation lets the database assign the key on insert, so id is null on a newly built
   * instance until it has been persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id")
  private Long consignmentId;

  @Column(name = "cnote")
  private String cnote;

  /**
   * JsonConverter writes each map as one column and reads it back into a Map on load. Both keys
   * and values are strings.
   */
  @Column(name = "client")
  @Convert(converter = JsonConverter.class)
  private Map<String, String> client;

  @Column(name = "from_location_admin_cluster")
  @Convert(converter = JsonConverter.class)
  private Map<String, String> fromLocationAdminCluster;

  @Column(name = "to_location_admin_cluster")
  @Convert(converter = JsonConverter.class)
  private Map<String, String> toLocationAdminCluster;

  @Column(name = "from_pincode_branch")
  @Convert(converter = JsonConverter.class)
  private Map<String, String> fromPincodeBranch;

  @Column(name = "to_pincode_branch")
  @Convert(converter = JsonConverter.class)
  private Map<String, String> toPincodeBranch;

  @Column(name = "destination_zone")
  @Convert(converter = JsonConverter.class)
  private Map<String, String> destinationZone;

  @Column(name = "weight")
  private Double weight;

  @Column(name = "charged_weight")
  private Double chargedWeight;

  @Column(name = "volume")
  private Double volume;

  /**
   * Because this field and isFrozen are primitive ints, they cannot hold null and read as 0 when
   * never set.
   */
  @Column(name = "number_of_boxes")
  private int numberOfBoxes;

  @Column(name = "service_type")
  @Enumerated(EnumType.STRING)
  private ServiceType serviceType;

  /**
   * This is the only nullable timestamp here. Booking and creation times below declare nullable =
   * false, so they must be set before the entity is persisted.
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = true, name = "client_promised_delivery")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime clientPromisedDelivery;

  @Column(name = "sunday_booking")
  private Boolean sundayBooking;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "booking_date_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime bookingDateTime;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "cn_creation_time")
  @Type(type = "com.dortavik.zoom.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime cnCreationTime;

  @Column(name = "cn_creation_ou")
  private String cnCreationOU;

  @Column(name = "is_frozen")
  private int isFrozen = 0;
}
