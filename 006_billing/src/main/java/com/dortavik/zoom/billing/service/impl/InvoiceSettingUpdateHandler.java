/*
 * Scheduled task handler that refreshes invoice addresses for one client, reading its input from
 * the current UserContext rather than from method arguments. The payload attribute must hold a
 * comma-separated pair: an identifier first and a service type name second. ZOOM_FRANCHISE entries
 * go to FranchiseAddressService and all others go to ClientAddressHashService.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.service.scheduleTask.ScheduleTaskHandler;
import com.dortavik.zoom.billing.service.ClientAddressHashService;
import com.dortavik.zoom.billing.service.FranchiseAddressService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("invoiceSettingUpdateHandler")
public class InvoiceSettingUpdateHandler implements ScheduleTaskHandler<Response> {

  private static final Logger log = LoggerFactory.getLogger(InvoiceSettingUpdateHandler.class);

  @Autowired
  private ClientAddressHashService clientAddressHashService;

  @Autowired
  private FranchiseAddressService franchiseAddressService;

  @Override
  public Response call() throws Exception {
    log.info("Inside Invoice Setting Update Handler");
    UserContext context = UserContext.current();
    Map<String, String> attributes = context.getAttributes();
    // A payload without a comma makes index 1 throw ArrayIndexOutOfBoundsException, and fields
    // after the second are ignored. For example, "C1,ZOOM_FRANCHISE" routes C1 to the franchise
    // service.
    String[] payloadParameter = attributes.get("payload").split(",");
    if (ServiceType.ZOOM_FRANCHISE.name().equals(payloadParameter[1])) {
      franchiseAddressService.updateAddressForClientWrapper(payloadParameter[0], true, null);
    } else {
      clientAddressHashService
          .updateAddressForClient(payloadParameter[0], payloadParameter[1], true);
    }
    // An empty Response signals success; failures propagate as exceptions out of call.
    return new Response();
  }
}
