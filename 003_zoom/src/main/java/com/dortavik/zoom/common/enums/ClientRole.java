/*
 * Client roles, each tied to the ZoomUserType that getPermission returns; for example, CONSIGNOR
 * gives ZOOM_CLIENT_CONSIGNOR.
 */
package com.dortavik.zoom.common.enums;

public enum ClientRole {

  ADMIN(ZoomUserType.ZOOM_CLIENT_ADMIN),
  CONSIGNOR(ZoomUserType.ZOOM_CLIENT_CONSIGNOR),
  CONSIGNEE(ZoomUserType.ZOOM_CLIENT_CONSIGNEE);

  private ZoomUserType permission;

  public ZoomUserType getPermission() {
    return permission;
  }

  ClientRole(ZoomUserType permission) {
    this.permission = permission;
  }
}
