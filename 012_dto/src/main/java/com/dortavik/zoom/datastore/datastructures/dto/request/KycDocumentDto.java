/*
 * Describes one KYC document by its type, number and front and back image URLs. Two documents
 * count as equal when their number and type match, and the hash is built from those same two
 * values, so it stays consistent with equals.
 */
package com.dortavik.zoom.datastore.datastructures.dto.request;

import com.dortavik.zoom.datastore.datastructures.enums.DocumentType;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class KycDocumentDto {
  private DocumentType kycDocumentType;
  private String kycDocumentNumber;
  private String frontSideUrl;
  private String backSideUrl;

  /**
   * Equality uses only number and type and ignores the image URLs.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // Exact class comparison means a subclass instance is never equal to a plain KycDocumentDto.
    if (obj.getClass() != this.getClass()) {
      return false;
    }
    final KycDocumentDto other = (KycDocumentDto) obj;
    if (!Objects.equals(this.getKycDocumentNumber(), other.getKycDocumentNumber())) {
      return false;
    }
    // Enum constants are singletons, so identity comparison is enough and also handles two null
    // types.
    if (other.getKycDocumentType() != this.getKycDocumentType()) {
      return false;
    }
    return true;
  }

  /**
   * Number "AB12" with type name T joins to "_AB12T"; a null number becomes "null".
   */
  @Override
  public int hashCode() {
    // The number is the join delimiter here, giving "_" + number + type name.
    return String.join(Objects.toString(this.getKycDocumentNumber()), "_",
        this.getKycDocumentType() == null ? "null" : this.getKycDocumentType().name()).hashCode();
  }
}
