/*
 * Maps an fn_document row, which links a document id and barcode to a consignment, a location, a
 * file type and a status. It also declares FnDocumentLiteMapping, the result mapping that turns
 * native SQL rows into FnDocumentLite objects. Only consignmentId, locationId and status carry
 * @UpdatesHistory; documentId, fileType and barcode do not.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
import com.dortavik.zoom.common.enums.FNDocumentStatus;
import com.dortavik.zoom.common.enums.FileTypes;
import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;

/**
 * The persistent class for the fn_document database table.
 *
 */
@Entity
@Table(name = "fn_document")
@SqlResultSetMappings({
// ConstructorResult calls the 23-argument FnDocumentLite constructor with these columns in the
// order listed, reading each by its SQL alias and converting it to the stated type. A native query
// using this mapping must return every alias, and adding, removing or reordering an entry needs
// the same change in the constructor. The alias contentType lands in the constructor's fileType
// parameter, and bookingDateTime, deliveryDateTime and createdAt arrive as BigInteger.
@SqlResultSetMapping(
		name = "FnDocumentLiteMapping",
		classes = @ConstructorResult(
				targetClass = FnDocumentLite.class,
				columns = {
        				@ColumnResult(name = "id",type = Long.class),
        				@ColumnResult(name = "barcode",type = String.class),
						@ColumnResult(name = "consignmentId",type = Long.class),
        				@ColumnResult(name = "cnote",type = String.class),
						@ColumnResult(name = "bookingDateTime",type = BigInteger.class),
        				@ColumnResult(name = "consignorName",type = String.class),
        				@ColumnResult(name = "consignorAddress",type = String.class),
						@ColumnResult(name = "consignorPhone",type = String.class),
        				@ColumnResult(name = "consigneeName",type = String.class),
        				@ColumnResult(name = "consigneeAddress",type = String.class),
						@ColumnResult(name = "consigneePhone",type = String.class),
						@ColumnResult(name = "deliveryDateTime",type = BigInteger.class),
						@ColumnResult(name = "deliveryCaptainName",type = String.class),
						@ColumnResult(name = "deliveryCaptainNumber",type = String.class),
						@ColumnResult(name = "isClean",type = Boolean.class),
						@ColumnResult(name = "clientCode",type = String.class),
						@ColumnResult(name = "clientName",type = String.class),
						@ColumnResult(name = "contentType",type = String.class),
						@ColumnResult(name = "amount",type = Long.class),
        				@ColumnResult(name = "inFavourOf",type = String.class),
        				@ColumnResult(name = "status",type = String.class),
        				@ColumnResult(name = "isDFConsignment",type = Boolean.class),
        				@ColumnResult(name = "createdAt",type = BigInteger.class),
        		}
        )
)
})
public class FnDocument extends AbstractVersionedEntity implements Serializable {
  private static final long serialVersionUID = 1L;
  
  // Assigned by the database on insert (IDENTITY), so it is null before the first flush.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;
  
  @Column(name = "document_id")
  private Long documentId;
  
  @Column(name = "consignment_id")
  @UpdatesHistory
  private Long consignmentId;
  
  // Enums here and in status are persisted as constant names, so renaming a FileTypes or
  // FNDocumentStatus constant stops existing rows from loading.
  @Column(name = "file_type")
  @Enumerated(EnumType.STRING)
  private FileTypes fileType;
  
  @Column(name = "location_id")
  @UpdatesHistory
  private Long locationId;
  
  // No uniqueness, length or nullability constraint is declared on this column at the mapping
  // level.
  @Column(name = "barcode")
  private String barcode;
  
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  @UpdatesHistory
  private FNDocumentStatus status;
  
  public void setId(Long id) {
    this.id = id;
  }
  
  public void setDocumentId(Long documentId) {
    this.documentId = documentId;
  }
  
  public void setConsignmentId(Long consignmentId) {
    this.consignmentId = consignmentId;
  }
  
  public void setFileType(FileTypes fileType) {
    this.fileType = fileType;
  }
  
  public void setLocationId(Long locationId) {
    this.locationId = locationId;
  }
  
  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }
  
  public void setStatus(FNDocumentStatus status) {
    this.status = status;
  }
  
  public Long getId() {
    return id;
  }
  
  public Long getDocumentId() {
    return documentId;
  }
  
  public Long getConsignmentId() {
    return consignmentId;
  }
  
  public FileTypes getFileType() {
    return fileType;
  }
  
  public Long getLocationId() {
    return locationId;
  }
  
  public String getBarcode() {
    return barcode;
  }
  
  public FNDocumentStatus getStatus() {
    return status;
  }
  
}
