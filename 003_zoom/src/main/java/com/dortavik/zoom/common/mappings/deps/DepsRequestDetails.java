/*
 * Immutable set of DEPS filters (organization, clients, types, a date range, inbound locations,
 * and a search id or text), created through its Lombok builder and read through getters.
 */
package com.dortavik.zoom.common.mappings.deps;

import com.dortavik.zoom.common.enums.DEPSType;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;
import org.joda.time.DateTime;

@Getter
@Builder
@ToString
public class DepsRequestDetails {

  private Long organizationId;
  private List<Long> clientIdList;
  private List<DEPSType> depsTypeList;
  /**
   * Any field the builder never sets stays null, so the date range and the lists may be absent.
   */
  private DateTime startDate;
  private DateTime endDate;
  private List<Long> inboundLocationIdList;
  private Long searchId;
  private String searchText;
}
