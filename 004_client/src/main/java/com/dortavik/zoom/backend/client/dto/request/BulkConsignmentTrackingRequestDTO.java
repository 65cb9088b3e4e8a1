/*
 * Request body holding a set of search references plus an optional string-to-string filter map,
 * with Lombok-generated constructors and accessors.
 */
package com.dortavik.zoom.backend.client.dto.request;

import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@ToString
public class BulkConsignmentTrackingRequestDTO {
	
	/**
	 * Bean Validation rejects a null or empty set, but only when the object is validated; because
	 * it is a Set, duplicate references collapse.
	 */
	@NotEmpty(message = "Search reference list cannot be empty.")
	private Set<String> searchReferenceList;

	private Map<String, String> optionalFiltersMap;

}
