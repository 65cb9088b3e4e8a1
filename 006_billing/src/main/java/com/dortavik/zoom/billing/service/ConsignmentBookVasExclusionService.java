/*
 * Declares a single method that returns, for one ConsignmentBook, a Collection of String values
 * named as excluded VAS.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;

import java.util.Collection;

public interface ConsignmentBookVasExclusionService {

    Collection<String> getExcludedVas(ConsignmentBook consignmentBook);
}
