/*
 * Flattens a delivery-confirmation record into a list of named metadata entries, one for each
 * non-null field value. fetchMetadataDtos wraps each Lombok getter as a supplier and passes it,
 * with a sequence number and a form key, to getMetadataDto; entries that are present are appended
 * in a fixed order. The list fields (invoice numbers and damage documents) yield one entry per
 * element, using the element's list index as its sequence, while every scalar field uses sequence
 * 0.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.invoicing.epod.dtos.MetadataDTO;
import com.dortavik.invoicing.epod.dtos.ReceiverDetailDTO;
import com.dortavik.invoicing.epod.enums.ElectronicProofOfDeliveryFormKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.springframework.util.CollectionUtils;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class ElectronicProofOfDeliveryDto {

  private ReceiverDetailDTO receiverDetailDTO;
  private String cnote;
  /**
   * Box counts are kept as strings and copied unchanged into metadata values; nothing here parses
   * them as numbers.
   */
  private String totalBoxes;
  private List<String> clientInvoiceNumber;
  private String recievedBoxes;
  private String shortageBoxes;
  private String damagedBoxes;
  private String damageType;
  private String consigneePinCode;
  private String consigneeAddress;
  private String consignorPincode;
  private String consignorAddress;
  private String remarks;
  private String receiverName;
  private String receiverPhone;
  private String latitude;
  private String longitude;
  private String deliveryPerformance;
  private String deliveryRating;
  /**
   * Each non-null element becomes its own DAMAGE_DOCUMENT entry, sequenced by its position in this
   * list.
   */
  private List<String> damageDocuments;
  private String selfieImageS3Url;

  // Empty when the supplied value is null, so absent fields are skipped.
  private static Optional<MetadataDTO> getMetadataDto(Supplier<String> supplier, int sequence,
      ElectronicProofOfDeliveryFormKey name) {
    // The supplier is called exactly once, so the value tested for null is the same value that
    // gets stored.
    String value = supplier.get();
    MetadataDTO metadataDto = null;
    if (value != null) {
      metadataDto = MetadataDTO.builder()
          .name(name)
          .sequence(sequence)
          .value(value)
          .build();
    }
    return Optional.ofNullable(metadataDto);
  }

  /**
   * The argument must not be null, because the method references below dereference it at once.
   * Returns a new mutable list whose order follows the calls below, from CNOTE first to
   * RECEIVER_SELFIE last; a record whose fields are all null yields an empty list.
   */
  public static List<MetadataDTO> fetchMetadataDtos(
      ElectronicProofOfDeliveryDto electronicProofOfDeliveryDTO) {

    List<MetadataDTO> metadataDTOS = new ArrayList<>();
    // Counts every element, including nulls that produce no entry, so sequences match list
    // positions: for ["A", null, "B"] the entries are A at 0 and B at 2.
    int invoiceCount = 0;
    getMetadataDto(electronicProofOfDeliveryDTO::getCnote, 0,
        ElectronicProofOfDeliveryFormKey.CNOTE).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getTotalBoxes, 0,
        ElectronicProofOfDeliveryFormKey.TOTAL_BOXES).ifPresent(metadataDTOS::add);
    // Only a null list needs guarding here; an empty list simply runs no iterations.
    if (electronicProofOfDeliveryDTO.getClientInvoiceNumber() != null) {
      for (String invoiceNumber : electronicProofOfDeliveryDTO.getClientInvoiceNumber()) {
        getMetadataDto(() -> invoiceNumber, invoiceCount,
            ElectronicProofOfDeliveryFormKey.CLIENT_INVOICE_NUMBER)
            .ifPresent(metadataDTOS::add);
        invoiceCount++;
      }
    }
    getMetadataDto(electronicProofOfDeliveryDTO::getRecievedBoxes, 0,
        ElectronicProofOfDeliveryFormKey.RECEIVED_BOXES).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getShortageBoxes, 0,
        ElectronicProofOfDeliveryFormKey.SHORTAGE_BOXES).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getDamagedBoxes, 0,
        ElectronicProofOfDeliveryFormKey.DAMAGED_BOXES).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getDamageType, 0,
        ElectronicProofOfDeliveryFormKey.DAMAGE_TYPE).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getConsigneePinCode, 0,
        ElectronicProofOfDeliveryFormKey.CONSIGNEE_PIN_CODE).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getConsigneeAddress, 0,
        ElectronicProofOfDeliveryFormKey.CONSIGNEE_ADDRESS).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getConsignorPincode, 0,
        ElectronicProofOfDeliveryFormKey.CONSIGNOR_PIN_CODE).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getConsignorAddress, 0,
        ElectronicProofOfDeliveryFormKey.CONSIGNOR_ADDRESS).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getRemarks, 0,
        ElectronicProofOfDeliveryFormKey.REMARKS).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getReceiverName, 0,
        ElectronicProofOfDeliveryFormKey.RECEIVER_NAME).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getReceiverPhone, 0,
        ElectronicProofOfDeliveryFormKey.RECEIVER_PHONE).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getLatitude, 0,
        ElectronicProofOfDeliveryFormKey.LATITUDE).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getLongitude, 0,
        ElectronicProofOfDeliveryFormKey.LONGITUDE).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getDeliveryPerformance, 0,
        ElectronicProofOfDeliveryFormKey.DELIVERY_PERFORMANCE).ifPresent(metadataDTOS::add);
    getMetadataDto(electronicProofOfDeliveryDTO::getDeliveryRating, 0,
        ElectronicProofOfDeliveryFormKey.DELIVERY_RATING).ifPresent(metadataDTOS::add);
    // isEmpty is true for both a null and an empty list, so neither case reaches the index loop.
    if (!CollectionUtils.isEmpty(electronicProofOfDeliveryDTO.getDamageDocuments())) {
      for (int i = 0; i < electronicProofOfDeliveryDTO.getDamageDocuments().size(); i++) {
        // The element is copied into a local because the counter i changes on each pass and so
        // cannot be captured by the lambda; i itself is passed as a plain int.
        String damageDocumentUrl = electronicProofOfDeliveryDTO.getDamageDocuments().get(i);
        getMetadataDto(() -> damageDocumentUrl, i,
            ElectronicProofOfDeliveryFormKey.DAMAGE_DOCUMENT).ifPresent(metadataDTOS::add);
      }
    }
    // The selfie URL goes under the RECEIVER_SELFIE key with sequence 0, which makes it the last
    // possible entry.
    getMetadataDto(electronicProofOfDeliveryDTO::getSelfieImageS3Url, 0,
        ElectronicProofOfDeliveryFormKey.RECEIVER_SELFIE).ifPresent(metadataDTOS::add);
    return metadataDTOS;
  }
}
