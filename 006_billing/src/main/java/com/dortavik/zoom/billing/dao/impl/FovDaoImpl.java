/*
 * Finds the FOV row for a consignment note by joining FOV to ConsignmentBook on the book id. Only
 * active books whose status is not DORMANT, EXCLUDED, STALE or DELETED count.
 */
package com.dortavik.zoom.billing.dao.impl;

import com.google.common.collect.Lists;
import com.dortavik.zoom.billing.dao.FovDao;
import com.dortavik.zoom.billing.entity.mysql.FOV;
import com.dortavik.zoom.billing.enums.CnBookStatus;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Session;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FovDaoImpl implements FovDao {

  private static final Logger log = LoggerFactory.getLogger(FovDaoImpl.class);

  @Autowired
  @PersistenceContext
  private EntityManager entityManager;

  @Override
  @Transactional
  public FOV findByCnote(String cnote) {
    Session s = (Session) entityManager.getDelegate();
    Query<FOV> query = s
        .createQuery("select fov from FOV fov inner join ConsignmentBook cb on fov.cnBookId = cb.id"
                + " and cb.cnote=:cnote and cb.isActive=1 and cb.cnBookStatus not in :excludedStatuses",
            FOV.class);
    // The excluded statuses are bound as a list so they fill the NOT IN clause, and the cnote is
    // matched exactly.
    query.setParameterList("excludedStatuses",
        Lists.newArrayList(CnBookStatus.DORMANT, CnBookStatus.EXCLUDED, CnBookStatus.STALE,
            CnBookStatus.DELETED));
    query.setParameter("cnote", cnote);
    // With the results capped at one, several qualifying books for the same note yield one FOV,
    // picked by no defined order, instead of an exception. No match returns null.
    return query.setMaxResults(1).uniqueResult();
  }
}
