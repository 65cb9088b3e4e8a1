/*
 * Fills in a consignment's CMS client code and overwrites its client code with that value. The
 * code comes either from a CMS code already on the DTO or from a client mapping looked up in the
 * repository, and the DTO is changed in place and returned.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientMapping;
import com.dortavik.zoom.billing.repository.mongo.ClientMappingRepository;
import com.dortavik.zoom.billing.service.ClientMappingService;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientMappingServiceImpl implements ClientMappingService {

  private static final Logger log = LoggerFactory.getLogger(ClientMappingServiceImpl.class);
  @Autowired
  private ClientMappingRepository clientMappingRepository;

  /**
   * Null input gives null. The lookup key is the zoom client code, or the plain client code when
   * the zoom code is empty; either way it is searched as a zoom client code. When no mapping is
   * found, the DTO comes back unchanged.
   */
  @Override
  public ConsignmentDTO populateCMSClientCode(ConsignmentDTO consignmentDTO) {
    if (consignmentDTO == null) {
      return null;
    }
    // A cms client code already present takes precedence
    if (StringUtils.isNotEmpty(consignmentDTO.getCmsClientCode())) {
      consignmentDTO.setClientCode(consignmentDTO.getCmsClientCode());
      return consignmentDTO;
    }

    ClientMapping clientMapping = null;
    // Look up the mapping by zoom client code, falling back to the client code
    if (StringUtils.isNotEmpty(consignmentDTO.getZoomClientCode())) {
      clientMapping =
          clientMappingRepository.findByZoomClientCode(consignmentDTO.getZoomClientCode());
    } else if (StringUtils.isNotEmpty(consignmentDTO.getClientCode())) {
      clientMapping = clientMappingRepository.findByZoomClientCode(consignmentDTO.getClientCode());
    }

    if (clientMapping != null) {
      log.info(
          "Populating cms client code {} in consignment {} with zoom client code {}",
          clientMapping.getNewClientCode(),
          consignmentDTO.getCnote(),
          clientMapping.getZoomClientCode());
      consignmentDTO.setCmsClientCode(clientMapping.getNewClientCode());
      consignmentDTO.setClientCode(clientMapping.getNewClientCode());
    }
    return consignmentDTO;
  }
}
