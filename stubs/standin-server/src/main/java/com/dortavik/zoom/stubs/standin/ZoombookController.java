package com.dortavik.zoom.stubs.standin;

import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.decimal;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.equal;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.text;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's passbook service "zoombook" (not the company's code), under
 * {@code /zoombook} (the billing service's {@code zoombook.feign.url} is the server's root). It
 * keeps the transactions billing's {@code ZoombookClient} posts, one passbook per organisation,
 * function (PASSBOOK/UNBILLED) and tenant, and computes from them:
 * <ul>
 * <li>posting: each transaction (once per {@code clientRequestId}; posted again, the kept one is
 * answered) gets a number {@code ZB<n>}, and moves the balance: a CREDIT adds its amount, a DEBIT
 * takes it off (amounts counted without sign); opening and closing balances are answered;</li>
 * <li>balance: the passbook's balance; for PASSBOOK the pending amount is the net debit of the
 * organisation's UNBILLED passbook (none below zero);</li>
 * <li>status by transaction numbers or client request ids, the transactions effected between two
 * moments, and their summary (opening and closing balance, credits, debits, pending).</li>
 * </ul>
 * A recharge is given the same way: POST a CREDIT to {@code /zoombook/transaction/v2}. The
 * {@code clientKey}/{@code clientToken} headers are required, not checked. Replies use zoombook's
 * envelope ({@code response}, {@code statusCode}, {@code status}, {@code errorMessage}).
 */
@RestController
@RequestMapping("/zoombook/transaction")
public class ZoombookController {

  private static final String TRANSACTIONS = "zoombook.transactions";

  private final CompanyServiceRecords records;

  public ZoombookController(CompanyServiceRecords records) {
    this.records = records;
  }

  @PostMapping("/v2")
  public Map<String, Object> createTransactions(@RequestHeader("clientKey") String clientKey,
                                                @RequestHeader("clientToken") String clientToken,
                                                @RequestBody List<Map<String, Object>> transactions) {
    List<Map<String, Object>> replies = new ArrayList<>();
    synchronized (records) {
      for (Map<String, Object> request : transactions) {
        Map<String, Object> kept = records.get(TRANSACTIONS, text(request.get("clientRequestId")));
        if (kept == null) {
          kept = post(request);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        for (String field : Arrays.asList("transactionStatus", "openingBalance", "closingBalance", "amount", "txnNo",
            "clientRequestId")) {
          reply.put(field, kept.get(field));
        }
        replies.add(reply);
      }
    }
    return reply(replies);
  }

  private Map<String, Object> post(Map<String, Object> request) {
    BigDecimal opening = balance(passbook(text(request.get("orgCode")), text(request.get("functionType")),
        text(request.get("tenantType"))));
    BigDecimal amount = decimal(request.get("amount")).abs();
    boolean debit = "DEBIT".equalsIgnoreCase(text(request.get("transactionType")));
    long now = System.currentTimeMillis();
    Map<String, Object> transaction = new LinkedHashMap<>(request);
    transaction.put("amount", amount);
    transaction.put("openingBalance", opening);
    transaction.put("closingBalance", debit ? opening.subtract(amount) : opening.add(amount));
    transaction.put("txnNo", "ZB" + records.next());
    transaction.put("transactionStatus", "SUCCESS");
    transaction.put("createdAt", now);
    if (transaction.get("effectedAt") == null) {
      transaction.put("effectedAt", now);
    }
    String key = request.get("clientRequestId") != null ? text(request.get("clientRequestId"))
        : text(transaction.get("txnNo"));
    return records.put(TRANSACTIONS, key, transaction);
  }

  @GetMapping("/status")
  public Map<String, Object> transactionsStatus(@RequestHeader("clientKey") String clientKey,
      @RequestHeader("clientToken") String clientToken,
      @RequestParam(value = "txnNos", required = false) String txnNos,
      @RequestParam(value = "clientRequestIds", required = false) String clientRequestIds,
      @RequestParam("orgCode") String orgCode, @RequestParam("functionType") String functionType,
      @RequestParam("tenantType") String tenantType) {
    List<String> numbers = split(txnNos);
    List<String> requestIds = split(clientRequestIds);
    List<Map<String, Object>> statuses = passbook(orgCode, functionType, tenantType).stream()
        .filter(t -> numbers.contains(text(t.get("txnNo"))) || requestIds.contains(text(t.get("clientRequestId"))))
        .map(t -> {
          Map<String, Object> status = new LinkedHashMap<>();
          for (String field : Arrays.asList("transactionStatus", "clientRequestId", "txnNo", "transactionType",
              "amount", "transactionHeader", "transactionSubHeader", "remarks", "reference", "createdAt")) {
            status.put(field, t.get(field));
          }
          return status;
        }).collect(Collectors.toList());
    return reply(statuses);
  }

  @GetMapping("/balance")
  public Map<String, Object> balance(@RequestHeader("clientKey") String clientKey,
                                     @RequestHeader("clientToken") String clientToken,
                                     @RequestParam("orgCode") String orgCode,
                                     @RequestParam("functionType") String functionType,
                                     @RequestParam("tenantType") String tenantType) {
    List<Map<String, Object>> passbook = passbook(orgCode, functionType, tenantType);
    Map<String, Object> balance = new LinkedHashMap<>();
    balance.put("orgCode", orgCode);
    balance.put("balance", balance(passbook));
    balance.put("pending", pending(orgCode, functionType, tenantType));
    balance.put("lastUpdatedAt", passbook.isEmpty() ? null : passbook.get(passbook.size() - 1).get("createdAt"));
    return reply(balance);
  }

  @GetMapping("/compile")
  public Map<String, Object> compileTransactionsBetween(@RequestHeader("clientKey") String clientKey,
      @RequestHeader("clientToken") String clientToken, @RequestParam("orgCode") String orgCode,
      @RequestParam("functionType") String functionType, @RequestParam("tenantType") String tenantType,
      @RequestParam("fromDate") Long fromDate, @RequestParam("toDate") Long toDate) {
    List<Map<String, Object>> models = between(passbook(orgCode, functionType, tenantType), fromDate, toDate).stream()
        .map(t -> {
          Map<String, Object> model = new LinkedHashMap<>();
          for (String field : Arrays.asList("openingBalance", "closingBalance", "amount", "txnNo", "remarks",
              "clientRequestId", "reference", "transactionType", "createdAt", "effectedAt", "transactionHeader",
              "transactionSubHeader")) {
            model.put(field, t.get(field));
          }
          return model;
        }).collect(Collectors.toList());
    return reply(models);
  }

  @GetMapping("/summary")
  public Map<String, Object> transactionsSummaryBetween(@RequestHeader("clientKey") String clientKey,
      @RequestHeader("clientToken") String clientToken, @RequestParam("orgCode") String orgCode,
      @RequestParam("functionType") String functionType, @RequestParam("tenantType") String tenantType,
      @RequestParam("fromDate") Long fromDate, @RequestParam("toDate") Long toDate) {
    List<Map<String, Object>> passbook = passbook(orgCode, functionType, tenantType);
    List<Map<String, Object>> window = between(passbook, fromDate, toDate);
    BigDecimal opening = balance(passbook.stream().filter(t -> effected(t) < fromDate).collect(Collectors.toList()));
    BigDecimal credits = total(window, false);
    BigDecimal debits = total(window, true);
    Map<String, Object> summary = new LinkedHashMap<>();
    summary.put("openingAmount", opening);
    summary.put("closingAmount", opening.add(credits).subtract(debits));
    summary.put("credits", credits);
    summary.put("debits", debits);
    summary.put("pending", pending(orgCode, functionType, tenantType));
    return reply(summary);
  }

  private List<Map<String, Object>> passbook(String orgCode, String functionType, String tenantType) {
    return records.find(TRANSACTIONS, t -> equal(t.get("orgCode"), orgCode)
        && equal(t.get("functionType"), functionType) && equal(t.get("tenantType"), tenantType));
  }

  private static BigDecimal balance(List<Map<String, Object>> passbook) {
    return total(passbook, false).subtract(total(passbook, true));
  }

  private static BigDecimal total(List<Map<String, Object>> transactions, boolean debits) {
    return transactions.stream()
        .filter(t -> debits == "DEBIT".equalsIgnoreCase(text(t.get("transactionType"))))
        .map(t -> decimal(t.get("amount"))).reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  private BigDecimal pending(String orgCode, String functionType, String tenantType) {
    if (!"PASSBOOK".equalsIgnoreCase(functionType)) {
      return BigDecimal.ZERO;
    }
    return balance(passbook(orgCode, "UNBILLED", tenantType)).negate().max(BigDecimal.ZERO);
  }

  private static List<Map<String, Object>> between(List<Map<String, Object>> passbook, Long from, Long to) {
    return passbook.stream().filter(t -> effected(t) >= from && effected(t) <= to).collect(Collectors.toList());
  }

  private static long effected(Map<String, Object> transaction) {
    return CompanyServiceRecords.millis(transaction.get("effectedAt"));
  }

  private static List<String> split(String commaSeparated) {
    return commaSeparated == null ? new ArrayList<>() : Arrays.asList(commaSeparated.split(","));
  }

  private static Map<String, Object> reply(Object payload) {
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("response", payload);
    reply.put("statusCode", 200);
    reply.put("status", "SUCCESS");
    reply.put("errorMessage", null);
    return reply;
  }
}
