package com.dortavik.zoom.stubs.standin;

import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.activeAt;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.decimal;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.equal;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.same;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.text;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's invoicing service "invoice-service" (not the company's code), under
 * {@code /invoicing} (the billing service's {@code invoice.feign.url} is
 * {@code http://host:port/invoicing}). It answers billing's {@code InvoiceServiceClient} from what
 * it was given:
 * <ul>
 * <li>invoice settings per client and service type ({@code GstApplicabilityDTO} fields plus
 * {@code mailingAddressEnabled}, {@code policyExcluded}); marking one processed keeps
 * {@code processed=true};</li>
 * <li>GST address rules per client and service type ({@code GstRuleApplicabilityDto} fields plus
 * {@code addressType} BILLING/MAILING, {@code sequence} and {@code conditions}, a map of
 * {@code RuleInputDto} field to value): for each rule input the first rule by sequence whose
 * conditions all hold answers for that address type, its {@code invoiceGroupByValue} being the
 * input's value of the rule's {@code invoiceGroupBy} field;</li>
 * <li>invoices and notes of consignment books ({@code cnBookId}, {@code type} INVOICE/NOTE,
 * {@code invoiceNumber}, {@code total} before tax, tax amounts {@code cgst}/{@code sgst}/
 * {@code igst}/{@code ugst}, {@code fileName}, {@code url}): GST details add the invoice (and its
 * notes when asked) up, MIS percentages are each tax over the total, the base amount is the sum
 * of totals;</li>
 * <li>VAS exclusions per client and service type ({@code excludedVas}, active by
 * {@code effectiveDate}/{@code expiryDate}), cess rates ({@code cessType}, {@code displayName},
 * {@code cessPercentage}, optionally for one {@code clientCode}), whose amount is the rate of
 * the pre-tax amount, and unit-invoice templates.</li>
 * </ul>
 * They are given with POST to {@code /invoicing/master/invoice/setting},
 * {@code /master/invoice/gst/rule}, {@code /invoices}, {@code /vas-exclusion} and
 * {@code /master/invoice/cess/rates}. Replies use the finance {@code Response} envelope.
 */
@RestController
@RequestMapping("/invoicing")
public class InvoicingController {

  private static final String SETTINGS = "invoice.settings";
  private static final String RULES = "invoice.rules";
  private static final String INVOICES = "invoice.invoices";
  private static final String VAS_EXCLUSIONS = "invoice.vasexclusions";
  private static final String CESS = "invoice.cess";
  private static final String TEMPLATES = "invoice.templates";
  private static final List<String> TAXES = Arrays.asList("cgst", "sgst", "igst", "ugst");

  private final CompanyServiceRecords records;

  public InvoicingController(CompanyServiceRecords records) {
    this.records = records;
  }

  // ---- what the stand-in is given

  @PostMapping("/master/invoice/setting")
  public Map<String, Object> putSetting(@RequestBody Map<String, Object> setting) {
    return FinanceReplies.ok(records.put(SETTINGS, setting.get("clientCode") + "|" + setting.get("serviceType"),
        setting));
  }

  @PostMapping("/master/invoice/gst/rule")
  public Map<String, Object> putRule(@RequestBody Map<String, Object> rule) {
    return FinanceReplies.ok(records.put(RULES, rule.get("clientCode") + "|" + rule.get("serviceType") + "|"
        + rule.get("addressType") + "|" + rule.get("ruleCode"), rule));
  }

  @PostMapping("/invoices")
  public Map<String, Object> putInvoice(@RequestBody Map<String, Object> invoice) {
    return FinanceReplies.ok(records.put(INVOICES, invoice.get("cnBookId") + "|" + invoice.get("invoiceNumber"),
        invoice));
  }

  @PostMapping("/vas-exclusion")
  public Map<String, Object> putVasExclusion(@RequestBody Map<String, Object> exclusion) {
    return FinanceReplies.ok(records.put(VAS_EXCLUSIONS, null, exclusion));
  }

  @PostMapping("/master/invoice/cess/rates")
  public Map<String, Object> putCessRate(@RequestBody Map<String, Object> cess) {
    return FinanceReplies.ok(records.put(CESS, cess.get("cessType") + "|" + cess.get("clientCode"), cess));
  }

  /** The cess rates of the client (or of every client) applied to the pre-tax amount. */
  @PostMapping("/master/invoice/cess")
  public Map<String, Object> applicableCess(@RequestBody Map<String, Object> criteria) {
    BigDecimal preTax = decimal(criteria.get("preTaxAmount"));
    List<Map<String, Object>> details = new ArrayList<>();
    for (Map<String, Object> cess : records.find(CESS, c -> same(c.get("clientCode"), criteria.get("clientCode"))
        && same(c.get("dortavikGstin"), criteria.get("dortavikGstin"))
        && same(c.get("clientGstin"), criteria.get("clientGstin")))) {
      Map<String, Object> detail = new LinkedHashMap<>();
      detail.put("cessType", cess.get("cessType"));
      detail.put("displayName", cess.get("displayName"));
      detail.put("cessPercentage", decimal(cess.get("cessPercentage")));
      detail.put("amount", preTax.multiply(decimal(cess.get("cessPercentage")))
          .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
      details.add(detail);
    }
    return FinanceReplies.ok(details);
  }

  // ---- settings

  @GetMapping("/master/invoice/gst/{clientCode}")
  public ResponseEntity<Map<String, Object>> gstApplicability(@PathVariable("clientCode") String clientCode,
                                                              @RequestParam("servicetype") String serviceType) {
    Map<String, Object> setting = records.get(SETTINGS, clientCode + "|" + serviceType);
    return setting != null ? ResponseEntity.ok(FinanceReplies.ok(setting))
        : FinanceReplies.error(HttpStatus.NOT_FOUND, 404, "No invoice setting for " + clientCode);
  }

  @PutMapping("/master/invoice/setting/{clientCode}/processed")
  public ResponseEntity<Map<String, Object>> markProcessed(@PathVariable("clientCode") String clientCode,
                                                           @RequestParam("servicetype") String serviceType) {
    Map<String, Object> setting = records.get(SETTINGS, clientCode + "|" + serviceType);
    if (setting == null) {
      return FinanceReplies.error(HttpStatus.NOT_FOUND, 404, "No invoice setting for " + clientCode);
    }
    setting.put("processed", true);
    return ResponseEntity.ok(FinanceReplies.ok(Boolean.TRUE));
  }

  @GetMapping("/master/invoice/mailing/enabled/{clientcode}")
  public Map<String, Object> mailingAddressEnabled(@PathVariable("clientcode") String clientCode,
                                                   @RequestParam("servicetype") String serviceType) {
    return FinanceReplies.ok(flag(records.get(SETTINGS, clientCode + "|" + serviceType), "mailingAddressEnabled"));
  }

  @GetMapping("/master/invoice/setting/client-excluded-policy")
  public Map<String, Object> clientPolicyExcluded(@RequestHeader("Business") String serviceType,
                                                  @RequestParam("clientCode") String clientCode) {
    return FinanceReplies.ok(flag(records.get(SETTINGS, clientCode + "|" + serviceType), "policyExcluded"));
  }

  @PostMapping("/master/invoice/template/unit-invoice")
  public Map<String, Object> createCustomTemplate(@RequestParam("clientcode") String clientCode,
      @RequestParam("servicetype") String serviceType, @RequestParam("templatename") String templateName,
      @RequestParam("code") String code) {
    Map<String, Object> template = new LinkedHashMap<>();
    template.put("clientCode", clientCode);
    template.put("serviceType", serviceType);
    template.put("templateName", templateName);
    template.put("code", code);
    records.put(TEMPLATES, clientCode + "|" + serviceType + "|" + code, template);
    return FinanceReplies.ok(Boolean.TRUE);
  }

  // ---- GST address rules

  @PostMapping("/master/invoice/gst/rule/{clientcode}/v2")
  public Map<String, Object> gstApplicabilityByRules(@RequestHeader("Business") String serviceType,
      @PathVariable("clientcode") String clientCode, @RequestBody List<Map<String, Object>> inputs) {
    Map<String, Object> setting = records.get(SETTINGS, clientCode + "|" + serviceType);
    List<Map<String, Object>> rules = records.find(RULES, r -> equal(r.get("clientCode"), clientCode)
        && same(r.get("serviceType"), serviceType));
    rules.sort(Comparator.comparingInt(r -> decimal(r.get("sequence")).intValue()));
    List<Map<String, Object>> results = new ArrayList<>();
    for (Map<String, Object> input : inputs) {
      Map<String, Object> result = new LinkedHashMap<>();
      result.put("id", input.get("id"));
      result.put("billingAddressResult", ruleResult(rules, "BILLING", input));
      result.put("mailingAddressResult", ruleResult(rules, "MAILING", input));
      result.put("mailingAddressEnabled", flag(setting, "mailingAddressEnabled"));
      results.add(result);
    }
    return FinanceReplies.ok(results);
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> ruleResult(List<Map<String, Object>> rules, String addressType,
                                                Map<String, Object> input) {
    for (Map<String, Object> rule : rules) {
      if (!same(rule.get("addressType"), addressType)) {
        continue;
      }
      Map<String, Object> conditions = rule.get("conditions") instanceof Map
          ? (Map<String, Object>) rule.get("conditions") : Collections.<String, Object>emptyMap();
      if (conditions.entrySet().stream().allMatch(c -> equal(field(input, c.getKey()), c.getValue()))) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", input.get("id"));
        for (String key : Arrays.asList("gstApplicability", "state", "addressHash", "ruleCode",
            "segregateInvoice", "groupInvoice", "invoiceGroupBy")) {
          result.put(key, rule.get(key));
        }
        Object groupBy = rule.get("invoiceGroupBy");
        result.put("invoiceGroupByValue", groupBy == null ? null : field(input, groupBy.toString()));
        return result;
      }
    }
    return new LinkedHashMap<>();
  }

  /** A rule input's field, or one of its custom client / POD fields by that name. */
  @SuppressWarnings("unchecked")
  private static Object field(Map<String, Object> input, String name) {
    if (input.get(name) != null) {
      return input.get(name);
    }
    for (String custom : Arrays.asList("customClientFieldMap", "customPodFieldMap")) {
      Object fields = input.get(custom);
      if (fields instanceof Map && ((Map<String, Object>) fields).get(name) != null) {
        return ((Map<String, Object>) fields).get(name);
      }
    }
    return null;
  }

  // ---- invoices of consignment books

  @GetMapping("/master/invoice/gst/details/{id}")
  public ResponseEntity<Map<String, Object>> invoiceGstDetails(@PathVariable("id") Long cnBookId,
      @RequestParam(name = "include-notes", required = false) Boolean includeNotes) {
    Optional<Map<String, Object>> invoice = invoice(cnBookId);
    if (!invoice.isPresent()) {
      return FinanceReplies.error(HttpStatus.NOT_FOUND, 404, "No invoice for consignment book " + cnBookId);
    }
    List<Map<String, Object>> parts = Boolean.TRUE.equals(includeNotes)
        ? records.find(INVOICES, i -> equal(i.get("cnBookId"), cnBookId))
        : Collections.singletonList(invoice.get());
    Map<String, Object> gst = new LinkedHashMap<>();
    gst.put("invoiceNumber", invoice.get().get("invoiceNumber"));
    for (String tax : TAXES) {
      gst.put(tax, sum(parts, tax));
    }
    gst.put("total", sum(parts, "total"));
    return ResponseEntity.ok(FinanceReplies.ok(gst));
  }

  @PostMapping("/master/invoice/bf/mis")
  public Map<String, Object> misDetails(@RequestBody List<String> cnBookIds,
                                        @RequestHeader(value = "Business", required = false) String business) {
    List<Map<String, Object>> details = new ArrayList<>();
    for (String cnBookId : cnBookIds) {
      invoice(cnBookId).ifPresent(invoice -> {
        BigDecimal total = decimal(invoice.get("total"));
        Map<String, Object> mis = new LinkedHashMap<>();
        mis.put("cnBookId", cnBookId);
        for (String tax : TAXES) {
          mis.put(tax + "Percent", total.signum() == 0 ? BigDecimal.ZERO
              : decimal(invoice.get(tax)).multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP));
        }
        details.add(mis);
      });
    }
    return FinanceReplies.ok(details);
  }

  @GetMapping("/master/invoice/cnbook/{cnbookid}")
  public ResponseEntity<Map<String, Object>> invoiceFile(
      @RequestHeader(value = "Business", required = false) String business, @PathVariable("cnbookid") String cnBookId) {
    return invoice(cnBookId).map(invoice -> {
      Map<String, Object> file = new LinkedHashMap<>();
      file.put("fileName", invoice.get("fileName"));
      file.put("url", invoice.get("url"));
      return ResponseEntity.ok(FinanceReplies.ok(file));
    }).orElseGet(() -> FinanceReplies.error(HttpStatus.NOT_FOUND, 404, "No invoice for consignment book " + cnBookId));
  }

  @GetMapping("/invoice/invoice/consignment-base-amount")
  public Map<String, Object> consignmentBaseAmount(@RequestParam("consignmentId") Long cnBookId,
      @RequestHeader(value = "Business", required = false) String business) {
    return FinanceReplies.ok(sum(records.find(INVOICES, i -> equal(i.get("cnBookId"), cnBookId)), "total"));
  }

  // ---- VAS exclusions

  /** The client's excluded VAS at the moment (billing sends the client code and booking time). */
  @GetMapping("/vas-exclusion")
  public Map<String, Object> vasExclusion(@RequestParam(value = "vasCode", required = false) String client,
      @RequestHeader(value = "Business", required = false) String serviceType,
      @RequestParam(value = "chargeId", required = false) Long moment) {
    List<Object> excluded = records.find(VAS_EXCLUSIONS, e -> equal(e.get("clientCode"), client)
        && same(e.get("serviceType"), serviceType) && activeAt(e, moment)).stream()
        .flatMap(e -> e.get("excludedVas") instanceof List ? ((List<?>) e.get("excludedVas")).stream()
            : java.util.stream.Stream.empty())
        .distinct().collect(Collectors.toList());
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("clientCode", client);
    reply.put("excludedVas", excluded);
    return FinanceReplies.ok(reply);
  }

  // ---- helpers

  private Optional<Map<String, Object>> invoice(Object cnBookId) {
    return records.find(INVOICES, i -> equal(i.get("cnBookId"), cnBookId)
        && !"NOTE".equalsIgnoreCase(text(i.get("type")))).stream().findFirst();
  }

  private static BigDecimal sum(List<Map<String, Object>> parts, String field) {
    return parts.stream().map(p -> decimal(p.get(field))).reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  private static boolean flag(Map<String, Object> setting, String name) {
    return setting != null && Boolean.parseBoolean(text(setting.get(name)));
  }
}
