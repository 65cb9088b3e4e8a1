/*
 * Records how a consignment's charges change and tracks each record from PENDING to CONSUMED.
 * Callers hand in the old and new consignment state, either as a stored consignment book with a
 * new DTO or as two book DTOs. The methods find which fields differ, get the recalculated
 * consignment from ConsignmentBookService and turn the charge differences into billing component
 * entries. They also total the entries into one delta, then persist them through
 * ChangeLogRepository or return them unsaved. Granular logging sends each chargeable field
 * category to a ChangeLogHandler that was registered beforehand, and read methods fill in each
 * log's cnote from the consignment book.
 */
package com.dortavik.zoom.billing.service.changelog;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentChangeLogAckPayload;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.DieselRateChangeDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.dto.FscRecalculationLog;
import com.dortavik.zoom.billing.dto.FuelSurchargeDTO;
import com.dortavik.zoom.billing.entity.mysql.ChangeLog;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.base.BaseEntity;
import com.dortavik.zoom.billing.enums.ChangeLog.ChangeLogStatus;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.ConsignmentChargeAtrribute;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.ChangeLogRepository;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.EqualityUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ChangeLogServiceImpl implements ChangeLogService, ChangeLogHandlerRegistry {

  private static final Logger log = LoggerFactory.getLogger(ChangeLogServiceImpl.class);

  /**
   * Static, so every instance of this service shares one handler table keyed by category. A later
   * registration for the same category replaces the earlier handler.
   */
  private static final Map<FieldCategory, ChangeLogHandler> changeLogHandlers = new ConcurrentHashMap<>();

  @Autowired
  private ChangeLogRepository changeLogRepository;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private ConverterService converterService;

  @Autowired
  private FuelSurchargeService fuelSurchargeService;

  /**
   * Synchronized on the instance; the map itself is concurrent, so reads in createGranularLogs
   * take no lock.
   */
  @Override
  public synchronized void registerHandler(FieldCategory fieldCategory, ChangeLogHandler changeLogHandler) {
    changeLogHandlers.put(fieldCategory, changeLogHandler);
  }

  @Override
  public ChangeLogDTO save(ChangeLog changeLog) {
    return convert(changeLogRepository.save(changeLog));
  }

  /**
   * Builds fresh entities from the DTOs and ignores any id they carry, so each one is inserted as
   * a new PENDING row. All inserts share one transaction.
   */
  @Override
  @Transactional
  public List<ChangeLogDTO> saveAll(List<ChangeLogDTO> changeLogDTOS) {
    List<ChangeLog> changeLogs = Lists.newArrayList();
    changeLogDTOS.forEach(clDTO -> {
          ChangeLog cl = new ChangeLog();
          cl.setCnBookId(clDTO.getConsignmentBookId());
          cl.setStatus(ChangeLogStatus.PENDING);
          cl.setBillingComponentChangeLogs(clDTO.getBillingComponentChangeLogs());
          // The total is recomputed from the billing components; any totalChange already set on
          // the DTO is not used.
          cl.setTotalChange(getDeltaForChanges(clDTO.getBillingComponentChangeLogs()));
          cl.setPropertyChangeLogs(clDTO.getPropertyChangeLogs());
          changeLogs.add(cl);
        }
    );
    List<ChangeLog> savedChangeLogs = Lists.newArrayList(changeLogRepository.saveAll(changeLogs));
    return convert(savedChangeLogs);
  }

  /**
   * An empty or null input gives a new empty list rather than null.
   */
  private List<ChangeLogDTO> convert(List<ChangeLog> savedChangeLogs) {
    if (CollectionUtils.isEmpty(savedChangeLogs)) {
      return Lists.newArrayList();
    }
    List<ChangeLogDTO> changeLogDTOList = Lists.newArrayList();
    savedChangeLogs.forEach(changeLog -> changeLogDTOList.add(convert(changeLog)));
    return changeLogDTOList;
  }

  /**
   * Recalculates the consignment with either the given contract and lane or a freshly fetched
   * contract, then compares charges before and after. It persists a PENDING log only when at least
   * one billing component changed.
   */
  @Transactional
  @Override
  public ChangeLogDTO createLogs(
      ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
      ZoomLaneDTO zoomLaneDTO, boolean saveContractingError) {

    //Fetching existing consignment.
    ConsignmentBook existingConsignment = consignmentBookService
        .getByCnote(consignmentDTO.getCnote(), false);
    if (existingConsignment == null) {
      throw new ZoomBillingException("No cnbook with cnote " + consignmentDTO.getCnote() + "found");
    }

    // The old contract code, lane rate code and DTO are captured before recalculation, so the
    // comparisons below see the state from before the process calls.
    String existingContractCode = existingConsignment.getContractCode();
    String existingLaneRateCode = existingConsignment.getLaneRateCode();
    ConsignmentBookDTO existingCNBookDTO = consignmentBookService
        .convert(existingConsignment, null);
    ConsignmentDTO oldConsignmentDTO = converterService.cnBookDTOToCnDTO(existingCNBookDTO);

    ConsignmentBook latestCalculatedConsignment = null;
    // Only when both the contract details and the lane are supplied are they used directly. If
    // either is null, the contract is fetched, and only that branch throws on a null result.
    if (contractDetailsDTO != null && zoomLaneDTO != null) {
      latestCalculatedConsignment = consignmentBookService
          .preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLaneDTO);
    } else {
      latestCalculatedConsignment = consignmentBookService
          .fetchContractAndProcess(consignmentDTO, false, saveContractingError);
      if (latestCalculatedConsignment == null) {
        throw new ZoomBillingException(String.format(
            "Unable to create logs by fetching contract. Either Contract doesnt exist or Lane is not present. %s",
            consignmentDTO));
      }
    }

    List<ChangeLogDTO.PropertyChangeLog> propertyChangeLogs = createPropertyChangeLogs(
        oldConsignmentDTO, consignmentDTO);
    // Contract and lane switches have no DTO field to diff, so they are appended as extra property
    // entries when the stored codes differ from the recalculated ones.
    if (!existingContractCode.equals(latestCalculatedConsignment.getContractCode())) {
      propertyChangeLogs.add(ChangeLogDTO.PropertyChangeLog.builder().fieldCategory(FieldCategory.CONTRACT)
          .oldValue(existingCNBookDTO.getContractCode())
          .newValue(latestCalculatedConsignment.getContractCode()).build());
    }
    if (!existingLaneRateCode.equals(latestCalculatedConsignment.getLaneRateCode())) {
      propertyChangeLogs.add(ChangeLogDTO.PropertyChangeLog.builder().fieldCategory(FieldCategory.LANE)
          .oldValue(existingCNBookDTO.getLaneRateCode())
          .newValue(latestCalculatedConsignment.getLaneRateCode()).build());
    }

    List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChanges = consignmentBookService
        .getBillingComponentChanges(existingCNBookDTO,
            consignmentBookService.convert(latestCalculatedConsignment, null));

    // Property changes alone produce nothing: with no charge difference an empty DTO is returned
    // and no row is written.
    if (CollectionUtils.isEmpty(billingComponentChanges)) {
      return new ChangeLogDTO();
    }

    ChangeLog changeLog = new ChangeLog();
    changeLog.setCnBookId(latestCalculatedConsignment.getId());
    changeLog.setPropertyChangeLogs(propertyChangeLogs);
    changeLog.setBillingComponentChangeLogs(billingComponentChanges);
    changeLog.setTotalChange(getDeltaForChanges(billingComponentChanges));
    changeLog.setStatus(ChangeLogStatus.PENDING);
    return save(changeLog);
  }

  /**
   * Turns each chargeable field that differs into a property entry with string old and new values.
   */
  @Override
  public List<ChangeLogDTO.PropertyChangeLog> createPropertyChangeLogs(ConsignmentDTO oldConsignmentDTO,
                                                                       ConsignmentDTO consignmentDTO) {
    List<ChangeLogDTO.PropertyChangeLog> propertyChangeLogs = Lists.newArrayList();
    Set<FieldCategory> changeCategories = Sets.newHashSet();

    addChargeableFieldCategories(consignmentDTO, oldConsignmentDTO, changeCategories);

    for (FieldCategory changeCategory : changeCategories) {
      try {
        // The field is found by reflection under the category's field name. getDeclaredField sees
        // only fields declared directly on the DTO's own class, not inherited ones.
        Field field = consignmentDTO.getClass()
            .getDeclaredField(changeCategory.getFieldName());
        field.setAccessible(true);
        propertyChangeLogs.add(ChangeLogDTO.PropertyChangeLog.builder()
            .fieldCategory(changeCategory)
            .oldValue(Optional.ofNullable(field.get(oldConsignmentDTO)).map(Object::toString).orElse(""))
            .newValue(Optional.ofNullable(field.get(consignmentDTO)).map(Object::toString).orElse(""))
            .build());
      } catch (NoSuchFieldException | IllegalAccessException e) {
        log.error("Unable to create property change logs for {}, error {}", consignmentDTO.getCnote(),
            ExceptionUtils.getFullStackTrace(e));
      }
    }

    return propertyChangeLogs;
  }

  /**
   * Recalculates only the fuel surcharge. It returns a single-component log when the surcharge
   * total moves at four decimal places, and returns null when it does not.
   */
  @Transactional
  @Override
  public ChangeLogDTO createFscRecalculateChangeLogs(ConsignmentBook existingConsignmentBook,
                                                     List<DieselRateChangeDTO> dieselRateChangeDTOList,
                                                     boolean save,
                                                     FscDieselRatesDTO fscDieselRatesDTO,
                                                     FscRecalculationLog fscRecalculationLog) {
    List<ChangeLogDTO.PropertyChangeLog> propertyChangeLogs = Lists.newArrayList();

    BigDecimal existingTotalCharges = existingConsignmentBook.getTotalCharges();
    // The old surcharge must be read before recalculateFscLite runs, because the same cnBook id is
    // read again afterwards to get the new one. Swapping the order would make old and new
    // identical.
    FuelSurchargeDTO oldFuelSurchargeDTO = fuelSurchargeService.getDtoByCnBookId(existingConsignmentBook.getId());
    ConsignmentBook newConsignmentBook = consignmentBookService.recalculateFscLite(
        existingConsignmentBook, fscDieselRatesDTO);

    FuelSurchargeDTO newFuelSurchargeDTO = fuelSurchargeService.getDtoByCnBookId(existingConsignmentBook.getId());

    // The recalculation log is filled in whether or not a change is found, so callers can record
    // runs that moved nothing.
    if(fscRecalculationLog != null) {
      fscRecalculationLog.setConsignmentBookId(String.valueOf(existingConsignmentBook.getId()));
      fscRecalculationLog.setCnote(existingConsignmentBook.getCnote());
      fscRecalculationLog.setContractCode(existingConsignmentBook.getContractCode());
      fscRecalculationLog.setOldBillingDieselRate(CommonUtils.getNonNull(oldFuelSurchargeDTO.getBillingDieselRate()));
      fscRecalculationLog.setOldFscCharge(CommonUtils.getNonNull(oldFuelSurchargeDTO.getTotal()));
      fscRecalculationLog.setOldTotalCharge(CommonUtils.getNonNull(existingTotalCharges));
      fscRecalculationLog.setNewBillingDieselRate(CommonUtils.getNonNull(newFuelSurchargeDTO.getBillingDieselRate()));
      fscRecalculationLog.setNewFscCharge(CommonUtils.getNonNull(newFuelSurchargeDTO.getTotal()));
      fscRecalculationLog.setNewTotalCharge(CommonUtils.getNonNull(newConsignmentBook.getTotalCharges()));
    }

    List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChanges = Lists.newArrayList();
    // Both totals are rounded HALF_UP to four places before comparing. For example, 12.34561 and
    // 12.34564 both become 12.3456, so that counts as no change.
    if (EqualityUtils.isNotSame(oldFuelSurchargeDTO.getTotal().setScale(4, RoundingMode.HALF_UP),
        newFuelSurchargeDTO.getTotal().setScale(4, RoundingMode.HALF_UP))) {
      ChangeLogDTO.BillingComponentChangeLog changeLog = new ChangeLogDTO.BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.FUEL_SURCHARGE.getFieldName());
      changeLog.setOldValue(oldFuelSurchargeDTO.getTotal());
      changeLog.setNewValue(newFuelSurchargeDTO.getTotal());
      Map<String, Object> additionalInfo = Maps.newHashMap();
      // The diesel rate changes that triggered the recalculation travel with the entry under this
      // key.
      additionalInfo.put("DIESEL_RATE_CHANGES", dieselRateChangeDTOList);
      changeLog.setAdditional(additionalInfo);
      billingComponentChanges.add(changeLog);
    }

    if (CollectionUtils.isEmpty(billingComponentChanges)) {
      return null;
    }

    ChangeLog changeLog = new ChangeLog();
    changeLog.setCnBookId(newFuelSurchargeDTO.getCnBookId());
    // No property entries are produced on this path; the list stays empty.
    changeLog.setPropertyChangeLogs(propertyChangeLogs);
    changeLog.setBillingComponentChangeLogs(billingComponentChanges);
    changeLog.setTotalChange(getDeltaForChanges(billingComponentChanges));
    changeLog.setStatus(ChangeLogStatus.PENDING);
    // When save is false the entity is only converted, so the returned DTO has not been persisted.
    return save ? save(changeLog) : convert(changeLog);
  }

  /**
   * Wraps already computed entries into a PENDING log, with the total derived from the billing
   * components.
   */
  @Override
  public ChangeLogDTO createLogsFromBillingComponents(Long consignmentBookId,
                                                      List<ChangeLogDTO.PropertyChangeLog> propertyChangeLogs, List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogs, boolean save) {
    ChangeLog changeLog = new ChangeLog();
    changeLog.setCnBookId(consignmentBookId);
    changeLog.setPropertyChangeLogs(propertyChangeLogs);
    changeLog.setBillingComponentChangeLogs(billingComponentChangeLogs);
    changeLog.setTotalChange(getDeltaForChanges(billingComponentChangeLogs));
    changeLog.setStatus(ChangeLogStatus.PENDING);
    return save ? save(changeLog) : convert(changeLog);
  }

  /**
   * Diffs the incoming DTO against the stored consignment and sends each chargeable changed
   * category to its registered handler. It returns one log per category that produced charge
   * differences.
   */
  @Transactional
  @Override
  public List<ChangeLogDTO> createGranularLogs(ConsignmentDTO consignmentDTO, boolean saveLogs) {
    //Fetching existing consignment.
    ConsignmentBook existingConsignment = consignmentBookService
        .getByCnote(consignmentDTO.getCnote(), false);
    if (existingConsignment == null) {
      throw new ZoomBillingException("No cnbook with cnote " + consignmentDTO.getCnote() + "found");
    }
    ConsignmentBookDTO existingCNBookDTO = consignmentBookService
        .convert(existingConsignment, null);
    ConsignmentDTO existingConsignmentDTO = converterService.cnBookDTOToCnDTO(existingCNBookDTO);

    Set<FieldCategory> changeCategories = Sets.newHashSet();

    // Name and address changes are written straight onto the stored entity, besides being recorded
    // as categories.
    if (EqualityUtils.isNotSame(existingConsignmentDTO.getConsignorName(), consignmentDTO.getConsignorName())) {
      changeCategories.add(FieldCategory.CONSIGNOR_NAME);
      existingConsignment.setConsignorName(consignmentDTO.getConsignorName());
    }
    if (EqualityUtils.isNotSame(existingConsignmentDTO.getConsigneeName(), consignmentDTO.getConsigneeName())) {
      changeCategories.add(FieldCategory.CONSIGNEE_NAME);
      existingConsignment.setConsigneeName(consignmentDTO.getConsigneeName());
    }
    if (EqualityUtils.isNotSame(existingConsignmentDTO.getConsignorAddress(), consignmentDTO.getConsignorAddress())) {
      changeCategories.add(FieldCategory.CONSIGNOR_ADDRESS);
      existingConsignment.setConsignorAddress(consignmentDTO.getConsignorAddress());
    }
    if (EqualityUtils.isNotSame(existingConsignmentDTO.getConsigneeAddress(), consignmentDTO.getConsigneeAddress())) {
      changeCategories.add(FieldCategory.CONSIGNEE_ADDRESS);
      existingConsignment.setConsigneeAddress(consignmentDTO.getConsigneeAddress());
    }

    addChargeableFieldCategories(consignmentDTO, existingConsignmentDTO, changeCategories);

    log.info("Changes logged for consignment {} : {}", consignmentDTO.getCnote(),
        changeCategories.toString());

    // Only categories whose charge type is CHARGEABLE go on to handlers; the rest are merely
    // logged above.
    List<FieldCategory> chargeableChanges = changeCategories
        .stream()
        .filter(fieldCategory -> fieldCategory.getFieldCategoryChargeType()
            .equals(FieldCategory.FieldCategoryChargeType.CHARGEABLE))
        .collect(Collectors.toList());

    // The entity is saved before the early return, so the name and address updates persist even
    // when no charges change.
    consignmentBookService.save(existingConsignment);

    if (CollectionUtils.isEmpty(chargeableChanges)) {
      return Lists.newArrayList();
    }

    List<ChangeLogDTO> changeLogDTOS = Lists.newArrayList();
    for (FieldCategory category : chargeableChanges) {
      // The handler comes from the table filled by registerHandler. A handler result whose billing
      // component list is empty is dropped.
      ChangeLogHandler changeLogHandler = changeLogHandlers.get(category);
      ChangeLogDTO changeLogDTO = changeLogHandler.handle(consignmentDTO, category);
      if (CollectionUtils.isNotEmpty(changeLogDTO.getBillingComponentChangeLogs())) {
        changeLogDTOS.add(changeLogDTO);
      }
    }

    // Without saveLogs the DTOs are returned as the handlers built them, with no ids or PENDING
    // status set here.
    if (saveLogs) {
      changeLogDTOS = saveAll(changeLogDTOS);
    }

    return changeLogDTOS;
  }

  /**
   * Builds an unsaved DTO for an address recalculation, with no property entries and the charge
   * delta taken from the diff.
   */
  @Override
  public ChangeLogDTO createGranularLogsForAddressUpdate(ConsignmentBookDTO existingCNBookDTO, ConsignmentBook recalculatedCNBook) {
    List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogs = consignmentBookService
        .getBillingComponentChanges(existingCNBookDTO, consignmentBookService.convert(recalculatedCNBook, null));
    return ChangeLogDTO
        .builder()
        .consignmentBookId(existingCNBookDTO.getId())
        .billingComponentChangeLogs(billingComponentChangeLogs)
        .propertyChangeLogs(new ArrayList<>(0))
        .totalChange(getDeltaForChanges(billingComponentChangeLogs))
        .build();
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public ChangeLogDTO generateConsignmentCreationLogs(ConsignmentDTO consignmentDTO) {
    // The movement type is forced to FORWARD on the caller's DTO before processing. Note that the
    // DTO is mutated in place.
    consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
    ConsignmentBook consignmentBook = consignmentBookService.fetchContractAndProcess(consignmentDTO, false, true);
    if (consignmentBook == null) {
      throw new ZoomBillingException("Could not fetch lane rate.");
    }

    // Diffing against a blank book DTO makes each charge of the new consignment appear as a change
    // from empty.
    List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogs = consignmentBookService
        .getBillingComponentChanges(new ConsignmentBookDTO(), consignmentBookService.convert(consignmentBook, null));

    // The status is set on the processed entity after the diff; the returned log itself is not
    // saved.
    consignmentBook.setCnBookStatus(CnBookStatus.DATA_MISSING);
    return createLogsFromBillingComponents(consignmentBook.getId(), Collections.emptyList(), billingComponentChangeLogs, false);
  }

  /**
   * Marks the given logs CONSUMED by the consumer. It returns null, not an empty list, when none
   * of the ids match.
   */
  @Override
  public List<ChangeLogDTO> updateStatus(List<Long> changeLogIds, String consumerId) {
    List<ChangeLog> changeLogs = changeLogRepository.getByIdIn(changeLogIds);
    if (CollectionUtils.isEmpty(changeLogs)) {
      return null;
    }
    changeLogs.forEach(cl -> {
      cl.setConsumerId(consumerId);
      cl.setStatus(ChangeLogStatus.CONSUMED);
    });
    return convert(Lists.newArrayList(changeLogRepository.saveAll(changeLogs)));
  }

  /**
   * Returns null when the two books differ in no charge. Otherwise it saves a log that also holds
   * property differences, computed on the DTOs converted from the books.
   */
  @Override
  public ChangeLogDTO createLogs(ConsignmentBookDTO consignmentBookDTO, ConsignmentBookDTO updatedConsignmentBookDto) {
    List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChanges = consignmentBookService
        .getBillingComponentChanges(consignmentBookDTO, updatedConsignmentBookDto);

    if (CollectionUtils.isEmpty(billingComponentChanges)) {
      return null;
    }
    return createLogsFromBillingComponents(updatedConsignmentBookDto.getId(),
        createPropertyChangeLogs(converterService.cnBookDTOToCnDTO(consignmentBookDTO),
            converterService.cnBookDTOToCnDTO(updatedConsignmentBookDto)),
        billingComponentChanges, true);
  }

  @Override
  public List<ChangeLogDTO> getByCnBookId(Long cnBookId) {
    List<ChangeLog> changeLogList = changeLogRepository.getAllByCnBookId(cnBookId);
    if (CollectionUtils.isEmpty(changeLogList)) {
      return Lists.newArrayList();
    }
    List<ChangeLogDTO> logDTOS = Lists.newArrayList();
    changeLogList.forEach(c -> logDTOS.add(convert(c)));
    return logDTOS;
  }

  @Override
  public Map<String, List<ChangeLogDTO>> getByCnBookIdsAndStatus(List<String> cnBookIds, ChangeLogStatus changeLogStatus) {
    // Each id is parsed as a Long, so a non-numeric entry throws NumberFormatException before any
    // query.
    List<Long> ids = cnBookIds.stream().map(Long::parseLong).collect(Collectors.toList());
    List<ChangeLog> changeLogs = changeLogRepository.getByCnBookIdInAndStatus(ids, changeLogStatus);
    Map<String, List<ChangeLogDTO>> cnbookVSLogs = Maps.newHashMap();
    // Groups logs by book id as a string key. Ids with no logs in that status are absent from the
    // map rather than mapped to an empty list.
    changeLogs.forEach(cl -> cnbookVSLogs.computeIfAbsent(cl.getCnBookId().toString(), k -> new ArrayList<>()).add(convert(cl)));
    return cnbookVSLogs;
  }

  @Override
  public ChangeLogDTO getById(Long id) {
    // Optional.get throws NoSuchElementException when no log has this id.
    ChangeLog changeLog = changeLogRepository.findById(id).get();
    return convert(changeLog);
  }

  @Override
  public List<ChangeLogDTO> getByIds(List<Long> ids) {
    List<ChangeLog> changeLogList = changeLogRepository.getByIdIn(ids);
    if (CollectionUtils.isEmpty(changeLogList)) {
      return Lists.newArrayList();
    }
    List<ChangeLogDTO> logDTOS = Lists.newArrayList();
    changeLogList.forEach(c -> logDTOS.add(convert(c)));

    // Looks up the consignment book once per log to set its cnote.
    logDTOS
        .forEach(c -> c.setCnote(consignmentBookService.getById(c.getConsignmentBookId(), false).getCnote()));
    return logDTOS;
  }

  /**
   * Marks the acknowledged logs CONSUMED. The note number becomes the consumer id, which
   * getByNoteNumber later queries by.
   */
  @Override
  public void markLogsAsConsumed(ConsignmentChangeLogAckPayload acknowledmentPayload) {
    List<ChangeLog> changeLogList = changeLogRepository.getByIdIn(acknowledmentPayload.getChangeLogIds());
    if (CollectionUtils.isEmpty(changeLogList)) {
      return;
    }
    log.info("Marking {} as consumed by {}", acknowledmentPayload.getChangeLogIds(),
        acknowledmentPayload.getCnoteNumber());
    changeLogList.forEach(cl -> {
      cl.setConsumerId(acknowledmentPayload.getCnoteNumber());
      cl.setStatus(ChangeLogStatus.CONSUMED);
    });
    changeLogRepository.saveAll(changeLogList);
  }

  @Override
  public List<ChangeLogDTO> getByNoteNumber(String noteNumber) {
    // A blank note number yields an empty list without querying.
    if (StringUtils.isNotBlank(noteNumber)) {
      log.info("Fetching all changeLogs for {}", noteNumber);
      List<ChangeLog> changeLogList = changeLogRepository.getAllByConsumerId(noteNumber);
      List<Long> cnBookIds = changeLogList.stream().map(
          ChangeLog::getCnBookId)
          .collect(Collectors.toList());

      // Cnotes are fetched in one batch and include deleted books. A log whose book is not
      // returned gets a null cnote.
      final Map<Long, String> cnIdsVsCnote = consignmentBookService
          .getByIdsIncludeDeleted(cnBookIds)
          .stream()
          .collect(Collectors.toMap(BaseEntity::getId, ConsignmentBook::getCnote));

      final List<ChangeLogDTO> changeLogDTOList = ChangeLogServiceImpl.this.convert(changeLogList);

      for (ChangeLogDTO changeLogDTO : changeLogDTOList) {
        log.info("Fetching cnote for {}", changeLogDTO.getConsignmentBookId());
        changeLogDTO.setCnote(cnIdsVsCnote.get(changeLogDTO.getConsignmentBookId()));
      }

      return changeLogDTOList;
    }
    return new ArrayList<>();
  }

  @Override
  public BigDecimal getDeltaForChanges(List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogs) {
    BigDecimal delta = BigDecimal.ZERO;
    // A null or empty list yields zero.
    if (CollectionUtils.isEmpty(billingComponentChangeLogs)) {
      return delta;
    }

    for (ChangeLogDTO.BillingComponentChangeLog componentChangeLog : billingComponentChangeLogs) {
      if (ConsignmentChargeAtrribute.DISCOUNT.getFieldName().equals(componentChangeLog.getFieldName())) {
        delta = delta.subtract(componentChangeLog.getNewValue().subtract(componentChangeLog.getOldValue()));
      } else {
        delta = delta.add(componentChangeLog.getNewValue().subtract(componentChangeLog.getOldValue()));
      }
    }

    return delta;
  }

  /**
   * Adds a category to the shared set for each chargeable attribute that differs between the two
   * DTOs. The set removes duplicates when callers have already added categories.
   */
  private void addChargeableFieldCategories(ConsignmentDTO newConsignmentDTO,
                                            ConsignmentDTO oldConsignmentDTO,
                                            Set<FieldCategory> changeCategories) {
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getActualWeight(), newConsignmentDTO.getActualWeight())) {
      changeCategories.add(FieldCategory.WEIGHT);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getBoxes(), newConsignmentDTO.getBoxes())) {
      changeCategories.add(FieldCategory.BOXES);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getVolume(), newConsignmentDTO.getVolume())) {
      changeCategories.add(FieldCategory.VOLUME);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getCustomerInvoiceValue(),
        newConsignmentDTO.getCustomerInvoiceValue())) {
      changeCategories.add(FieldCategory.CUSTOMER_INVOICE_VALUE);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getToPincode(), newConsignmentDTO.getToPincode())) {
      changeCategories.add(FieldCategory.TO_PINCODE);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getIsFragile(), newConsignmentDTO.getIsFragile())) {
      changeCategories.add(FieldCategory.FRAGILE);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getCodDodApplicable(), newConsignmentDTO.getCodDodApplicable())) {
      changeCategories.add(FieldCategory.COD_DOD);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getMallDeliveryFulfilled(), newConsignmentDTO.getMallDeliveryFulfilled())) {
      changeCategories.add(FieldCategory.MALL_DELIVERY);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getCanteenDeliveryFulfilled(), newConsignmentDTO.getCanteenDeliveryFulfilled())) {
      changeCategories.add(FieldCategory.CANTEEN_DELIVERY);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getOdcActualWeight(),
        newConsignmentDTO.getOdcActualWeight())) {
      changeCategories.add(FieldCategory.ODC_WEIGHT);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getOdcBoxes(),
        newConsignmentDTO.getOdcBoxes())) {
      changeCategories.add(FieldCategory.ODC_BOX);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getLiquidHandlingFulfilled(), newConsignmentDTO.getLiquidHandlingFulfilled())) {
      changeCategories.add(FieldCategory.LIQUID_HANDLING);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getHazardousMaterialHandlingFulfilled(),
        newConsignmentDTO.getHazardousMaterialHandlingFulfilled())) {
      changeCategories.add(FieldCategory.HAZARD_MATERIAL_HANDLING);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getHolidayDeliveryFulfilled(), newConsignmentDTO.getHolidayDeliveryFulfilled())) {
      changeCategories.add(FieldCategory.HOLIDAY_DELIVERY);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getHolidayPickupFulfilled(), newConsignmentDTO.getHolidayPickupFulfilled())) {
      changeCategories.add(FieldCategory.HOLIDAY_PICKUP);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getSezDeliveryFulfilled(), newConsignmentDTO.getSezDeliveryFulfilled())) {
      changeCategories.add(FieldCategory.SEZ_DELIVERY);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getGovernmentCompoundDeliveryFulfilled(), newConsignmentDTO.getGovernmentCompoundDeliveryFulfilled())) {
      changeCategories.add(FieldCategory.GOVERNMENT_COMPOUND_DELIVERY);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getRailwayDeliveryFulfilled(), newConsignmentDTO.getRailwayDeliveryFulfilled())) {
      changeCategories.add(FieldCategory.RAILWAY_DELIVERY);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getDeliveryFloor(),
        newConsignmentDTO.getDeliveryFloor())) {
      changeCategories.add(FieldCategory.DELIVERY_FLOOR);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getPickupFloor(),
        newConsignmentDTO.getPickupFloor())) {
      changeCategories.add(FieldCategory.PICKUP_FLOOR);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getDeliveryAttempt(),
        newConsignmentDTO.getDeliveryAttempt())) {
      changeCategories.add(FieldCategory.DELIVERY_ATTEMPT);
    }
    // The only check here that passes a third argument, Boolean.FALSE, to the comparison.
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getIsAppointmentDelivery(),
        newConsignmentDTO.getIsAppointmentDelivery(), Boolean.FALSE)) {
      changeCategories.add(FieldCategory.APPOINTMENT_DELIVERY);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getOdaChargeBucket(), newConsignmentDTO.getOdaChargeBucket())) {
      changeCategories.add(FieldCategory.ODA_CATEGORY);
    }
    if (EqualityUtils.isNotSame(oldConsignmentDTO.getOpaChargeBucket(), newConsignmentDTO.getOpaChargeBucket())) {
      changeCategories.add(FieldCategory.OPA_CATEGORY);
    }
    // List-valued payloads are compared with the unordered variant.
    if (EqualityUtils.isNotSameUnordered(oldConsignmentDTO.getDedicatedVehicleInstancePayloads(), newConsignmentDTO.getDedicatedVehicleInstancePayloads())) {
      changeCategories.add(FieldCategory.DEDICATED_VEHICLE);
    }
    if (EqualityUtils.isNotSameUnordered(oldConsignmentDTO.getUnionWaraiMathadiInstancePayloads(), newConsignmentDTO.getUnionWaraiMathadiInstancePayloads())) {
      changeCategories.add(FieldCategory.UNION_WARAI_MATHADI);
    }
    if (EqualityUtils.isNotSameUnordered(oldConsignmentDTO.getMaterialHandlingEquipmentInstancePayloads(), newConsignmentDTO.getMaterialHandlingEquipmentInstancePayloads())) {
      changeCategories.add(FieldCategory.MATERIAL_HANDLING_EQUIPMENT);
    }
  }

  /**
   * A null entity maps to an empty DTO, never to null.
   */
  private ChangeLogDTO convert(ChangeLog changeLog) {
    if (changeLog == null) {
      return new ChangeLogDTO();
    }
    ChangeLogDTO changeLogDTO = new ChangeLogDTO();
    changeLogDTO.setId(changeLog.getId());
    changeLogDTO.setBillingComponentChangeLogs(changeLog.getBillingComponentChangeLogs());
    changeLogDTO.setPropertyChangeLogs(changeLog.getPropertyChangeLog());
    changeLogDTO.setConsignmentBookId(changeLog.getCnBookId());
    changeLogDTO.setConsumerId(changeLog.getConsumerId());
    changeLogDTO.setTotalChange(changeLog.getTotalChange());
    changeLogDTO.setStatus(changeLog.getStatus());
    changeLogDTO.setCreatedBy(changeLog.getCreatedBy());
    changeLogDTO.setCreatedAt(changeLog.getCreatedTimestamp());
    changeLogDTO.setUpdatedAt(changeLog.getUpdatedTimestamp());
    changeLogDTO.setUpdatedBy(changeLog.getLastUpdatedBy());
    return changeLogDTO;
  }
}
