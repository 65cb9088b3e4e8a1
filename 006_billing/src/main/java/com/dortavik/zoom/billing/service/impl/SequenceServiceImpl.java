/*
 * Hands out sequence numbers for an entity type and key by delegating to SequenceDao inside a
 * Spring transaction, so the DAO's read and update commit or roll back together. The two-argument
 * form asks for a count of 1. The three-argument form passes the caller's count unchanged.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.SequenceDao;
import com.dortavik.zoom.billing.enums.ZBEntityType;
import com.dortavik.zoom.billing.service.SequenceService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SequenceServiceImpl implements SequenceService {

  private static final Logger log = LoggerFactory.getLogger(SequenceServiceImpl.class);

  @Autowired
  private SequenceDao sequenceDao;


  @Override
  @Transactional
  public int getAndUpdateNextSequence(ZBEntityType entityType, String entityKey) {
    return sequenceDao.getAndUpdateNextSequence(entityType, entityKey, 1);
  }

  @Override
  @Transactional
  public int getAndUpdateNextSequence(ZBEntityType entityType, String entityKey, int count) {
    return sequenceDao.getAndUpdateNextSequence(entityType, entityKey, count);
  }
}
