/*
 * Static metamodel for ZoomBookTransactionRecord. The provider fills it at startup so Criteria
 * queries can look up transactions by txnId, uuid, clientRequestId or reference and filter by
 * status, type, sub-header, function type or active flag. The three enum paths take enum constants
 * as arguments, while txnStatus and the identifier paths compare plain strings. Every field stays
 * null until initialization.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.zoombook.ZoomBookFunctionType;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionSubHeader;
import com.dortavik.zoom.common.enums.zoombook.ZoomBookTransactionType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ZoomBookTransactionRecord.class)
public abstract class ZoomBookTransactionRecord_ extends AbstractEntity_ {

  public static volatile SingularAttribute<ZoomBookTransactionRecord, String> reference;
  /**
   * Typed String, so status filters compare text exactly. The type gives no protection against a
   * misspelled status.
   */
  public static volatile SingularAttribute<ZoomBookTransactionRecord, String> txnStatus;
  public static volatile SingularAttribute<ZoomBookTransactionRecord, ZoomBookTransactionSubHeader> txnSubHeader;
  /**
   * Matching within the stored metadata needs string functions such as like, because the whole
   * value sits in one text column.
   */
  public static volatile SingularAttribute<ZoomBookTransactionRecord, String> txnMetadata;
  public static volatile SingularAttribute<ZoomBookTransactionRecord, String> clientRequestId;
  public static volatile SingularAttribute<ZoomBookTransactionRecord, ZoomBookTransactionType> txnType;
  public static volatile SingularAttribute<ZoomBookTransactionRecord, Long> id;
  public static volatile SingularAttribute<ZoomBookTransactionRecord, ZoomBookFunctionType> functionType;
  /**
   * Rows saved without setting the flag hold null here, so an isTrue predicate leaves them out.
   */
  public static volatile SingularAttribute<ZoomBookTransactionRecord, Boolean> isActive;
  public static volatile SingularAttribute<ZoomBookTransactionRecord, String> uuid;
  public static volatile SingularAttribute<ZoomBookTransactionRecord, String> txnId;

}
