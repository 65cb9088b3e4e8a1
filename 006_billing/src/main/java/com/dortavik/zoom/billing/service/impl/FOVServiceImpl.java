/*
 * Stores and reads FOV charge records for consignment books, and maps them to and from FovDTO.
 * Writes go through FOVRepository. Reads come from three sources: CommonDao for one
 * consignment-book id, the repository for a batch of ids, and FovDao for a cnote string.
 * getDtoByCnBookId chains the single-id lookup into the entity-to-DTO converter. Both converters
 * return null for null input.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.FovDao;
import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.FovDTO;
import com.dortavik.zoom.billing.entity.mysql.FOV;
import com.dortavik.zoom.billing.repository.mysql.FOVRepository;
import com.dortavik.zoom.billing.service.FOVService;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class FOVServiceImpl implements FOVService {

  @Autowired
  private FOVRepository fovRepository;

  @Autowired
  private CommonDao commonDao;

  @Autowired
  private FovDao fovDao;

  @Override
  public FOV save(FOV fov) {
    return fovRepository.save(fov);
  }

  @Override
  public FOV getByCnBookId(Long id) {
    // The generic consignment-attribute lookup is asked for the FOV type and keyed by
    // consignment-book id, so its result is returned as-is.
    return commonDao.getConsignmentAttribute(id, FOV.class);
  }

  @Override
  public FovDTO getDtoByCnBookId(Long cnBookId) {
    // A missing record passes through as null, because convert returns null for null input.
    return convert(getByCnBookId(cnBookId));
  }

  @Override
  public List<FOV> getByCnotesIn(Collection<Long> cnBookIds) {
    return fovRepository.findAllByCnBookIdIn(cnBookIds);
  }

  @Override
  public FovDTO convert(FOV fov) {
    if (Objects.isNull(fov)) {
      return null;
    }
    // The constructor takes the liability, invoice and fragile-charge fields. The id and the
    // ordinary charge fields are set afterwards, so a new field must be added on both paths of
    // this converter and the reverse one.
    FovDTO fovDTO = new FovDTO(fov.getContractLiability(),
        fov.getConsignmentLiability(),
        fov.getFinalConsignmentLiability(),
        fov.getCustomerInvoiceValue(),
        fov.getCustomerInvoiceNumber(),
        fov.getIsFragile(),
        fov.getAddressExcludedForPolicy(),
        fov.getFragilityValue(),
        fov.getChargePerUnitFragile(),
        fov.getMinimumChargeFragile(),
        fov.getMaximumChargeFragile()
    );
    fovDTO.setCnBookId(fov.getCnBookId());
    fovDTO.setChargeBasis(fov.getChargeBasis());
    fovDTO.setChargePerUnit(fov.getChargePerUnit());
    fovDTO.setCalculatedCharge(fov.getCalculatedCharge());
    fovDTO.setMinimumCharge(fov.getMinimumCharge());
    fovDTO.setMaximumCharge(fov.getMaximumCharge());
    fovDTO.setTotal(fov.getTotal());
    return fovDTO;
  }

  @Override
  public FOV convert(FovDTO fovDTO) {
    if (Objects.isNull(fovDTO)) {
      return null;
    }
    // This constructor has a different argument order from the DTO one: charge basis, per-unit and
    // calculated charges are positional here. Only total and cnBookId are set after construction.
    FOV fov = new FOV(fovDTO.getContractLiability(),
        fovDTO.getConsignmentLiability(),
        fovDTO.getFinalConsignmentLiability(),
        fovDTO.getCustomerInvoiceValue(),
        fovDTO.getCustomerInvoiceNumber(),
        fovDTO.getIsFragile(),
        fovDTO.getAddressExcludedForPolicy(),
        fovDTO.getFragilityValue(),
        fovDTO.getChargeBasis(),
        fovDTO.getChargePerUnit(),
        fovDTO.getChargePerUnitFragile(),
        fovDTO.getCalculatedCharge(),
        fovDTO.getMinimumCharge(),
        fovDTO.getMaximumCharge(),
        fovDTO.getMinimumChargeFragile(),
        fovDTO.getMaximumChargeFragile()
    );
    fov.setTotal(fovDTO.getTotal());
    fov.setCnBookId(fovDTO.getCnBookId());
    return fov;
  }

  @Override
  public FOV getByCnote(String cnote) {
    return fovDao.findByCnote(cnote);
  }
}
