/*
 * Writes history rows for five entity types. Updates first pass saveToHistory, which checks
 * whether any changed property is a field marked UpdatesHistory. Inserts skip that check and go
 * straight to the shared addToHistory(Object). That method tests the entity against each type in
 * turn, fetches the needed repositories from the static application context, fills a history
 * object and saves it. Save failures are not caught, so they propagate to the calling listener.
 */
package com.dortavik.zoom.common.audit.impl;

import com.dortavik.zoom.common.annotation.UpdatesHistory;
import com.dortavik.zoom.common.audit.HistoryUtilService;
import com.dortavik.zoom.common.config.ApplicationContextAwareConfig;
import com.dortavik.zoom.common.model.FnDetails;
import com.dortavik.zoom.common.model.FnDetailsHistory;
import com.dortavik.zoom.common.model.FnDocument;
import com.dortavik.zoom.common.model.FnDocumentHistory;
import com.dortavik.zoom.common.model.ForwardNote;
import com.dortavik.zoom.common.model.ForwardNoteHistory;
import com.dortavik.zoom.common.model.PaymentDetailV2;
import com.dortavik.zoom.common.model.PaymentDetailV2History;
import com.dortavik.zoom.common.model.PickupRunSheet;
import com.dortavik.zoom.common.model.PickupRunSheetHistory;
import com.dortavik.zoom.common.repository.mysql.FnDetailsHistoryRepository;
import com.dortavik.zoom.common.repository.mysql.FnDocumentHistoryRepository;
import com.dortavik.zoom.common.repository.mysql.FnDocumentRepository;
import com.dortavik.zoom.common.repository.mysql.ForwardNoteHistoryRepository;
import com.dortavik.zoom.common.repository.mysql.PaymentDetailV2HistoryRepository;
import com.dortavik.zoom.common.repository.mysql.PickupRunSheetHistoryRepository;

import java.lang.reflect.Field;

import org.dozer.Mapper;
import org.hibernate.event.spi.PostInsertEvent;
import org.hibernate.event.spi.PostUpdateEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class HistoryUtilServiceImpl implements HistoryUtilService {

  private static final Logger log = LoggerFactory.getLogger(HistoryUtilServiceImpl.class);
  
  @Override
  public void addToHistory(PostUpdateEvent event) {
    Object entity = event.getEntity();
    if (saveToHistory(event)) {
      addToHistory(entity);
    }
  }

  /**
   * Each type check is a separate if rather than else-if. Beans are fetched on every call from the
   * context held by ApplicationContextAwareConfig, so that context must already be set when the
   * first event arrives.
   */
  private void addToHistory(Object entity) {
    if (entity instanceof FnDocument) {
      FnDocument document = (FnDocument) entity;

      ApplicationContext context = ApplicationContextAwareConfig.getApplicationContext();
      FnDocumentHistoryRepository historyRepo = context.getBean(FnDocumentHistoryRepository.class);

      FnDocumentHistory history = new FnDocumentHistory();
      history.setFnDocumentId(document.getId());
      history.setLocationId(document.getLocationId());
      history.setStatus(document.getStatus());
      
      historyRepo.save(history);
    }
    if (entity instanceof ForwardNote) {
      ForwardNote forwardNote = (ForwardNote) entity;
      
      ApplicationContext context = ApplicationContextAwareConfig.getApplicationContext();
      ForwardNoteHistoryRepository historyRepo = context.getBean(ForwardNoteHistoryRepository.class);
      
      ForwardNoteHistory history = new ForwardNoteHistory();
      history.setAwbNumber(forwardNote.getAwbNumber());
      history.setForwardNoteId(forwardNote.getId());
      history.setStatus(forwardNote.getStatus());
      
      historyRepo.save(history);
    }
    if (entity instanceof FnDetails) {
      FnDetails fnDetails = (FnDetails) entity;
       
      ApplicationContext context = ApplicationContextAwareConfig.getApplicationContext();
      FnDetailsHistoryRepository historyRepo = context.getBean(FnDetailsHistoryRepository.class);
      FnDocumentRepository documentRepo = context.getBean(FnDocumentRepository.class);
      
      // Reads the parent document to copy its current status; a missing document gives a null
      // status rather than an error.
      FnDocument document = documentRepo.findById(fnDetails.getContentId()).orElse(null);
      FnDetailsHistory history = new FnDetailsHistory();
      history.setContentId(fnDetails.getContentId());
      history.setDocumentStatus(document != null ? document.getStatus() : null);
      history.setFnId(fnDetails.getFnId());
      history.setContentType(fnDetails.getContentType());
      
      historyRepo.save(history);
    }
    if (entity instanceof PickupRunSheet) {
      PickupRunSheet pickupRunSheet = (PickupRunSheet) entity;
      
      ApplicationContext context = ApplicationContextAwareConfig.getApplicationContext();
      PickupRunSheetHistoryRepository historyRepo = context.getBean(PickupRunSheetHistoryRepository.class);
      Mapper mapper = context.getBean(Mapper.class);
      
      // Dozer copies the properties with matching names. The id is then cleared so the save
      // creates a new history row instead of targeting the row with the entity's own id.
      PickupRunSheetHistory history = mapper.map(pickupRunSheet, PickupRunSheetHistory.class);
      history.setId(null);
      history.setPickupRunSheetId(pickupRunSheet.getId());
      // A missing business partner or user gives a null id instead of an exception.
      history.setBpId(pickupRunSheet.getBusinessPartner() != null ? pickupRunSheet
          .getBusinessPartner()
          .getId() : null);
      history.setOaUserId(pickupRunSheet.getOaUserId());
      history.setUserId(pickupRunSheet.getUser() != null ? pickupRunSheet.getUser()
          .getId() : null);
      historyRepo.save(history);
    }
    if (entity instanceof PaymentDetailV2) {
      PaymentDetailV2 paymentDetailV2 = (PaymentDetailV2) entity;
      
      ApplicationContext context = ApplicationContextAwareConfig.getApplicationContext();
      PaymentDetailV2HistoryRepository historyRepo = context.getBean(PaymentDetailV2HistoryRepository.class);
      Mapper mapper = context.getBean(Mapper.class);
      
      // Same pattern as the run sheet: copy by mapping, clear the id, and keep the source id in
      // its own column.
      PaymentDetailV2History history = mapper.map(paymentDetailV2, PaymentDetailV2History.class);
      history.setId(null);
      history.setPaymentDetailV2Id(paymentDetailV2.getId());

      historyRepo.save(history);
    }
  }

  /**
   * Returns true as soon as a dirty property index names a UpdatesHistory field. Example: property
   * names [status, note], dirty indices [1], and only status is annotated, so the result is false;
   * if index 0 were dirty, it would be true.
   */
  private boolean saveToHistory(PostUpdateEvent event) {
    Object entity = event.getEntity();
    int[] dirtyProps = event.getDirtyProperties();
    String[] attrNames = event.getPersister().getEntityMetamodel().getPropertyNames();
    
    for (int dirtyProp : dirtyProps) {
      // getDeclaredFields covers only the concrete class, so annotated fields inherited from a
      // superclass never match; the array is read again for each dirty index.
      Field[] fields = entity.getClass().getDeclaredFields();
      for (Field field : fields) {
        boolean isAnnotationPresent = field.isAnnotationPresent(UpdatesHistory.class);

        if (isAnnotationPresent) {
          String fieldName = field.getName();
          // Dirty indices refer to the persister's property order, which is why the name is looked
          // up in attrNames by index.
          if (attrNames[dirtyProp].equals(fieldName)) {
            return true;
          }
        }
      }
    }

    return false;
  }

  @Override
  public void addToHistory(PostInsertEvent event) {
    // Inserts skip the dirty check, so every new entity of a handled type gets a history row.
    Object entity = event.getEntity();
    addToHistory(entity);
  }
}
