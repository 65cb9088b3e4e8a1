/*
 * Serializes a set of vendor-specific sectional TATs into a JSON array column and reads it back as
 * a HashSet. Unlike the trip metadata and VAS type converters, a null or empty set is written as
 * "[]" rather than NULL. A null, empty or whitespace-only column reads back as an empty set.
 */
package com.dortavik.zoom.common.converter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.common.model.SectionalTAT;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class VendorSpecificSectionalTATConverter implements
    AttributeConverter<Set<SectionalTAT.VendorSpecificSectionalTAT>, String> {

  private static final Logger log = LoggerFactory
      .getLogger(VendorSpecificSectionalTATConverter.class);

  /**
   * One mapper is shared by all instances and never reconfigured after construction, which is the
   * condition under which Jackson allows concurrent use.
   */
  private static final ObjectMapper objectMapper = new ObjectMapper();

  @Override
  public String convertToDatabaseColumn(
      Set<SectionalTAT.VendorSpecificSectionalTAT> vendorSpecificSectionalTATS) {
    // Swapping null for the empty set makes Jackson emit "[]", so a missing set is stored as an
    // empty JSON array rather than NULL.
    if (CollectionUtils.isEmpty(vendorSpecificSectionalTATS)) {
      vendorSpecificSectionalTATS = Collections.emptySet();
    }
    String jsonString = "[]";
    try {
      jsonString = objectMapper.writeValueAsString(vendorSpecificSectionalTATS);
    } catch (Exception e) {
      log.error("Exception while converting from json to db obj", e);
    }
    return jsonString;
  }

  @Override
  public Set<SectionalTAT.VendorSpecificSectionalTAT> convertToEntityAttribute(String json) {
    // Null or blank input yields the empty set. Any other value that cannot be parsed is
    // rejected.
    if (json == null || json.trim().isEmpty()) {
      return Collections.emptySet();
    }
    Set<SectionalTAT.VendorSpecificSectionalTAT> tats = Collections.emptySet();
    try {
      // The collection type tells Jackson the element class that the erased Set type cannot
      // supply; without it the elements would come back as generic maps. Elements that compare
      // equal collapse into one entry in the HashSet.
      tats = objectMapper.readValue(json, TypeFactory.defaultInstance().constructCollectionType(
          HashSet.class, SectionalTAT.VendorSpecificSectionalTAT.class));
    } catch (IOException ioe) {
      log.error("Exception while converting from db obj to json ", ioe);
      throw new IllegalArgumentException("Stored column is not a valid JSON array", ioe);
    }
    return tats;
  }

}
