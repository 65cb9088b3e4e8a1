/*
 * Carries a KYC document's type, number and image URLs. Two instances count as equal when both
 * their number and their type match, so the URLs play no part in equality or hashing.
 */
package com.dortavik.zoom.datastore.client.dto.request;

import com.dortavik.zoom.datastore.enums.DocumentType;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok skips equals and hashCode here because both are written out below.
 */
@Getter
@Setter
@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class KycDocumentDto {
  private DocumentType kycDocumentType;
  private String kycDocumentNumber;
  private String frontSideUrl;
  private String backSideUrl;

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    // The exact-class check keeps a subclass instance from equalling a base instance.
    if (obj.getClass() != this.getClass()) {
      return false;
    }

    final KycDocumentDto other = (KycDocumentDto)obj;
    if (!Objects.equals(this.getKycDocumentNumber(), other.getKycDocumentNumber())) {
      return false;
    }

    // Enum constants are singletons, so comparing references is enough.
    if (this.getKycDocumentType() != other.getKycDocumentType()) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // String.join treats its first argument as the delimiter, so the key is "_" + number + type
    // name. For example, number "X1" with a null type gives "_X1null".
    return String.join(Objects.toString(this.getKycDocumentNumber()), "_",
        this.getKycDocumentType() == null ? "null" : this.getKycDocumentType().name()).hashCode();
  }
}
