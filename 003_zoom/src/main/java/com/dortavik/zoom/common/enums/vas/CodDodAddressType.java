/*
 * Three address kinds: default, cluster or branch, with no attached data.
 */
package com.dortavik.zoom.common.enums.vas;

public enum CodDodAddressType {
  DEFAULT,
  CLUSTER,
  BRANCH
}
