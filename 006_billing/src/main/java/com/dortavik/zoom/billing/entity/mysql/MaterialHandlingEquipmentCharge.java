package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.FieldActivityInstanceDetailDTO;
import com.dortavik.zoom.billing.entity.mysql.base.BaseFieldActivityInstanceCharge;
import com.dortavik.zoom.billing.entity.mysql.converter.FieldActivityInstancePayloadConverter;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Material handling equipment charge, billed for the pickup/delivery instances that used
 * material handling equipment. The instances come with the consignment; the rates come from the
 * contract.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString(callSuper = true)
@Entity
@Table(name = "material_handling_equipment_charge")
@Auditable
public class MaterialHandlingEquipmentCharge extends BaseFieldActivityInstanceCharge {

  @Column(name = "instance_payload_list")
  @Convert(converter = FieldActivityInstancePayloadConverter.class)
  private List<FieldActivityInstanceDetailDTO> instancePayloadList;

  @Override
  protected void fillDataFromContract(ContractDetailsDTO contractDetailsDTO) {
    // A missing basis becomes NOT_APPLICABLE, which the calculation charges as zero.
    setChargeBasis(contractDetailsDTO.getMaterialHandlingEquipmentChargeBasis() != null
        ? contractDetailsDTO.getMaterialHandlingEquipmentChargeBasis() : ChargeBasis.NOT_APPLICABLE);
    setChargePerUnit(contractDetailsDTO.getMaterialHandlingEquipmentChargePerUnit());
    setMinimumCharge(contractDetailsDTO.getMaterialHandlingEquipmentMinCharge());
    setMaximumCharge(contractDetailsDTO.getMaterialHandlingEquipmentMaxCharge());
    setContractualPickupDeliveryActivityBasis(
        contractDetailsDTO.getMaterialHandlingEquipmentActivityBasis());
  }

  /**
   * Takes the consignment's instances when it carries them; otherwise the stored ones are
   * counted again.
   */
  @Override
  protected void fillDataFromConsignmentDto(ConsignmentDTO consignmentDTO) {
    if (consignmentDTO.getMaterialHandlingEquipmentInstancePayloads() != null) {
      setInstancePayloadList(consignmentDTO.getMaterialHandlingEquipmentInstancePayloads());
    }
    super.fillDataFromConsignmentDto(consignmentDTO);
  }
}
