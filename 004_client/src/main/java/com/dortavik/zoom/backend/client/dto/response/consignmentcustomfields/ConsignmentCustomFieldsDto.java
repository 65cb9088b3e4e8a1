/*
 * Holds the optional custom-field sections of a consignment, each kept as a separate DTO
 * reference, and lets a caller build one fluently or merge a second instance into it. Instances
 * come from the hand-written builder, from the no-argument constructor plus setters, or from the
 * all-arguments constructor that build() calls. setFieldsIfNullInExisting is the only logic: it
 * fills gaps in this object from another one and leaves every section already present untouched.
 * No section is required, so any getter may return null.
 */
package com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields.amazon.AmazonPoCustomFieldsDto;
import com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields.vas.ConsignmentAddressVasDto;
import com.dortavik.zoom.backend.client.dto.response.consignmentcustomfields.vas.ConsignmentToggleVasDto;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The all-arguments constructor takes the fields in declaration order, and build() relies on that
 * order, so adding, removing or reordering a field means changing build() to match.
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ConsignmentCustomFieldsDto {
  /**
   * Deprecated, yet still set by the builder and copied by setFieldsIfNullInExisting like every
   * other section.
   */
  @Deprecated
  private AmazonPoCustomFieldsDto amazonPoCustomFieldsDTO;

  private DeliveryClientCustomFieldsDto deliveryClientCustomFieldsDTO;

  // Also accepts the "clientIntegrationMetadataDto" key when deserializing.
  @JsonAlias("clientIntegrationMetadataDto")
  private ClientIntegrationMetadataDto clientIntegrationMetadataDTO;

  private ConsignmentToggleVasDto consignmentToggleVasDTO;

  private SaveNContinueDto saveNContinueDTO;

  private ConsignmentAddressVasDto consignmentAddressVasDTO;

  /**
   * Unlike the sections above, this field and the next spell the suffix Dto, and their getters,
   * setters and builder methods keep that spelling.
   */
  private ConsignmentLiabilityDto consignmentLiabilityDto;

  private ConsignmentDimensionRoundUpDto consignmentDimensionRoundUpDto;

  /**
   * Copies a section from updatedDTO only where this object's section is null, so values already
   * here always win, and a null section in updatedDTO leaves the gap as it was. The reference is
   * assigned, not cloned, so both objects then share that section and a change to it shows in
   * both. Example: this has a liability section and no toggle section, updatedDTO has both; the
   * result keeps its own liability section and gains updatedDTO's toggle section. Returns this,
   * not a new object, so the caller's instance is changed in place.
   */
  public ConsignmentCustomFieldsDto setFieldsIfNullInExisting(
      ConsignmentCustomFieldsDto updatedDTO) {
    // updatedDTO is read only inside these branches, so a null argument throws
    // NullPointerException at the first null section here, and goes unnoticed if every section is
    // already set.
    if (this.getAmazonPoCustomFieldsDTO() == null) {
      this.setAmazonPoCustomFieldsDTO(updatedDTO.getAmazonPoCustomFieldsDTO());
    }
    if (this.getDeliveryClientCustomFieldsDTO() == null) {
      this.setDeliveryClientCustomFieldsDTO(updatedDTO.getDeliveryClientCustomFieldsDTO());
    }
    if (this.getClientIntegrationMetadataDTO() == null) {
      this.setClientIntegrationMetadataDTO(updatedDTO.getClientIntegrationMetadataDTO());
    }
    if (this.getConsignmentToggleVasDTO() == null) {
      this.setConsignmentToggleVasDTO(updatedDTO.getConsignmentToggleVasDTO());
    }
    if (this.getSaveNContinueDTO() == null) {
      this.setSaveNContinueDTO(updatedDTO.getSaveNContinueDTO());
    }
    if (this.getConsignmentAddressVasDTO() == null) {
      this.setConsignmentAddressVasDTO(updatedDTO.getConsignmentAddressVasDTO());
    }
    if (this.getConsignmentLiabilityDto() == null) {
      this.setConsignmentLiabilityDto(updatedDTO.getConsignmentLiabilityDto());
    }
    if (this.getConsignmentDimensionRoundUpDto() == null) {
      this.setConsignmentDimensionRoundUpDto(updatedDTO.getConsignmentDimensionRoundUpDto());
    }
    return this;
  }

  /**
   * Returns a fresh, empty builder on each call; the builder's constructor is package-private, so
   * outside this package this is the way to get one.
   */
  public static ConsignmentCustomFieldsDtoBuilder builder() {
    return new ConsignmentCustomFieldsDtoBuilder();
  }

  @Deprecated
  public AmazonPoCustomFieldsDto getAmazonPoCustomFieldsDTO() {
    return this.amazonPoCustomFieldsDTO;
  }

  public DeliveryClientCustomFieldsDto getDeliveryClientCustomFieldsDTO() {
    return this.deliveryClientCustomFieldsDTO;
  }

  public ClientIntegrationMetadataDto getClientIntegrationMetadataDTO() {
    return this.clientIntegrationMetadataDTO;
  }

  public ConsignmentToggleVasDto getConsignmentToggleVasDTO() {
    return this.consignmentToggleVasDTO;
  }

  public SaveNContinueDto getSaveNContinueDTO() {
    return this.saveNContinueDTO;
  }

  public ConsignmentAddressVasDto getConsignmentAddressVasDTO() {
    return this.consignmentAddressVasDTO;
  }

  public ConsignmentLiabilityDto getConsignmentLiabilityDto() {
    return this.consignmentLiabilityDto;
  }

  public ConsignmentDimensionRoundUpDto getConsignmentDimensionRoundUpDto() {
    return this.consignmentDimensionRoundUpDto;
  }

  @Deprecated
  public void setAmazonPoCustomFieldsDTO(AmazonPoCustomFieldsDto amazonPoCustomFieldsDTO) {
    this.amazonPoCustomFieldsDTO = amazonPoCustomFieldsDTO;
  }

  public void setDeliveryClientCustomFieldsDTO(
      DeliveryClientCustomFieldsDto deliveryClientCustomFieldsDTO) {
    this.deliveryClientCustomFieldsDTO = deliveryClientCustomFieldsDTO;
  }

  public void setClientIntegrationMetadataDTO(
      ClientIntegrationMetadataDto clientIntegrationMetadataDTO) {
    this.clientIntegrationMetadataDTO = clientIntegrationMetadataDTO;
  }

  public void setConsignmentToggleVasDTO(ConsignmentToggleVasDto consignmentToggleVasDTO) {
    this.consignmentToggleVasDTO = consignmentToggleVasDTO;
  }

  public void setSaveNContinueDTO(SaveNContinueDto saveNContinueDTO) {
    this.saveNContinueDTO = saveNContinueDTO;
  }

  public void setConsignmentAddressVasDTO(ConsignmentAddressVasDto consignmentAddressVasDTO) {
    this.consignmentAddressVasDTO = consignmentAddressVasDTO;
  }

  public void setConsignmentLiabilityDto(ConsignmentLiabilityDto consignmentLiabilityDto) {
    this.consignmentLiabilityDto = consignmentLiabilityDto;
  }

  public void setConsignmentDimensionRoundUpDto(
      ConsignmentDimensionRoundUpDto consignmentDimensionRoundUpDto) {
    this.consignmentDimensionRoundUpDto = consignmentDimensionRoundUpDto;
  }

  /**
   * Mirrors the eight fields; each method stores its argument and returns the same builder so
   * calls chain, and setting one field twice keeps the last value.
   */
  public static class ConsignmentCustomFieldsDtoBuilder {
    private AmazonPoCustomFieldsDto amazonPoCustomFieldsDTO;
    private DeliveryClientCustomFieldsDto deliveryClientCustomFieldsDTO;
    private ClientIntegrationMetadataDto clientIntegrationMetadataDTO;
    private ConsignmentToggleVasDto consignmentToggleVasDTO;
    private SaveNContinueDto saveNContinueDTO;
    private ConsignmentAddressVasDto consignmentAddressVasDTO;
    private ConsignmentLiabilityDto consignmentLiabilityDto;
    private ConsignmentDimensionRoundUpDto consignmentDimensionRoundUpDto;

    ConsignmentCustomFieldsDtoBuilder() {
    }

    @Deprecated
    public ConsignmentCustomFieldsDtoBuilder amazonPoCustomFieldsDTO(
        AmazonPoCustomFieldsDto amazonPoCustomFieldsDTO) {
      this.amazonPoCustomFieldsDTO = amazonPoCustomFieldsDTO;
      return this;
    }

    public ConsignmentCustomFieldsDtoBuilder deliveryClientCustomFieldsDTO(
        DeliveryClientCustomFieldsDto deliveryClientCustomFieldsDTO) {
      this.deliveryClientCustomFieldsDTO = deliveryClientCustomFieldsDTO;
      return this;
    }

    public ConsignmentCustomFieldsDtoBuilder clientIntegrationMetadataDTO(
        ClientIntegrationMetadataDto clientIntegrationMetadataDTO) {
      this.clientIntegrationMetadataDTO = clientIntegrationMetadataDTO;
      return this;
    }

    public ConsignmentCustomFieldsDtoBuilder consignmentToggleVasDTO(
        ConsignmentToggleVasDto consignmentToggleVasDTO) {
      this.consignmentToggleVasDTO = consignmentToggleVasDTO;
      return this;
    }

    public ConsignmentCustomFieldsDtoBuilder saveNContinueDTO(SaveNContinueDto saveNContinueDTO) {
      this.saveNContinueDTO = saveNContinueDTO;
      return this;
    }

    public ConsignmentCustomFieldsDtoBuilder consignmentAddressVasDTO(
        ConsignmentAddressVasDto consignmentAddressVasDTO) {
      this.consignmentAddressVasDTO = consignmentAddressVasDTO;
      return this;
    }

    public ConsignmentCustomFieldsDtoBuilder consignmentLiabilityDto(
        ConsignmentLiabilityDto consignmentLiabilityDto) {
      this.consignmentLiabilityDto = consignmentLiabilityDto;
      return this;
    }

    public ConsignmentCustomFieldsDtoBuilder consignmentDimensionRoundUpDto(
        ConsignmentDimensionRoundUpDto consignmentDimensionRoundUpDto) {
      this.consignmentDimensionRoundUpDto = consignmentDimensionRoundUpDto;
      return this;
    }

    /**
     * Passes the fields by position in the class's declaration order, and any section never set on
     * the builder stays null. The builder can be reused, and each build() makes a new object that
     * shares the same section references.
     */
    public ConsignmentCustomFieldsDto build() {
      return new ConsignmentCustomFieldsDto(this.amazonPoCustomFieldsDTO,
          this.deliveryClientCustomFieldsDTO, this.clientIntegrationMetadataDTO,
          this.consignmentToggleVasDTO, this.saveNContinueDTO, this.consignmentAddressVasDTO,
          this.consignmentLiabilityDto, this.consignmentDimensionRoundUpDto);
    }

    /**
     * Names every held section for logging; the nested DTOs print through their own toString
     * methods.
     */
    @Override
    public String toString() {
      return "ConsignmentCustomFieldsDto.ConsignmentCustomFieldsDtoBuilder(amazonPoCustomFieldsDTO=" +
          this.amazonPoCustomFieldsDTO + ", deliveryClientCustomFieldsDTO=" +
          this.deliveryClientCustomFieldsDTO + ", clientIntegrationMetadataDTO=" +
          this.clientIntegrationMetadataDTO + ", consignmentToggleVasDTO=" +
          this.consignmentToggleVasDTO + ", saveNContinueDTO=" + this.saveNContinueDTO +
          ", consignmentAddressVasDTO=" + this.consignmentAddressVasDTO +
          ", consignmentLiabilityDto=" + this.consignmentLiabilityDto +
          ", consignmentDimensionRoundUpDto=" + this.consignmentDimensionRoundUpDto + ")";
    }
  }
}
