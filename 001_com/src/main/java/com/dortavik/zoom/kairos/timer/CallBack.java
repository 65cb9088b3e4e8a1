/*
 * Base for callbacks, carrying one idempotency flag that stays false until setIdempotent changes
 * it.
 */
package com.dortavik.zoom.kairos.timer;

public abstract class CallBack {

  private boolean isIdempotent = false;

  public boolean isIdempotent() {
    return isIdempotent;
  }

  public void setIdempotent(boolean idempotent) {
    isIdempotent = idempotent;
  }
}
