/*
 * Flat summary of a pre-assigned task: its vehicle and dock, plus two separate string lists of
 * users.
 */
package com.dortavik.zoom.wms.client.dto.response;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class PreAssignTaskListDto implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * These fields have no access modifier, so they are package-private; code outside the package
	 * reaches them through the Lombok-generated getters and setters.
	 */
	String vehicleNumber;
	String dockNumber;
	List<String> paUsers;
	List<String> oaUsers;
}
