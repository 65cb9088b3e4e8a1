/*
 * Looks up the FOV record tied to a consignment note.
 */
package com.dortavik.zoom.billing.dao;

import com.dortavik.zoom.billing.entity.mysql.FOV;

public interface FovDao {
  FOV findByCnote(String cnote);
}
