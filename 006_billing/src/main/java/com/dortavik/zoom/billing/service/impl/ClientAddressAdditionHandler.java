/*
 * Scheduled task handler that refreshes stored addresses for one client. It reads a "payload"
 * attribute of the form "clientCode,serviceType" from the current UserContext. ZOOM_FRANCHISE
 * updates only franchise addresses, COMMON_FOR_ALL is turned into a null service type and updates
 * both kinds, and any other type updates only the client address hash. It returns an empty
 * Response.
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

@Service("clientAddressAdditionHandler")
public class ClientAddressAdditionHandler implements ScheduleTaskHandler<Response> {

  private static final Logger log = LoggerFactory.getLogger(ClientAddressAdditionHandler.class);

  @Autowired
  private ClientAddressHashService clientAddressHashService;

  @Autowired
  private FranchiseAddressService franchiseAddressService;

  @Override
  public Response call() throws Exception {
    log.info("Inside Client Address Addition Handler");
    UserContext context = UserContext.current();

    Map<String, String> attributes = context.getAttributes();

    // The payload needs at least two comma-separated parts. A missing payload throws a
    // NullPointerException, and one with a single part throws an ArrayIndexOutOfBoundsException.
    // For example, "ABC,COMMON_FOR_ALL" gives client "ABC" and then a null service type.
    String[] payloadParameter = attributes.get("payload").split(",");
    // serviceType ALL(CommonForAll) , key works with null service type
    payloadParameter[1] = ServiceType.COMMON_FOR_ALL.name().equals(payloadParameter[1])
        ? null
        : payloadParameter[1];

    log.info("Handler payload received client code: {} service type: {}",
        payloadParameter[0],
        payloadParameter[1]);

    // This test runs after the mapping above, so COMMON_FOR_ALL has already become null and falls
    // to the next branch.
    if (ServiceType.ZOOM_FRANCHISE.name().equals(payloadParameter[1])) {
      franchiseAddressService.updateAddressForClientWrapper(
          payloadParameter[0],
          false,
          null);
    } else if (payloadParameter[1] == null) {
      //Update both for all client service type address details
      franchiseAddressService.updateAddressForClientWrapper(
          payloadParameter[0],
          false,
          null);
      // Passes the null service type on, which is the key form that covers all service types.
      clientAddressHashService.updateAddressForClient(payloadParameter[0],
          payloadParameter[1],
          false);
    } else {
      clientAddressHashService.updateAddressForClient(payloadParameter[0],
          payloadParameter[1],
          false);
    }
    // No result data is returned; the updates happen only through the calls above.
    return new Response();
  }
}
