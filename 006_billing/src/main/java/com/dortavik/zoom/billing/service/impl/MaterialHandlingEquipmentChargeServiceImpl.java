/*
 * Persists and reads material-handling-equipment charge records for consignment bookings and maps
 * them field by field to and from MaterialHandlingEquipmentChargeDTO. Every read, single or batch,
 * goes through a derived repository query whose name limits results to rows flagged active, so
 * inactive rows never reach callers. The DTO getters run the entity reads through convert. Both
 * convert directions copy the same set of fields with setters, so a field added to one direction
 * must also be added to the other to survive a round trip. The repository comes in through a
 * Lombok-generated constructor marked @Autowired.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.MaterialHandlingEquipmentChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.MaterialHandlingEquipmentCharge;
import com.dortavik.zoom.billing.repository.mysql.MaterialHandlingEquipmentChargeRepository;
import com.dortavik.zoom.billing.service.MaterialHandlingEquipmentChargeService;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__( {@Autowired}))
public class MaterialHandlingEquipmentChargeServiceImpl implements
    MaterialHandlingEquipmentChargeService {

  // Final and set only by the generated constructor, so the bean keeps one repository for its
  // whole life.
  private final MaterialHandlingEquipmentChargeRepository
      materialHandlingEquipmentChargeRepository;

  @Override
  public MaterialHandlingEquipmentCharge save(MaterialHandlingEquipmentCharge mheCharge) {
    // A null charge is answered with null before save is reached, so the repository never receives
    // null.
    if (mheCharge == null) {
      return null;
    }
    return materialHandlingEquipmentChargeRepository.save(mheCharge);
  }

  @Override
  public MaterialHandlingEquipmentCharge getByCnBookId(Long cnBookId) {
    return materialHandlingEquipmentChargeRepository
        .findByCnBookIdAndIsActiveIsTrue(cnBookId);
  }

  @Override
  public MaterialHandlingEquipmentChargeDTO getDtoByCnBookId(Long cnBookId) {
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<MaterialHandlingEquipmentCharge> getByCnBookIdIn(Collection<Long> cnBookIds) {
    return materialHandlingEquipmentChargeRepository.findByCnBookIdInAndIsActiveIsTrue(cnBookIds);
  }

  @Override
  public List<MaterialHandlingEquipmentChargeDTO> getDtoByCnBookIdIn(Collection<Long> cnBookIds) {
    return getByCnBookIdIn(cnBookIds).stream().map(this::convert)
        .collect(Collectors.toList());
  }

  @Override
  public MaterialHandlingEquipmentChargeDTO  convert(
      MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge) {
    if (materialHandlingEquipmentCharge == null) {
      return null;
    }
    MaterialHandlingEquipmentChargeDTO materialHandlingEquipmentChargeDTO = new MaterialHandlingEquipmentChargeDTO();
    materialHandlingEquipmentChargeDTO.setCnBookId(materialHandlingEquipmentCharge.getCnBookId());
    materialHandlingEquipmentChargeDTO.setInstancePayloadList(
        materialHandlingEquipmentCharge.getInstancePayloadList());
    materialHandlingEquipmentChargeDTO.setContractualPickupDeliveryActivityBasis(
        materialHandlingEquipmentCharge.getContractualPickupDeliveryActivityBasis());
    materialHandlingEquipmentChargeDTO
        .setNumberOfInstances(materialHandlingEquipmentCharge.getNumberOfInstances());
    materialHandlingEquipmentChargeDTO
        .setTotalActualCharge(materialHandlingEquipmentCharge.getTotalActualCharge());
    materialHandlingEquipmentChargeDTO.setChargeBasis(materialHandlingEquipmentCharge.getChargeBasis());
    materialHandlingEquipmentChargeDTO.setChargePerUnit(materialHandlingEquipmentCharge.getChargePerUnit());
    materialHandlingEquipmentChargeDTO.setCalculatedCharge(materialHandlingEquipmentCharge.getCalculatedCharge());
    materialHandlingEquipmentChargeDTO.setMinimumCharge(materialHandlingEquipmentCharge.getMinimumCharge());
    materialHandlingEquipmentChargeDTO.setMaximumCharge(materialHandlingEquipmentCharge.getMaximumCharge());
    materialHandlingEquipmentChargeDTO.setTotal(materialHandlingEquipmentCharge.getTotal());
    return materialHandlingEquipmentChargeDTO;
  }

  @Override
  public MaterialHandlingEquipmentCharge convert(
      MaterialHandlingEquipmentChargeDTO materialHandlingEquipmentChargeDTO) {
    if (materialHandlingEquipmentChargeDTO == null) {
      return null;
    }
    MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge = new MaterialHandlingEquipmentCharge();
    materialHandlingEquipmentCharge.setCnBookId(materialHandlingEquipmentChargeDTO.getCnBookId());
    materialHandlingEquipmentCharge
        .setInstancePayloadList(materialHandlingEquipmentChargeDTO.getInstancePayloadList());
    materialHandlingEquipmentCharge.setContractualPickupDeliveryActivityBasis(
        materialHandlingEquipmentChargeDTO.getContractualPickupDeliveryActivityBasis());
    materialHandlingEquipmentCharge
        .setNumberOfInstances(materialHandlingEquipmentChargeDTO.getNumberOfInstances());
    materialHandlingEquipmentCharge
        .setTotalActualCharge(materialHandlingEquipmentChargeDTO.getTotalActualCharge());
    materialHandlingEquipmentCharge.setChargeBasis(materialHandlingEquipmentChargeDTO.getChargeBasis());
    materialHandlingEquipmentCharge.setChargePerUnit(materialHandlingEquipmentChargeDTO.getChargePerUnit());
    materialHandlingEquipmentCharge.setCalculatedCharge(materialHandlingEquipmentChargeDTO.getCalculatedCharge());
    materialHandlingEquipmentCharge.setMinimumCharge(materialHandlingEquipmentChargeDTO.getMinimumCharge());
    materialHandlingEquipmentCharge.setMaximumCharge(materialHandlingEquipmentChargeDTO.getMaximumCharge());
    materialHandlingEquipmentCharge.setTotal(materialHandlingEquipmentChargeDTO.getTotal());
    return materialHandlingEquipmentCharge;
  }
}
