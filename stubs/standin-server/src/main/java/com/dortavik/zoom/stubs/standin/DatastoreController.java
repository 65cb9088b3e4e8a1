package com.dortavik.zoom.stubs.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's datastore service (not the company's code). It replaces the service
 * the datastore client ({@code zoom-datastore-client}) calls for retail client codes, pincode
 * serviceability, address suggestions and address lat/longs. What it answers from is put with
 * {@code POST /retail-client-code} (one retail client code: code, mobileNumber, retailType,
 * isLastMileQcEnabled), {@code POST /pincode-service/serviceability} (a list of pincode
 * serviceabilities: pincode, pincodeServiceType ODA or OPA, serviceabilityCategoryName,
 * chargeBucket, chargeBucketName, additionalTat) and {@code POST /client-address} (clientCode and
 * an address with its code), and by the client's own {@code POST /address/lat-long}. The latest
 * record put for a key wins. Successes carry the value in both {@code payload} and
 * {@code response}, as the client's two executors read one or the other.
 */
@RestController
public class DatastoreController {

    static final String RETAIL_CLIENT_CODES = "datastoreRetailClientCodes";
    static final String SERVICEABILITIES = "datastoreServiceabilities";
    static final String CLIENT_ADDRESSES = "datastoreClientAddresses";
    static final String LAT_LONGS = "datastoreAddressLatLongs";

    private final StandinStore store;

    public DatastoreController(StandinStore store) {
        this.store = store;
    }

    @PostMapping("/retail-client-code")
    public Map<String, Object> putRetailClientCode(@RequestBody Map<String, Object> retailClientCode) {
        store.add(RETAIL_CLIENT_CODES, new LinkedHashMap<>(retailClientCode));
        return StandinReplies.success(retailClientCode);
    }

    @GetMapping("/retail-client-code/getByNumber/{mobileNumber}")
    public ResponseEntity<Map<String, Object>> retailClientCodeByNumber(@PathVariable String mobileNumber) {
        return retailClientCode("mobileNumber", mobileNumber);
    }

    @GetMapping("/retail-client-code/getByCode/{code}")
    public ResponseEntity<Map<String, Object>> retailClientCodeByCode(@PathVariable String code) {
        return retailClientCode("code", code);
    }

    @GetMapping("/retail-client-code/last-mile-qc-enabled")
    public Map<String, Object> lastMileQcEnabledCodes() {
        Map<Object, Map<String, Object>> latestByCode = latest(store.list(RETAIL_CLIENT_CODES), "code");
        return StandinReplies.success(latestByCode.values().stream()
                .filter(c -> Boolean.TRUE.equals(c.get("isLastMileQcEnabled")))
                .map(c -> c.get("code")).collect(Collectors.toList()));
    }

    @PostMapping("/pincode-service/serviceability")
    public Map<String, Object> putServiceabilities(@RequestBody List<Map<String, Object>> serviceabilities) {
        serviceabilities.forEach(s -> store.add(SERVICEABILITIES, new LinkedHashMap<>(s)));
        return StandinReplies.success(serviceabilities.size());
    }

    @PostMapping({"/pincode-service/internal/serviceability", "/pincode-service/external/serviceability"})
    public Map<String, Object> serviceability(@RequestBody List<Map<String, Object>> requests) {
        Map<String, Object> answers = new LinkedHashMap<>();
        for (Map<String, Object> request : requests) {
            Map<String, Object> found = null;
            for (Map<String, Object> s : serviceabilities()) {
                if (same(request.get("pincode"), s.get("pincode")) && same(request.get("type"), s.get("pincodeServiceType"))
                        && (request.get("category") == null
                        || same(request.get("category"), s.get("serviceabilityCategoryName")))) {
                    found = s;
                }
            }
            if (found != null) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("additionalTat", found.get("additionalTat"));
                answer.put("chargeBucket", found.get("chargeBucket"));
                answers.put(mapKey(request), answer);
            }
        }
        return StandinReplies.success(answers);
    }

    @PostMapping("/pincode-service/serviceability/filter-pincodes")
    public Map<String, Object> filterPincodes(@RequestBody Map<String, Object> filter) {
        return StandinReplies.success(filtered(filter).stream().map(s -> s.get("pincode")).distinct()
                .collect(Collectors.toList()));
    }

    @PostMapping("/pincode-service/serviceability/filter-pincodes/details")
    public Map<String, Object> filterPincodeDetails(@RequestBody Map<String, Object> filter) {
        return StandinReplies.success(filtered(filter));
    }

    /** Every pincode's ODA serviceability of the ODA category and OPA one of the OPA category. */
    @GetMapping("/pincode-service/external/pincodes")
    public Map<String, Object> externalPincodes(
            @RequestParam(value = "oda_category_name", required = false) String odaCategoryName,
            @RequestParam(value = "opa_category_name", required = false) String opaCategoryName) {
        return StandinReplies.success(serviceabilities().stream()
                .filter(s -> "ODA".equals(s.get("pincodeServiceType")) && same(odaCategoryName, s.get("serviceabilityCategoryName"))
                        || "OPA".equals(s.get("pincodeServiceType")) && same(opaCategoryName, s.get("serviceabilityCategoryName")))
                .map(DatastoreController::pincodeServiceability).collect(Collectors.toList()));
    }

    @PostMapping("/client-address")
    public Map<String, Object> putClientAddress(@RequestBody Map<String, Object> clientAddress) {
        store.add(CLIENT_ADDRESSES, new LinkedHashMap<>(clientAddress));
        return StandinReplies.success(clientAddress);
    }

    /**
     * The client's addresses holding every word of the search text, each with the latest lat/long
     * captured for its code.
     */
    @PostMapping("/client-address/suggest")
    @SuppressWarnings("unchecked")
    public ResponseEntity<Map<String, Object>> suggestAddresses(@RequestBody Map<String, Object> request) {
        Object clientCode = request.get("clientCode");
        String searchText = (String) request.get("searchText");
        if (clientCode == null || searchText == null || searchText.trim().isEmpty()) {
            return StandinReplies.failure(HttpStatus.BAD_REQUEST, "DS400", "clientCode and searchText are required");
        }
        List<String> words = Arrays.asList(searchText.toLowerCase(Locale.ROOT).trim().split("\\s+"));
        Map<Object, Map<String, Object>> latLongByCode = latest(store.list(LAT_LONGS), "addressCode");
        List<Map<String, Object>> suggestions = new ArrayList<>();
        for (Map<String, Object> clientAddress : store.list(CLIENT_ADDRESSES)) {
            Map<String, Object> address = (Map<String, Object>) clientAddress.get("address");
            String text = String.valueOf(address.get("detailedAddress")).toLowerCase(Locale.ROOT);
            if (clientCode.equals(clientAddress.get("clientCode")) && words.stream().allMatch(text::contains)) {
                Map<String, Object> latLong = latLongByCode.getOrDefault(address.get("code"), new LinkedHashMap<>());
                Map<String, Object> suggestion = new LinkedHashMap<>();
                suggestion.put("clientCode", clientCode);
                suggestion.put("address", address);
                suggestion.put("latitude", latLong.get("latitude"));
                suggestion.put("longitude", latLong.get("longitude"));
                suggestions.add(suggestion);
            }
        }
        return ResponseEntity.ok(StandinReplies.success(suggestions));
    }

    /** Keeps each lat/long and answers the ids given to them, counted from 1. */
    @PostMapping("/address/lat-long")
    public Map<String, Object> addAddressLatLongs(@RequestBody List<Map<String, Object>> latLongs) {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> latLong : latLongs) {
            Map<String, Object> kept = new LinkedHashMap<>(latLong);
            ids.add(store.add(LAT_LONGS, kept));
        }
        return StandinReplies.success(ids);
    }

    private ResponseEntity<Map<String, Object>> retailClientCode(String field, String value) {
        Map<String, Object> found = latest(store.list(RETAIL_CLIENT_CODES), field).get(value);
        if (found == null) {
            return StandinReplies.failure(HttpStatus.NOT_FOUND, "DS404",
                    "Retail client code not found for " + field + " " + value);
        }
        return ResponseEntity.ok(StandinReplies.success(found));
    }

    /** The latest serviceability per pincode, type and category. */
    private Collection<Map<String, Object>> serviceabilities() {
        Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
        for (Map<String, Object> s : store.list(SERVICEABILITIES)) {
            latest.put(Arrays.asList(String.valueOf(s.get("pincode")), s.get("pincodeServiceType"),
                    s.get("serviceabilityCategoryName")), s);
        }
        return latest.values();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> filtered(Map<String, Object> filter) {
        List<Object> chargeBuckets = (List<Object>) filter.get("chargeBuckets");
        List<Object> pincodes = (List<Object>) filter.get("pincodes");
        return serviceabilities().stream()
                .filter(s -> filter.get("serviceabilityCategoryName") == null
                        || same(filter.get("serviceabilityCategoryName"), s.get("serviceabilityCategoryName")))
                .filter(s -> filter.get("pincodeServiceType") == null
                        || same(filter.get("pincodeServiceType"), s.get("pincodeServiceType")))
                .filter(s -> chargeBuckets == null || chargeBuckets.isEmpty()
                        || chargeBuckets.stream().anyMatch(b -> same(b, s.get("chargeBucket"))))
                .filter(s -> pincodes == null || pincodes.isEmpty()
                        || pincodes.stream().anyMatch(p -> same(p, s.get("pincode"))))
                .map(DatastoreController::pincodeServiceability).collect(Collectors.toList());
    }

    private static Map<String, Object> pincodeServiceability(Map<String, Object> s) {
        Map<String, Object> dto = new LinkedHashMap<>();
        for (String field : Arrays.asList("pincode", "additionalTat", "chargeBucket", "chargeBucketName",
                "pincodeServiceType")) {
            dto.put(field, s.get(field));
        }
        return dto;
    }

    /**
     * The key the client reads back with its request DTO's fromJSON: the request's fields as
     * "name=value" joined by ",", in the order sent, leaving out those that are null.
     */
    private static String mapKey(Map<String, Object> request) {
        return request.entrySet().stream().filter(e -> e.getValue() != null)
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(","));
    }

    private static Map<Object, Map<String, Object>> latest(List<Map<String, Object>> records, String field) {
        Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
        records.forEach(r -> latest.put(r.get(field) == null ? null : String.valueOf(r.get(field)), r));
        return latest;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(String.valueOf(a), String.valueOf(b));
    }
}
