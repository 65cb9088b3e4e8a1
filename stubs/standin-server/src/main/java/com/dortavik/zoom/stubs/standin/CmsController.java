/*
 * Keeps everything posted in one shared CompanyServiceRecords under six kind keys, and answers
 * each read by filtering those records with its static helpers; where several contracts, lanes or
 * micromarkets match, the one with the greatest CompanyServiceRecords.start is returned, so start
 * times rather than posting order decide. Bulk reads give one reply per request, echoing the
 * request beside the record found or null where nothing matched, and the with-and-without-fallback
 * read lists its with-fallback replies first. A bulk lane request without contractCode first looks
 * up the contract active at its bookingTimestamp, so that contract has to be posted before the
 * lanes can be found. When a lane read names a contract code that is not kept, the service-type
 * check is skipped and lanes are still matched by clientContractCode. Address hashes are set when
 * a client is posted, and the address reads find them only through clients kept with an addresses
 * list.
 */
package com.dortavik.zoom.stubs.standin;

import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.activeAt;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.decimal;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.equal;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.same;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.text;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
 * Stand-in for the company's contract service "cms-service" (not the company's code), under
 * {@code /cms} (the billing service's {@code cms.feign.url} is {@code http://host:port/cms}). It
 * answers the calls of billing's {@code CmsServiceClient} from the contracts, lanes, clients,
 * micromarkets, discounts and custom fields it was given:
 * <ul>
 * <li>contracts ({@code ClientContractDTO}): the active one for a client is the one whose
 * {@code clientCode} and {@code serviceType} match and which holds at the timestamp asked
 * ({@code createdTimestamp}/{@code effectiveDate} up to {@code expiryTimestamp}; epoch millis or
 * ISO-8601), the latest starting one when several do; extra fields {@code cnMovementType},
 * {@code retailType}, {@code zoomMMCode}, {@code zoomConsignorCode}, when given, must match the
 * request too. The ODA/OPA category pair is the values of the contract's {@code ODA} and
 * {@code OPA} attributes.</li>
 * <li>lanes ({@code ZoomLaneDTO}): a lane of a contract ({@code clientContractCode}) matches a
 * consignment when its origin ({@code originCity}, or extra {@code fromPcCode} /
 * {@code fromBranchCode}) is the consignment's from-PC or from-branch code and likewise for the
 * destination, its {@code cft} (when given) equals the cft asked, it is not INACTIVE and it holds
 * at the timestamp. Retail lanes are those whose code starts with {@code R-ZRS}; the
 * "fallback-standard" reads take a standard lane when the contract has no retail lane there.</li>
 * <li>clients ({@code ClientDTO} plus {@code addresses}: {@code ClientAddressDTO}s with extra
 * {@code addressType} BILLING/MAILING and {@code primary}): each address gets a {@code hash} (kept
 * if given, else derived from the client and the address) by which it is found again.</li>
 * <li>discounts ({@code DiscountInfoDTO}; usage counts are added up), micromarkets
 * ({@code MicroMarketDTO} plus {@code serviceType}, active by {@code effectiveDate} /
 * {@code expiryDate}), custom fields ({@code clientCode}, {@code serviceType},
 * {@code customClientFields}).</li>
 * </ul>
 * They are given with POST to {@code /cms/master/clientcontracts}, {@code /master/zoomlanes} (a lane also
 * with PUT to {@code /master/zoomlanes/{code}}),
 * {@code /master/clients}, {@code /master/discounts}, {@code /master/micromarket},
 * {@code /master/clientcontracts/customfields}. Replies use the finance {@code Response} envelope; a
 * missing contract answers HTTP 404 with app error code 1001, a missing lane 1002.
 */
@RestController
@RequestMapping("/cms")
public class CmsController {

  static final int CONTRACT_NOT_FOUND = 1001;
  static final int LANE_NOT_FOUND = 1002;
  static final int NOT_FOUND = 404;
  static final String RETAIL_LANE_PREFIX = "R-ZRS";

  private static final String CONTRACTS = "cms.contracts";
  private static final String LANES = "cms.lanes";
  private static final String CLIENTS = "cms.clients";
  private static final String DISCOUNTS = "cms.discounts";
  private static final String MICROMARKETS = "cms.micromarkets";
  private static final String CUSTOM_FIELDS = "cms.customfields";

  private final CompanyServiceRecords records;

  public CmsController(CompanyServiceRecords records) {
    this.records = records;
  }

  // ---- what the stand-in is given

  @PostMapping("/master/clientcontracts")
  public Map<String, Object> putContract(@RequestBody Map<String, Object> contract) {
    return FinanceReplies.ok(records.put(CONTRACTS, text(contract.get("code")), contract));
  }

  @PostMapping("/master/zoomlanes")
  public Map<String, Object> putLane(@RequestBody Map<String, Object> lane) {
    return FinanceReplies.ok(records.put(LANES, text(lane.get("code")), lane));
  }

  @PutMapping("/master/zoomlanes/{laneratecode}")
  public Map<String, Object> replaceLane(@PathVariable("laneratecode") String code,
                                         @RequestBody Map<String, Object> lane) {
    lane.put("code", code);
    return FinanceReplies.ok(records.put(LANES, code, lane));
  }

  @SuppressWarnings("unchecked")
  @PostMapping("/master/clients")
  public Map<String, Object> putClient(@RequestBody Map<String, Object> client) {
    Object addresses = client.get("addresses");
    if (addresses instanceof List) {
      for (Map<String, Object> address : (List<Map<String, Object>>) addresses) {
        if (address.get("hash") == null) {
          String identity = client.get("code") + "|" + new java.util.TreeMap<>(address);
          address.put("hash", UUID.nameUUIDFromBytes(identity.getBytes(StandardCharsets.UTF_8)).toString()
              .replace("-", ""));
        }
      }
    }
    return FinanceReplies.ok(records.put(CLIENTS, text(client.get("code")), client));
  }

  @PostMapping("/master/discounts")
  public Map<String, Object> putDiscount(@RequestBody Map<String, Object> discount) {
    return FinanceReplies.ok(records.put(DISCOUNTS, text(discount.get("code")), discount));
  }

  @PostMapping("/master/micromarket")
  public Map<String, Object> putMicroMarket(@RequestBody Map<String, Object> microMarket) {
    return FinanceReplies.ok(records.put(MICROMARKETS, null, microMarket));
  }

  @PostMapping("/master/clientcontracts/customfields")
  public Map<String, Object> putCustomFields(@RequestBody Map<String, Object> customFields) {
    return FinanceReplies.ok(records.put(CUSTOM_FIELDS,
        customFields.get("clientCode") + "|" + customFields.get("serviceType"), customFields));
  }

  // ---- contracts

  @GetMapping("/master/clientcontracts/active")
  public ResponseEntity<Map<String, Object>> currentActiveContract(
      @RequestParam("servicetype") String serviceType, @RequestParam("clientcode") String clientCode,
      @RequestParam(value = "cnmovementtype", required = false) String cnMovementType,
      @RequestParam(value = "retailtype", required = false) String retailType,
      @RequestParam(value = "zoommmcode", required = false) String zoomMMCode,
      @RequestParam(value = "zoomconsignorcode", required = false) String zoomConsignorCode,
      @RequestParam(value = "timestamp", required = false) Long timestamp) {
    return findActiveContract(serviceType, clientCode, cnMovementType, retailType, zoomMMCode, zoomConsignorCode,
        timestamp)
        .map(contract -> ResponseEntity.ok(FinanceReplies.ok(contract)))
        .orElseGet(() -> FinanceReplies.error(HttpStatus.NOT_FOUND, CONTRACT_NOT_FOUND,
            "No active contract for client " + clientCode + " and service type " + serviceType));
  }

  @SuppressWarnings("unchecked")
  @PostMapping("/master/clientcontracts/read/bulk")
  public Map<String, Object> fetchContracts(@RequestBody List<Map<String, Object>> requests) {
    List<Map<String, Object>> replies = new ArrayList<>();
    for (Map<String, Object> request : requests) {
      Map<String, Object> reply = new LinkedHashMap<>();
      reply.put("contractRequestDTO", request);
      reply.put("clientContractDTO", findActiveContract(text(request.get("serviceType")),
          text(request.get("clientCode")), text(request.get("cnMovementType")), text(request.get("retailType")),
          text(request.get("zoomMicroMarketCode")), text(request.get("zoomConsignorCode")),
          CompanyServiceRecords.millis(request.get("bookingTimestampStartOfDay"))).orElse(null));
      replies.add(reply);
    }
    return FinanceReplies.ok(replies);
  }

  @GetMapping("/master/clientcontracts/{contractcode}")
  public ResponseEntity<Map<String, Object>> contractByCode(@PathVariable("contractcode") String code) {
    Map<String, Object> contract = records.get(CONTRACTS, code);
    return contract != null ? ResponseEntity.ok(FinanceReplies.ok(contract))
        : FinanceReplies.error(HttpStatus.NOT_FOUND, CONTRACT_NOT_FOUND, "No contract " + code);
  }

  @GetMapping("/master/clientcontracts")
  public Map<String, Object> contractsByCodes(@RequestParam("contractcodes") Set<String> codes) {
    return FinanceReplies.ok(codes.stream().map(code -> records.get(CONTRACTS, code)).filter(Objects::nonNull)
        .collect(Collectors.toList()));
  }

  @GetMapping("/master/clientcontracts/customfields")
  public Map<String, Object> customFields(@RequestHeader(value = "Business", required = false) String business,
                                          @RequestParam("clientcode") String clientCode,
                                          @RequestParam("servicetype") String serviceType) {
    Map<String, Object> kept = records.get(CUSTOM_FIELDS, clientCode + "|" + serviceType);
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("customClientFields", kept == null ? new ArrayList<>() : kept.get("customClientFields"));
    return FinanceReplies.ok(reply);
  }

  @SuppressWarnings("unchecked")
  @PostMapping("/clientcontracts/oda-opa/{contractCode}")
  public ResponseEntity<Map<String, Object>> odaOpaCategory(
      @RequestHeader(value = "Authorization", required = false) String bearerToken,
      @PathVariable("contractCode") String contractCode) {
    Map<String, Object> contract = records.get(CONTRACTS, contractCode);
    if (contract == null) {
      return FinanceReplies.error(HttpStatus.NOT_FOUND, CONTRACT_NOT_FOUND, "No contract " + contractCode);
    }
    Map<String, Object> pair = new LinkedHashMap<>();
    pair.put("first", attribute(contract, "ODA"));
    pair.put("second", attribute(contract, "OPA"));
    return ResponseEntity.ok(FinanceReplies.ok(pair));
  }

  // ---- lanes

  @GetMapping("/master/zoomlanes/active")
  public ResponseEntity<Map<String, Object>> activeLane(
      @RequestParam(value = "servicetype", required = false) String serviceType,
      @RequestParam("contractcode") String contractCode, @RequestParam(value = "cft", required = false) Integer cft,
      @RequestParam(value = "frompccode", required = false) String fromPcCode,
      @RequestParam(value = "topccode", required = false) String toPcCode,
      @RequestParam(value = "frombranchcode", required = false) String fromBranchCode,
      @RequestParam(value = "tobranchcode", required = false) String toBranchCode,
      @RequestParam(value = "timestamp", required = false) Long timestamp) {
    return laneReply(lane(serviceType, contractCode, cft, fromPcCode, toPcCode, fromBranchCode, toBranchCode,
        timestamp, null, false), contractCode);
  }

  @GetMapping("/master/zoomlanes/active-retail-fallback-standard")
  public ResponseEntity<Map<String, Object>> activeRetailLane(
      @RequestParam("contractcode") String contractCode, @RequestParam(value = "cft", required = false) Integer cft,
      @RequestParam(value = "frompccode", required = false) String fromPcCode,
      @RequestParam(value = "topccode", required = false) String toPcCode,
      @RequestParam(value = "frombranchcode", required = false) String fromBranchCode,
      @RequestParam(value = "tobranchcode", required = false) String toBranchCode,
      @RequestParam(value = "timestamp", required = false) Long timestamp) {
    return laneReply(lane(null, contractCode, cft, fromPcCode, toPcCode, fromBranchCode, toBranchCode, timestamp,
        true, true), contractCode);
  }

  @PostMapping("/master/zoomlanes/read/bulk/corporate-to-pay")
  public Map<String, Object> corporateToPayLanes(@RequestBody List<Map<String, Object>> requests) {
    return FinanceReplies.ok(bulkLanes(requests, null, false));
  }

  @PostMapping("/master/zoomlanes/read/bulk/retail")
  public Map<String, Object> retailLanes(@RequestBody List<Map<String, Object>> requests) {
    return FinanceReplies.ok(bulkLanes(requests, true, false));
  }

  @PostMapping("/master/zoomlanes/read/bulk/retail-fallback-standard")
  public Map<String, Object> retailLanesFallingBack(@RequestBody List<Map<String, Object>> requests) {
    return FinanceReplies.ok(bulkLanes(requests, true, true));
  }

  @SuppressWarnings("unchecked")
  @PostMapping("/master/zoomlanes/read/bulk/retail-with-and-without-fallback")
  public Map<String, Object> retailLanesWithAndWithoutFallback(@RequestBody Map<String, Object> request) {
    List<Map<String, Object>> replies = new ArrayList<>();
    Object withFallback = request.get("laneRequestsWithFallback");
    Object withoutFallback = request.get("laneRequestsWithoutFallback");
    if (withFallback != null) {
      replies.addAll(bulkLanes((List<Map<String, Object>>) withFallback, true, true));
    }
    if (withoutFallback != null) {
      replies.addAll(bulkLanes((List<Map<String, Object>>) withoutFallback, true, false));
    }
    return FinanceReplies.ok(replies);
  }

  @GetMapping("/master/zoomlanes/{laneratecode}")
  public ResponseEntity<Map<String, Object>> laneByCode(@PathVariable("laneratecode") String code) {
    return laneReply(records.get(LANES, code), code);
  }

  @GetMapping("/master/zoomlanes")
  public Map<String, Object> lanesByCodes(@RequestParam("zoomlanecodes") Set<String> codes) {
    return FinanceReplies.ok(codes.stream().map(code -> records.get(LANES, code)).filter(Objects::nonNull)
        .collect(Collectors.toList()));
  }

  /** For each failed consignment, the contract active at its booking and its lane, when both exist. */
  @PostMapping("/master/zoomlanes/auto-tag-lane-suggestion")
  public Map<String, Object> autoTagLaneSuggestions(@RequestBody List<Map<String, Object>> consignments) {
    List<Map<String, Object>> suggestions = new ArrayList<>();
    for (Map<String, Object> cn : consignments) {
      Long booking = CompanyServiceRecords.millis(cn.get("bookingTimestamp"));
      Optional<Map<String, Object>> contract = findActiveContract(text(cn.get("serviceType")),
          text(cn.get("cmsClientCode")), text(cn.get("cnMovementType")), null, null, null, booking);
      if (!contract.isPresent()) {
        continue;
      }
      Map<String, Object> lane = lane(text(cn.get("serviceType")), text(contract.get().get("code")), null,
          text(cn.get("fromPcCode")), text(cn.get("toPcCode")), text(cn.get("fromBranchCode")),
          text(cn.get("toBranchCode")), booking, null, false);
      if (lane != null) {
        Map<String, Object> suggestion = new LinkedHashMap<>();
        suggestion.put("cnote", cn.get("cnote"));
        suggestion.put("zoomLaneDTO", lane);
        suggestion.put("clientContractDTO", contract.get());
        suggestions.add(suggestion);
      }
    }
    return FinanceReplies.ok(suggestions);
  }

  // ---- micromarkets and discounts

  @GetMapping("/master/micromarket/code/{zoomMMCode}")
  public ResponseEntity<Map<String, Object>> microMarket(@PathVariable("zoomMMCode") String code,
                                                         @RequestParam("servicetype") String serviceType) {
    return microMarket(code, serviceType, System.currentTimeMillis());
  }

  @GetMapping("/master/micromarket/code/active/{zoomMMCode}")
  public ResponseEntity<Map<String, Object>> microMarketAt(@PathVariable("zoomMMCode") String code,
                                                           @RequestParam("servicetype") String serviceType,
                                                           @RequestParam("timestamp") Long timestamp) {
    return microMarket(code, serviceType, timestamp);
  }

  @GetMapping("/master/discounts/{code}")
  public ResponseEntity<Map<String, Object>> discountInfo(@PathVariable("code") String pathCode,
      @RequestParam(value = "code", required = false) String code,
      @RequestParam(value = "creationTimestamp", required = false) Long creationTimestamp) {
    Map<String, Object> discount = records.get(DISCOUNTS, code != null ? code : pathCode);
    if (discount == null || !activeAt(discount, creationTimestamp)) {
      return FinanceReplies.error(HttpStatus.NOT_FOUND, NOT_FOUND,
          "No discount " + (code != null ? code : pathCode) + " active at " + creationTimestamp);
    }
    return ResponseEntity.ok(FinanceReplies.ok(discount));
  }

  /** Adds the increment to the discount's {@code usageCount}; the signature header is required, not checked. */
  @PutMapping("/master/discounts/{code}/usage-count")
  public ResponseEntity<Map<String, Object>> updateUsageCount(@RequestHeader("Signature") String signature,
      @RequestHeader(value = "Business", required = false) String business, @PathVariable("code") String code,
      @RequestBody Integer incrementCount) {
    Map<String, Object> discount = records.get(DISCOUNTS, code);
    if (discount == null) {
      return FinanceReplies.error(HttpStatus.NOT_FOUND, NOT_FOUND, "No discount " + code);
    }
    synchronized (discount) {
      discount.put("usageCount", decimal(discount.get("usageCount")).intValue() + incrementCount);
    }
    return ResponseEntity.ok(FinanceReplies.ok(Boolean.TRUE));
  }

  // ---- clients

  @GetMapping("/master/clients/{code}")
  public ResponseEntity<Map<String, Object>> clientByCode(
      @RequestHeader(value = "Business", required = false) String business, @PathVariable("code") String code) {
    Map<String, Object> client = records.get(CLIENTS, code);
    return client != null ? ResponseEntity.ok(FinanceReplies.ok(client))
        : FinanceReplies.error(HttpStatus.NOT_FOUND, NOT_FOUND, "No client " + code);
  }

  /** Code to name of each known client among those sent; unknown codes are left out. */
  @PostMapping("/master/clients/validate-codes")
  public Map<String, Object> validateClientCodes(@RequestBody List<String> clientCodes) {
    Map<String, Object> names = new LinkedHashMap<>();
    for (String code : clientCodes) {
      Map<String, Object> client = records.get(CLIENTS, code);
      if (client != null) {
        names.put(code, client.get("name"));
      }
    }
    return FinanceReplies.ok(names);
  }

  @GetMapping("/master/clients/{clientcode}/addresshash/{state}")
  public Map<String, Object> addressHash(@PathVariable("clientcode") String clientCode,
                                         @PathVariable("state") String state,
                                         @RequestParam(value = "addressType", required = false) String addressType) {
    Map<String, Object> byHash = new LinkedHashMap<>();
    addresses(clientCode).filter(a -> equal(a.get("state"), state) && same(a.get("addressType"), addressType))
        .forEach(a -> byHash.put(text(a.get("hash")), a));
    return FinanceReplies.ok(byHash);
  }

  @GetMapping("/master/clients/{clientCode}/primary-address/hash")
  public ResponseEntity<Map<String, Object>> primaryHash(@PathVariable("clientCode") String clientCode) {
    return primaryAddress(clientCode).map(a -> {
      Map<String, Object> pair = new LinkedHashMap<>();
      pair.put("first", a.get("hash"));
      pair.put("second", a);
      return ResponseEntity.ok(FinanceReplies.ok(pair));
    }).orElseGet(() -> FinanceReplies.error(HttpStatus.NOT_FOUND, NOT_FOUND, "No primary address of " + clientCode));
  }

  @GetMapping("/master/clients/address/{addresshash}")
  public ResponseEntity<Map<String, Object>> addressFromHash(@PathVariable("addresshash") String hash) {
    return records.list(CLIENTS).stream().flatMap(client -> addresses(text(client.get("code"))))
        .filter(a -> hash.equals(a.get("hash"))).findFirst()
        .map(a -> ResponseEntity.ok(FinanceReplies.ok(a)))
        .orElseGet(() -> FinanceReplies.error(HttpStatus.NOT_FOUND, NOT_FOUND, "No address " + hash));
  }

  // ---- computing from what is kept

  private Optional<Map<String, Object>> findActiveContract(String serviceType, String clientCode, String cnMovementType,
      String retailType, String zoomMMCode, String zoomConsignorCode, Long timestamp) {
    return records.find(CONTRACTS, c -> equal(c.get("clientCode"), clientCode)
        && same(c.get("serviceType"), serviceType) && activeAt(c, timestamp)
        && same(c.get("cnMovementType"), cnMovementType) && same(c.get("retailType"), retailType)
        && same(c.get("zoomMMCode"), zoomMMCode) && same(c.get("zoomConsignorCode"), zoomConsignorCode))
        .stream().max(Comparator.comparingLong(CompanyServiceRecords::start));
  }

  /**
   * The contract's lane between the two places. {@code retail}: true for retail lanes only
   * (code R-ZRS...), null for any; {@code fallbackToStandard}: take a standard lane when no retail
   * lane matches.
   */
  private Map<String, Object> lane(String serviceType, String contractCode, Number cft, String fromPcCode,
      String toPcCode, String fromBranchCode, String toBranchCode, Long timestamp, Boolean retail,
      boolean fallbackToStandard) {
    Map<String, Object> contract = records.get(CONTRACTS, contractCode);
    if (contract != null && !same(contract.get("serviceType"), serviceType)) {
      return null;
    }
    List<Map<String, Object>> lanes = records.find(LANES, l -> equal(l.get("clientContractCode"), contractCode)
        && !"INACTIVE".equalsIgnoreCase(text(l.get("status"))) && activeAt(l, timestamp)
        && (l.get("cft") == null || cft == null || decimal(l.get("cft")).intValue() == cft.intValue())
        && at(l, Arrays.asList("originCity", "fromPcCode", "fromBranchCode"), fromPcCode, fromBranchCode)
        && at(l, Arrays.asList("destinationCity", "toPcCode", "toBranchCode"), toPcCode, toBranchCode));
    Optional<Map<String, Object>> found = latest(lanes.stream()
        .filter(l -> retail == null || retail == isRetail(l)));
    if (!found.isPresent() && fallbackToStandard) {
      found = latest(lanes.stream().filter(l -> !isRetail(l)));
    }
    return found.orElse(null);
  }

  private List<Map<String, Object>> bulkLanes(List<Map<String, Object>> requests, Boolean retail,
                                              boolean fallbackToStandard) {
    List<Map<String, Object>> replies = new ArrayList<>();
    for (Map<String, Object> request : requests) {
      Long booking = CompanyServiceRecords.millis(request.get("bookingTimestamp"));
      String contractCode = text(request.get("contractCode"));
      if (contractCode == null) {
        contractCode = findActiveContract(text(request.get("serviceType")), text(request.get("clientCode")), null,
            text(request.get("retailType")), null, text(request.get("zoomConsignorCode")), booking)
            .map(c -> text(c.get("code"))).orElse(null);
      }
      Map<String, Object> lane = contractCode == null ? null : lane(text(request.get("serviceType")), contractCode,
          request.get("cft") == null ? null : decimal(request.get("cft")), text(request.get("fromPcCode")),
          text(request.get("toPcCode")), text(request.get("fromBranchCode")), text(request.get("toBranchCode")),
          booking, retail, fallbackToStandard);
      if (lane != null && request.get("retailType") != null && !same(lane.get("retailType"), request.get("retailType"))) {
        lane = null;
      }
      Map<String, Object> reply = new LinkedHashMap<>();
      reply.put("laneRequestDTO", request);
      reply.put("zoomLaneDTO", lane);
      replies.add(reply);
    }
    return replies;
  }

  private ResponseEntity<Map<String, Object>> microMarket(String code, String serviceType, Long timestamp) {
    return latest(records.find(MICROMARKETS, m -> equal(m.get("code"), code)
        && same(m.get("serviceType"), serviceType) && activeAt(m, timestamp)).stream())
        .map(m -> ResponseEntity.ok(FinanceReplies.ok(m)))
        .orElseGet(() -> FinanceReplies.error(HttpStatus.NOT_FOUND, NOT_FOUND,
            "No micromarket " + code + " for " + serviceType + " at " + timestamp));
  }

  private static boolean at(Map<String, Object> lane, List<String> laneFields, String pcCode, String branchCode) {
    return laneFields.stream().map(lane::get).filter(Objects::nonNull)
        .anyMatch(place -> equal(place, pcCode) || equal(place, branchCode));
  }

  private static boolean isRetail(Map<String, Object> lane) {
    return text(lane.get("code")) != null && text(lane.get("code")).startsWith(RETAIL_LANE_PREFIX);
  }

  private static Optional<Map<String, Object>> latest(Stream<Map<String, Object>> candidates) {
    return candidates.max(Comparator.comparingLong(CompanyServiceRecords::start));
  }

  private ResponseEntity<Map<String, Object>> laneReply(Map<String, Object> lane, String asked) {
    return lane != null ? ResponseEntity.ok(FinanceReplies.ok(lane))
        : FinanceReplies.error(HttpStatus.NOT_FOUND, LANE_NOT_FOUND, "No active lane for " + asked);
  }

  @SuppressWarnings("unchecked")
  private Stream<Map<String, Object>> addresses(String clientCode) {
    Map<String, Object> client = records.get(CLIENTS, clientCode);
    Object addresses = client == null ? null : client.get("addresses");
    return addresses instanceof Collection ? ((Collection<Map<String, Object>>) addresses).stream() : Stream.empty();
  }

  private Optional<Map<String, Object>> primaryAddress(String clientCode) {
    List<Map<String, Object>> all = addresses(clientCode).collect(Collectors.toList());
    Optional<Map<String, Object>> primary = all.stream()
        .filter(a -> Boolean.parseBoolean(text(a.get("primary")))).findFirst();
    return primary.isPresent() ? primary : all.stream().findFirst();
  }

  @SuppressWarnings("unchecked")
  private static Object attribute(Map<String, Object> contract, String name) {
    Object attributes = contract.get("attributes");
    if (!(attributes instanceof Collection)) {
      return null;
    }
    return ((Collection<Map<String, Object>>) attributes).stream().filter(a -> name.equals(a.get("name")))
        .map(a -> a.get("value")).findFirst().orElse(null);
  }
}
