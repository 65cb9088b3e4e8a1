/*
 * Fetches passbook consignment headers for a list of cnotes from the Zoomtech consignment client,
 * sending at most 150 cnotes per request as a comma-joined string with the current user's token.
 * Each batch's results are appended in order. A REST exception or an empty response from any batch
 * aborts the whole call with a ZoomBillingException, and results gathered so far are dropped.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.finance.context.UserContext;
import com.dortavik.zoom.backend.client.ZoomConsignmentService;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentHeadersDTO;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ZoomTechService;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ZoomTechServiceImpl implements ZoomTechService {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZoomTechServiceImpl.class);

	private static final int BATCH_SIZE = 150;
	@Autowired
	private ZoomConsignmentService zoomConsignmentService;
	@Value("${service.name}")
	private String serviceName;

	@Override
	public List<PassbookConsignmentHeadersDTO> batchGetHeadersForPassbook(List<String> cnoteNumbers) {
		// The token is read once, before the loop, so every batch request carries the same token.
		String token = UserContext.current().getToken();
		List<PassbookConsignmentHeadersDTO> passbookConsignmentHeadersDTOS = new ArrayList<>();
		int maxSize = cnoteNumbers.size();
		// For example, 320 cnotes give batches [0,150), [150,300) and [300,320). An empty list
		// makes no calls and returns an empty list.
		for (int start = 0; start < maxSize; start += BATCH_SIZE) {
			int end = Math.min(maxSize, start + BATCH_SIZE);
			List<String> batch = cnoteNumbers.subList(start, end);
			Optional<List<PassbookConsignmentHeadersDTO>> response;
			try {
				response = zoomConsignmentService.getHeadersForPassbook(StringUtils.join(batch, ","), token);
			} catch (ZoomRestException e) {
				throw new ZoomBillingException("Zoomtech API failed with error: " + e.getMessage());
			}
			if (!response.isPresent()) {
				throw new ZoomBillingException("Zoomtech API failed");
			}
			passbookConsignmentHeadersDTOS.addAll(response.get());
		}
		return passbookConsignmentHeadersDTOS;
	}

}
