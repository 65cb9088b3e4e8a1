/*
 * Gathers optional criteria for selecting consignments: clients, service categories, cities, book
 * IDs and numbers, statuses, a creation-time window, POD and to-pay options, movement type and
 * retail types. Lombok builds it with public setters and toString.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.cms.constants.ServiceCategory;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.DateRangeBasis;
import com.dortavik.zoom.billing.enums.InvoicePODRequirement;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ConsignmentFilterRequestDTO {
  private List<ServiceCategory> serviceCategories;
  private List<String> clientCodes;
  /**
   * These bounds are boxed Longs, and the date-range basis further down travels with them, so
   * either bound may be null when it is not given.
   */
  private Long createdFrom;
  private Long createdTo;
  private List<String> originCities;
  private List<String> destinationCities;
  private List<Long> cnBookIds;
  private List<String> consignmentNumbers;
  private List<CnBookStatus> statuses;
  /**
   * Boxed Booleans have three states: null when left unset by the builder or the no-args
   * constructor, as well as true and false.
   */
  private Boolean podAvailable;
  private Boolean includeToPayConsignments;
  private DateRangeBasis dateRangeBasis;
  private CNMovementType cnMovementType;
  private List<String> retailTypes;
  private InvoicePODRequirement invoicePODRequirement;
}
