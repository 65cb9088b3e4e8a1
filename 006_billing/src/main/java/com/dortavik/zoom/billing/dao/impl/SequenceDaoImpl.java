/*
 * Hands out blocks of numbers per entity type and key, kept in Sequence rows. The row is read with
 * PESSIMISTIC_WRITE, so concurrent callers in other transactions wait until this one ends. A
 * missing row is created holding count, so the first call returns count rather than 0. For
 * example, with count 5 and no row, it returns 5 and stores 10. A later call with 5 returns 10 and
 * stores 15.
 */
package com.dortavik.zoom.billing.dao.impl;

import com.dortavik.zoom.billing.dao.SequenceDao;
import com.dortavik.zoom.billing.entity.mysql.Sequence;
import com.dortavik.zoom.billing.enums.ZBEntityType;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContext;

import org.hibernate.Session;
import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class SequenceDaoImpl implements SequenceDao {

  @PersistenceContext
  private EntityManager entityManager;

  @Override
  public int getAndUpdateNextSequence(final ZBEntityType entityType,
                                      final String entityKey, final int count) {
    int sequenceCount = 0;
    final Session session = (Session) entityManager.getDelegate();
    Query query;
    query = session.createQuery("from Sequence s where s.entityType = :entityType and "
        + "s.entityKey = :entityKey");
    query.setParameter("entityType", entityType);
    query.setParameter("entityKey", entityKey);
    query.setLockMode(LockModeType.PESSIMISTIC_WRITE);
    Sequence se = (Sequence) query.uniqueResult();
    if (se == null) {
      se = Sequence.builder().count(count).entityType(entityType).entityKey(entityKey).build();
    }
    sequenceCount = se.getCount();
    se.setCount(se.getCount() + count);
    // Merge both inserts a newly built row and writes back the incremented count of a locked one.
    session.merge(se);
    return sequenceCount;
  }

  @Override
  public void save(Sequence sequence) {
    entityManager.persist(sequence);
  }
}
