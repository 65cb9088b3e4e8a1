/*
 * Lightweight read model holding captain, vehicle, CN weight and count, location, planned and
 * loaded CN counts, a status and a list of users. Most fields are final and set once by a
 * constructor. Only status and paUsers can change afterwards, so callers can fill them after using
 * the shorter constructor. It has no JPA annotations and is not persisted itself.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.dto.UserBasicDTO;

import java.util.List;

public class DrsLite {

  private final Long id;
  private final String captainName;
  private final String captainMobileNumber;
  private final String vehicleNumber;
  private final Double weightOfCNs;
  private final Long countOfCNs;
  /**
   * Not final: the nine-argument constructor leaves it null, and setStatus fills it in later.
   */
  private String status;
  private final Long locationId;
  private final Integer plannedCNCount;
  private final Integer loadedCNCount;
  /**
   * Holds the list reference it is given, with no copy, so changes to the caller's list show
   * through getPaUsers.
   */
  private List<UserBasicDTO> paUsers;

  public Long getId() {
    return id;
  }

  public String getCaptainName() {
    return captainName;
  }

  public String getCaptainMobileNumber() {
    return captainMobileNumber;
  }

  public String getVehicleNumber() {
    return vehicleNumber;
  }

  /**
   * Boxed, so this may be null; unboxing a null into a double throws NullPointerException.
   */
  public Double getWeightOfCNs() {
    return weightOfCNs;
  }

  public Long getCountOfCNs() {
    return countOfCNs;
  }

  public String getStatus() {
    return status;
  }

  public Long getLocationId() {
    return locationId;
  }

  public Integer getPlannedCNCount() {
    return plannedCNCount;
  }

  public Integer getLoadedCNCount() {
    return loadedCNCount;
  }

  public List<UserBasicDTO> getPaUsers() {
    return paUsers;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setPaUsers(List<UserBasicDTO> paUsers) {
    this.paUsers = paUsers;
  }

  /**
   * Argument order matters because neighbouring parameters share types: swapping plannedCNCount
   * and loadedCNCount, both Integer, compiles but exchanges the values.
   */
  public DrsLite(Long id, String captainName, String captainMobileNumber,
      String vehicleNumber, Double weightOfCNs, Long countOfCNs, String status,
      Long locationId, Integer plannedCNCount, Integer loadedCNCount, List<UserBasicDTO> paUsers) {
    this.id = id;
    this.captainName = captainName;
    this.captainMobileNumber = captainMobileNumber;
    this.vehicleNumber = vehicleNumber;
    this.weightOfCNs = weightOfCNs;
    this.countOfCNs = countOfCNs;
    this.status = status;
    this.locationId = locationId;
    this.plannedCNCount = plannedCNCount;
    this.loadedCNCount = loadedCNCount;
    this.paUsers = paUsers;
  }

  /**
   * Leaves status and paUsers null until setStatus and setPaUsers are called, so getPaUsers
   * returns null rather than an empty list in that case.
   */
  public DrsLite(Long id, String captainName, String captainMobileNumber, String vehicleNumber,
      Double weightOfCNs, Long countOfCNs, Long locationId, Integer plannedCNCount,
      Integer loadedCNCount) {
    this.id = id;
    this.captainName = captainName;
    this.captainMobileNumber = captainMobileNumber;
    this.vehicleNumber = vehicleNumber;
    this.weightOfCNs = weightOfCNs;
    this.countOfCNs = countOfCNs;
    this.locationId = locationId;
    this.plannedCNCount = plannedCNCount;
    this.loadedCNCount = loadedCNCount;
  }
}
