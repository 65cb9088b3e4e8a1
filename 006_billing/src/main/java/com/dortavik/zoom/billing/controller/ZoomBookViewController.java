/*
 * Offers GET views of a zoom book under /zb/view, mostly by delegating to ZoomBookViewService:
 * consignment views by reference, consolidated and summary views over a from/to range, headers,
 * unbilled consignments, balance, and MIS results for consignments or transactions. Those handlers
 * build the audit Response from a status code, payload, RequestStatus and message. Most of them
 * turn a ZoomBillingException into a 400 FAILURE body that carries the exception message. The
 * invoice lookup differs: it goes to ConsignmentBookService and returns the finance Response type.
 * Both services are field-injected, and the controller holds no other state.
 */
package com.dortavik.zoom.billing.controller;

import com.dortavik.zoom.billing.dto.FileDTO;
import com.dortavik.zoom.billing.dto.audit.Response;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookBalanceDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentHeadersDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookConsignmentViewDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookSummaryDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookViewDTO;
import com.dortavik.zoom.billing.dto.zoomtech.UnbilledConsignmentViewDTO;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.zoombook.ZoomBookViewService;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.http.HttpStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/zb/view")
public class ZoomBookViewController {

    private static final String AUTHORIZATION_KEY = "Authorization";

    /**
     * Field injection is used rather than a constructor, so these fields stay null if the class is
     * created outside Spring, for example with new in a unit test.
     */
    @Autowired
    private ZoomBookViewService zoomBookViewService;

    @Autowired
    private ConsignmentBookService consignmentBookService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public Response<List<PassbookConsignmentViewDTO>> getViewForCnote(
            @RequestParam(name = "orgCode") String orgCode, @RequestParam(name = "reference") String reference) {

        // The handlers below share this pattern. Success yields SC_OK with the payload and a null
        // message, while a ZoomBillingException yields SC_BAD_REQUEST, a null payload and the
        // exception text. The status code is a field of the returned body.
        try {
            List<PassbookConsignmentViewDTO> viewForCNote = zoomBookViewService.viewByReference(orgCode, reference);
            return new Response<>(HttpStatus.SC_OK, viewForCNote, Response.RequestStatus.SUCCESS, null);
        } catch (ZoomBillingException e) {
            return new Response<>(HttpStatus.SC_BAD_REQUEST, null, Response.RequestStatus.FAILURE, e.getMessage());
        }
    }

    /**
     * from and to are primitive longs bound from required query parameters, so a request that
     * omits either or gives a non-numeric value is rejected during binding and never reaches the
     * service.
     */
    @RequestMapping(value = "/compile", method = RequestMethod.GET)
    public Response<List<PassbookViewDTO>> viewConsolidated(@RequestParam(name = "orgCode") String orgCode,
                                                            @RequestParam(name = "from") long from, @RequestParam(name = "to") long to) {
        try {
            List<PassbookViewDTO> transactions = zoomBookViewService.viewConsolidated(orgCode, from, to);
            return new Response<>(HttpStatus.SC_OK, transactions, Response.RequestStatus.SUCCESS, null);
        } catch (ZoomBillingException e) {
            return new Response<>(HttpStatus.SC_BAD_REQUEST, null, Response.RequestStatus.FAILURE, e.getMessage());
        }
    }

    @RequestMapping(value = "/summary", method = RequestMethod.GET)
    public Response<PassbookSummaryDTO> getSummary(@RequestParam(name = "orgCode") String orgCode,
                                                   @RequestParam(name = "from") long from, @RequestParam(name = "to") long to) {
        try {
            PassbookSummaryDTO passbookSummaryDTO = zoomBookViewService.viewSummary(orgCode, from, to);
            return new Response<>(HttpStatus.SC_OK, passbookSummaryDTO, Response.RequestStatus.SUCCESS, null);
        } catch (ZoomBillingException e) {
            return new Response<>(HttpStatus.SC_BAD_REQUEST, null, Response.RequestStatus.FAILURE, e.getMessage());
        }
    }

    @RequestMapping(value = "/headers", method = RequestMethod.GET)
    public Response<PassbookConsignmentHeadersDTO> getHeaders(@RequestParam(name = "reference") String reference) {
        // Unlike its neighbours, this handler catches nothing, so any exception from viewHeaders
        // leaves the method instead of becoming a FAILURE body.
        PassbookConsignmentHeadersDTO headers = zoomBookViewService.viewHeaders(reference);
        return new Response<>(HttpStatus.SC_OK, headers, Response.RequestStatus.SUCCESS, null);
    }

    @RequestMapping(value = "/unbilled", method = RequestMethod.GET)
    public Response<List<UnbilledConsignmentViewDTO>> getViewForUnbilledCnote(@RequestParam(name = "orgCode") String orgCode) {

        try {
            List<UnbilledConsignmentViewDTO> viewForUnbilledCNotes = zoomBookViewService.viewUnbilledDetails(orgCode);
            return new Response<>(HttpStatus.SC_OK, viewForUnbilledCNotes, Response.RequestStatus.SUCCESS, null);
        } catch (ZoomBillingException e) {
            return new Response<>(HttpStatus.SC_BAD_REQUEST, null, Response.RequestStatus.FAILURE, e.getMessage());
        }
    }

    /**
     * Here from and to are boxed Long, but as required parameters they are always present when the
     * service is called.
     */
    @RequestMapping(value = "/mis/cn", method = RequestMethod.GET)
    public Response<String> getMisForCnotes(@RequestParam("orgCode") String orgCode,
                                            @RequestParam("from") Long from,
                                            @RequestParam("to") Long to) {
        try {
            String cNoteMisDTOS = zoomBookViewService.fetchMISForCnotes(orgCode, from, to);
            return new Response<>(HttpStatus.SC_OK, cNoteMisDTOS, Response.RequestStatus.SUCCESS, null);
        } catch (ZoomBillingException e) {
            return new Response<>(HttpStatus.SC_BAD_REQUEST, null, Response.RequestStatus.FAILURE, e.getMessage());
        }
    }

    @RequestMapping(value = "/mis/transactions", method = RequestMethod.GET)
    public Response<String> getMisForTransactions(@RequestParam(name = "orgCode") String orgCode,
                                                  @RequestParam(name = "from") long from,
                                                  @RequestParam(name = "to") long to,
                                                  @RequestParam(name = "type", required = false) String type) {

        try {
            // type is optional and is passed on as null when the query omits it.
            String cNoteMisDTOS = zoomBookViewService.fetchMISForTransactions(orgCode, from, to, type);
            return new Response<>(HttpStatus.SC_OK, cNoteMisDTOS, Response.RequestStatus.SUCCESS, null);
        } catch (ZoomBillingException e) {
            return new Response<>(HttpStatus.SC_BAD_REQUEST, null, Response.RequestStatus.FAILURE, e.getMessage());
        }
    }

    /**
     * Spring prefers the literal paths above (/compile, /summary, /headers, /unbilled) over this
     * template, so an orgCode equal to one of those words reaches that handler instead of the
     * balance lookup.
     */
    @RequestMapping(value = "/{orgCode}", method = RequestMethod.GET)
    public Response<PassbookBalanceDTO> getBalance(@PathVariable("orgCode") String orgCode) {

        try {
            PassbookBalanceDTO passbookBalanceDTO = zoomBookViewService.fetchBalance(orgCode);
            return new Response<>(HttpStatus.SC_OK, passbookBalanceDTO, Response.RequestStatus.SUCCESS, null);
        } catch (ZoomBillingException e) {
            return new Response<>(HttpStatus.SC_BAD_REQUEST, null, Response.RequestStatus.FAILURE, e.getMessage());
        }
    }

    /**
     * The two-segment path does not clash with /{orgCode}. /mis/cn is a different literal path, so
     * for example /mis/invoice still lands here with cnote "mis".
     */
    @RequestMapping(value = "/{cnote}/invoice", method = RequestMethod.GET)
    @ApiImplicitParam(
            name = AUTHORIZATION_KEY, value = "Authorization Key",
            required = true, dataType = "string", paramType = "header"
    )
    public com.dortavik.finance.response.Response<FileDTO> getInvoiceForConsignment(@PathVariable("cnote") String cnote) {
        // The finance Response is written fully qualified because the imported audit type already
        // uses the simple name Response. Its constructor takes only the payload, and without a try
        // block any exception propagates out of this handler.
        return new com.dortavik.finance.response.Response<>(consignmentBookService.getInvoiceForConsignment(cnote));
    }
}
