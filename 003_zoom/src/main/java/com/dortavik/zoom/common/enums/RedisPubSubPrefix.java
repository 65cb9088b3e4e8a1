/*
 * Builds and checks pub/sub message strings made of a constant's name followed by a fixed number
 * of '#'-separated arguments. getPubSubMessage creates them; isValid matches an incoming string to
 * a prefix by its '#' count and leading name.
 */
package com.dortavik.zoom.common.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * enum for type of message
 */
public enum RedisPubSubPrefix {

  //Message consist of prefix separated by "#". e.g. (CLEAR_CACHE_KEY#SILO_MODEL#123)
  CLEAR_CACHE(1),
  CLEAR_CACHE_KEY(2);

  private int concatCharCount;

  /**
   * For "CLEAR_CACHE_KEY#SILO_MODEL#123", the two '#' characters rule out CLEAR_CACHE, which needs
   * one, and match CLEAR_CACHE_KEY. Null or empty input has zero '#', matches no prefix, and
   * returns false before startsWith runs.
   */
  public static boolean isValid(String msg){
    int conCharCount = StringUtils.countMatches(msg, "#");
    for(RedisPubSubPrefix value: values()){
      if(conCharCount == value.concatCharCount && msg.startsWith(value.name())){
        return true;
      }
    }
    return false;
  }

  /**
   * CLEAR_CACHE_KEY.getPubSubMessage("SILO_MODEL", 123) gives "CLEAR_CACHE_KEY#SILO_MODEL#123". A
   * wrong argument count throws IllegalArgumentException, and an argument that contains '#'
   * produces a string isValid rejects.
   */
  public String getPubSubMessage(Object... objs){
    for(RedisPubSubPrefix value: values()){
      if(objs.length != concatCharCount){
        throw new IllegalArgumentException("Number of argument do not match. Expected: "+concatCharCount+" found: "+objs.length);
      }
    }
    String temp = name();
    for(Object obj: objs){
      temp+="#"+obj;
    }
    return temp;
  }

  RedisPubSubPrefix(int concatCharCount){
    this.concatCharCount = concatCharCount;
  }
}
