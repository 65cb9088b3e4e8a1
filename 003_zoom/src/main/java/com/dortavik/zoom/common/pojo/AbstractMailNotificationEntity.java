/*
 * Holds the three recipient address sets (to, cc and bcc) that Mongo-mapped mail notification
 * documents inherit. Each set starts empty rather than null, and the getters hand back the live
 * set, so callers can add addresses in place.
 */
package com.dortavik.zoom.common.pojo;

import java.util.HashSet;
import java.util.Set;

import org.springframework.data.mongodb.core.mapping.Field;

public abstract class AbstractMailNotificationEntity {
  @Field
  private Set<String> emailIdList = new HashSet<>();

  @Field
  private Set<String> ccList = new HashSet<>();

  @Field
  private Set<String> bccList = new HashSet<>();

  public Set<String> getEmailIdList() {
    return this.emailIdList;
  }

  public Set<String> getCcList() {
    return this.ccList;
  }

  public Set<String> getBccList() {
    return this.bccList;
  }

  /**
   * Replaces the whole set reference with no copy or null check, so passing null undoes the empty
   * default and later getter callers see null.
   */
  public void setEmailIdList(Set<String> emailIdList) {
    this.emailIdList = emailIdList;
  }

  public void setCcList(Set<String> ccList) {
    this.ccList = ccList;
  }

  public void setBccList(Set<String> bccList) {
    this.bccList = bccList;
  }
}
