/*
 * Stores one ETA change for a consignment as a document in the eta_change_record collection,
 * holding the consignment's identity and status next to the reason and the old and new ETA.
 * setCnDetails copies the consignment fields in one call, and records sort by creation time.
 */
package com.dortavik.zoom.common.model.mongo;

import com.dortavik.zoom.common.enums.ConsignmentLocationStatus;
import com.dortavik.zoom.common.enums.ConsignmentStatus;
import com.dortavik.zoom.common.model.Consignment;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "eta_change_record")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ETAChangeRecord implements Comparable<ETAChangeRecord> {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private String id;
  
  @Field
  private DateTime createdAt;
  
  // CN detail
  @Field
  private Long consignmentId;
  
  @Field
  private String cnote;
  
  @Field
  private Long locationId;
  
  @Field
  private ConsignmentStatus status;
  
  @Field
  private ConsignmentLocationStatus planStatus;
  
  // CN ETA sync details
  @Field
  private Long reasonId;
  
  @Field
  private DateTime oldETA;
  
  @Field
  private DateTime newETA;
  
  /**
   * Copies id, cnote, location and status from the consignment; planStatus, reasonId and both ETAs
   * are left as they were and must be set separately.
   */
  public void setCnDetails(Consignment consignment) {
    this.consignmentId = consignment.getId();
    this.cnote = consignment.getCnote();
    this.locationId = consignment.getLocationId();
    this.status = consignment.getStatus();
  }
  
  /**
   * Used to sort out the Change Records based on Created At
   */
  @Override
  public int compareTo(ETAChangeRecord etaChangeRecord) {
    // Both records need createdAt set, since a null on either side throws; earlier records sort
    // first, so a sorted list runs oldest to newest.
    return this.createdAt.compareTo(etaChangeRecord.createdAt);
  }
  
  @Override
  public int hashCode(){
    // The hash comes from createdAt alone, so records made at the same instant share a hash
    // whatever their other fields.
    return createdAt.hashCode();
  }

}
