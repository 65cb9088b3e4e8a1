/*
 * Contract for bulk resets of replay-log key metadata flags.
 */
package com.dortavik.zoom.billing.dao.mongo;

public interface ReplayLogKeyMetadataDao {

  public void resetChainBreak();

  public void invalidateReplay(final String key, final String groupKey);

}
