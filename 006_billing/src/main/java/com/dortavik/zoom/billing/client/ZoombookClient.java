/*
 * Declares the Feign client for the zoombook transaction service. It covers posting transactions,
 * checking their status, reading the balance, and compiling or summarising transactions over a
 * date range. No configuration class is attached, so every method takes the clientKey and
 * clientToken headers from the caller. Every reply comes back as ZoombookResponseDTO instead of
 * the Response wrapper the other clients use. The four read calls share the required orgCode,
 * functionType and tenantType query parameters.
 */
package com.dortavik.zoom.billing.client;

import com.dortavik.zoom.billing.dto.zoombook.BalanceDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionModelDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionRequestDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionResponseDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionStatusDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionSummaryDTO;
import com.dortavik.zoom.billing.dto.zoombook.ZoombookResponseDTO;
import com.dortavik.zoom.billing.enums.zoombook.FunctionType;
import com.dortavik.zoom.billing.enums.zoombook.TenantType;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Component
@FeignClient(name = "zoombook", url = "${zoombook.feign.url}")
public interface ZoombookClient {

  /**
   * Sends the whole list as one JSON array body and gets back one list of TransactionResponseDTO
   * for the batch.
   */
  @RequestMapping(value = "/zoombook/transaction/v2",
      method = RequestMethod.POST)
  ZoombookResponseDTO<List<TransactionResponseDTO>> createTransactions(
      @RequestHeader("clientKey") String clientKey,
      @RequestHeader("clientToken") String clientToken,
      @RequestBody List<TransactionRequestDTO> transactions);

  /**
   * txnNos and clientRequestIds are each a single String, and both are optional; a null one is
   * left out of the query.
   */
  @RequestMapping(value = "/zoombook/transaction/status",
      method = RequestMethod.GET)
  ZoombookResponseDTO<List<TransactionStatusDTO>> getTransactionsStatus(
      @RequestHeader("clientKey") String clientKey,
      @RequestHeader("clientToken") String clientToken,
      @RequestParam(value = "txnNos", required = false) String txnNos,
      @RequestParam(value = "clientRequestIds", required = false) String clientRequestIds,
      @RequestParam("orgCode") String orgCode,
      @RequestParam("functionType") FunctionType functionType,
      @RequestParam("tenantType") TenantType tenantType);

  /**
   * Returns one BalanceDTO for the given org code, function type and tenant type.
   */
  @RequestMapping(value = "/zoombook/transaction/balance",
      method = RequestMethod.GET)
  ZoombookResponseDTO<BalanceDTO> getBalance(
      @RequestHeader("clientKey") String clientKey,
      @RequestHeader("clientToken") String clientToken,
      @RequestParam("orgCode") String orgCode,
      @RequestParam("functionType") FunctionType functionType,
      @RequestParam("tenantType") TenantType tenantType);

  /**
   * fromDate and toDate are required Long query parameters that bound the compiled list.
   */
  @RequestMapping(value = "/zoombook/transaction/compile",
      method = RequestMethod.GET)
  ZoombookResponseDTO<List<TransactionModelDTO>> compileTransactionsBetween(
      @RequestHeader("clientKey") String clientKey,
      @RequestHeader("clientToken") String clientToken,
      @RequestParam("orgCode") String orgCode,
      @RequestParam("functionType") FunctionType functionType,
      @RequestParam("tenantType") TenantType tenantType,
      @RequestParam("fromDate") Long fromDate, @RequestParam("toDate") Long toDate);

  /**
   * Takes the same parameters as compileTransactionsBetween, but returns one TransactionSummaryDTO
   * instead of a list of transactions.
   */
  @RequestMapping(value = "/zoombook/transaction/summary",
      method = RequestMethod.GET)
  ZoombookResponseDTO<TransactionSummaryDTO> transactionsSummaryBetween(
      @RequestHeader("clientKey") String clientKey,
      @RequestHeader("clientToken") String clientToken,
      @RequestParam("orgCode") String orgCode,
      @RequestParam("functionType") FunctionType functionType,
      @RequestParam("tenantType") TenantType tenantType,
      @RequestParam("fromDate") Long fromDate, @RequestParam("toDate") Long toDate);
}
