package com.dortavik.zoom.billing.service.impl;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.when;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.meta.constants.DieselSource;
import com.dortavik.meta.dtos.DieselMasterDTO;
import com.dortavik.meta.dtos.DieselMasterResponseDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateDerivation;
import com.dortavik.zoom.billing.enums.FSC.BaseDieselRateType;
import com.dortavik.zoom.billing.enums.FSC.BasicFreightChangeCriteria;
import com.dortavik.zoom.billing.enums.FSC.FuelLinkageCriteria;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.service.HandlingChargesService;
import com.dortavik.oauth2.resource.config.OAuth2ResourceConfig;
import com.dortavik.zoom.billing.app.ZoomBillingApp;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.client.MetaStoreClient;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligation;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import com.dortavik.zoom.billing.enums.RoundingFactor;
import com.dortavik.zoom.billing.enums.WeightType;
import com.dortavik.zoom.billing.pojo.Pincode;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.stubs.kafka.KafkaBrokerLauncher;
import com.dortavik.zoom.stubs.mongo.MongoServerLauncher;
import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.lock.config.RedissonConfig;
import com.dortavik.zoom.util.rest.config.RestTemplateConfig;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.ReflectionUtils;

/**
 * The charge engine as the booking jobs run it (ConsignmentBookService.preProcessAndSave): the whole
 * service on H2 in MySQL mode (schema from the entities, plus import.sql), the in-memory MongoDB and
 * Kafka broker of stubs/, and Redis on localhost:6379; the company's remote services (CMS,
 * meta-store, invoicing) are answered by mocks.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = {ZoomBillingApp.class, OAuth2ResourceConfig.class, AsyncConfig.class,
    SerDeConfig.class, RestTemplateConfig.class, RedissonConfig.class,
    ChargeEngineTest.MetaStoreData.class}, properties = {
    "spring.datasource.url=jdbc:h2:mem:billing;MODE=MySQL;DB_CLOSE_DELAY=-1",
    "spring.datasource.driver-class-name=org.h2.Driver",
    "spring.jpa.properties.hibernate.dialect=org.hibernate.dialect.H2Dialect",
    "spring.jpa.properties.hibernate.hbm2ddl.auto=create-drop",
    "zoom.billing.topic=T_BILLING", "zoom.billing.internal.topic=T_INTERNAL", "cms.billing.topic=T_CMS",
    "invoicing.change-log.update.ack.topic=T_CHANGE_LOG_ACK", "invoice.creation.ack.topic=T_INVOICE_ACK",
    "zoom.compass.communication.topic=T_COMPASS", "zoom.compass.communication.retag.topic=T_RETAG",
    "zoom.compass.communication.contract.retag.topic=T_CONTRACT_RETAG", "metastore.diesel.topic=T_DIESEL"})
public class ChargeEngineTest {

  private static MongoServerLauncher mongo;

  private static KafkaBrokerLauncher kafka;

  @MockBean
  private MetaStoreClient metaStoreClient;

  @MockBean
  private CmsServiceClient cmsServiceClient;

  @MockBean
  private InvoiceServiceClient invoiceServiceClient;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private BasicFreightService basicFreightService;

  @Autowired
  private FuelSurchargeService fuelSurchargeService;

  @Autowired
  private HandlingChargesService handlingChargesService;

  /**
   * The location, state and city caches load from the meta-store when the service starts, so the mock
   * answers those calls before the caches are built.
   */
  @TestConfiguration
  static class MetaStoreData {

    @Bean
    static BeanPostProcessor metaStoreLocations(ApplicationContext context) {
      return new BeanPostProcessor() {
        @Override
        public Object postProcessBeforeInitialization(Object bean, String beanName) {
          if ("cacheFactoryImpl".equals(beanName) || "annexureServiceImpl".equals(beanName)) {
            answerMasterData(context.getBean(MetaStoreClient.class));
          }
          return bean;
        }
      };
    }

    static void answerMasterData(MetaStoreClient metaStore) {
      when(metaStore.fetchAllLocations()).thenReturn(new Response<>(Arrays.asList(
          location("DELB1", "Delhi"), location("BOMB1", "Mumbai"))));
      when(metaStore.getStateCodeToDetailsMap(anyBoolean())).thenReturn(new Response<>(new HashMap<>()));
      when(metaStore.get(null)).thenReturn(new Response<>(new ArrayList<>()));
    }

    private static LocationDTO location(String code, String city) {
      LocationDTO location = new LocationDTO();
      location.setCode(code);
      location.setName(code);
      location.setCity(city);
      return location;
    }
  }

  @BeforeClass
  public static void startStores() throws Exception {
    mongo = MongoServerLauncher.start(0, Collections.singletonMap("billing", "billing"));
    System.setProperty("mongo.port", String.valueOf(mongo.getPort()));
    kafka = KafkaBrokerLauncher.start(0, "T_BILLING", "T_INTERNAL", "T_CMS", "T_CHANGE_LOG_ACK",
        "T_INVOICE_ACK", "T_COMPASS", "T_RETAG", "T_CONTRACT_RETAG", "T_DIESEL");
    System.setProperty("bootstrap.servers.config", kafka.getBootstrapServers());
  }

  @AfterClass
  public static void stopStores() {
    mongo.close();
    kafka.close();
    System.clearProperty("mongo.port");
    System.clearProperty("bootstrap.servers.config");
  }

  /**
   * Every remote call answers an empty Response (no body, no error) unless a test says otherwise.
   */
  @Before
  public void answerRemoteCalls() throws Exception {
    for (Object client : new Object[] {metaStoreClient, cmsServiceClient, invoiceServiceClient}) {
      for (Method method : client.getClass().getInterfaces()[0].getMethods()) {
        if (method.getReturnType() == Response.class) {
          Object[] args = new Object[method.getParameterCount()];
          for (int i = 0; i < args.length; i++) {
            args[i] = any(method.getParameterTypes()[i]);
          }
          when(method.invoke(client, args)).thenReturn(new Response<>());
        }
      }
    }
    MetaStoreData.answerMasterData(metaStoreClient);
    when(metaStoreClient.searchPincode(anyString())).thenAnswer(call -> {
      Pincode pincode = new Pincode();
      pincode.setPincode(call.getArgument(0));
      pincode.setStateName(call.<String>getArgument(0).startsWith("11") ? "DL" : "MH");
      return new Response<>(pincode);
    });
  }

  /**
   * 100 kg at the lane rate 12 is a basic freight of 1200 and a flat fuel surcharge of 5% (60). The
   * meta-store's diesel rate 88 against the contract's base rate 80 is a 10% rise, which falls in
   * the contract's (5, 15] slab of 2%: a fuel linkage of 24 on the 1200.
   */
  @Test
  public void fuelSurchargeFollowsTheDieselRateThroughTheContractSlab() {
    ContractDetailsDTO contract = contract();
    contract.setFuelLinkageChargeBasis(ChargeBasis.PERCENTAGE);
    contract.setBasicFreightChangeCriteria(BasicFreightChangeCriteria.RATE_PERCENT_SLABS);
    contract.setFscBasicFreightChangeSlabs(new ArrayList<>(Arrays.asList(
        SlabDTO.builder().from(BigDecimal.ZERO).to(new BigDecimal("5")).value(BigDecimal.ONE).build(),
        SlabDTO.builder().from(new BigDecimal("5")).to(new BigDecimal("15")).value(new BigDecimal("2")).build())));
    contract.setFuelLinkageCriteria(FuelLinkageCriteria.ACTUAL);
    contract.setBaseDieselRateType(BaseDieselRateType.SAME);
    contract.setBaseDieselRateDerivation(BaseDieselRateDerivation.MANUAL);
    contract.setDieselPrice(new BigDecimal("80"));
    contract.setDieselSource(DieselSource.IOCL);
    contract.setDieselRateCities("Delhi");
    DieselMasterDTO dieselRate = new DieselMasterDTO();
    dieselRate.setCity("Delhi");
    dieselRate.setPrice("88");
    when(metaStoreClient.getDieselPricesV2(anyList(), anyList(), anyString())).thenReturn(new Response<>(
        new DieselMasterResponseDTO(Collections.singletonList(dieselRate), new ArrayList<>())));

    ConsignmentBook book = consignmentBookService.preProcessAndSave(consignment("CN100"), contract, lane());

    assertEquals(0, new BigDecimal("1200").compareTo(basicFreightService.getByCnBookId(book.getId()).getTotal()));
    FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(book.getId());
    assertEquals(0, new BigDecimal("60").compareTo(fuelSurcharge.getFuelSurcharge()));
    assertEquals(0, new BigDecimal("24").compareTo(fuelSurcharge.getFuelLinkage()));
    assertEquals(0, new BigDecimal("1284").compareTo(book.getTotalCharges()));
  }

  /**
   * Handling is priced per kg from the contract's weight slabs: 100 kg falls in (50, 500] at 1.5,
   * a charge of 150 on top of the 1200 freight and its 60 fuel surcharge.
   */
  @Test
  public void handlingChargeIsPricedFromTheContractWeightSlab() {
    ContractDetailsDTO contract = contract();
    contract.setHandlingChargesChargeBasis(ChargeBasis.RATE_PER_KG_SLABS);
    contract.setHandlingChargeWeightType(WeightType.ACTUAL);
    contract.setHandlingChargesRatePerKgSlabs(Arrays.asList(
        SlabDTO.builder().from(BigDecimal.ZERO).to(new BigDecimal("50")).value(new BigDecimal("2")).build(),
        SlabDTO.builder().from(new BigDecimal("50")).to(new BigDecimal("500")).value(new BigDecimal("1.5")).build()));

    ConsignmentBook book = consignmentBookService.preProcessAndSave(consignment("CN300"), contract, lane());

    assertEquals(0, new BigDecimal("150").compareTo(handlingChargesService.getByCnBookId(book.getId()).getTotal()));
    assertEquals(0, new BigDecimal("1410").compareTo(book.getTotalCharges()));
  }

  /**
   * A retail booking of 100 kg at 12 (1200) earns the contract's weight discount: 100 kg falls in
   * the (50, 500] slab of 10%, so the basic freight is 1080.
   */
  @Test
  public void retailWeightDiscountComesOffTheBasicFreight() {
    ConsignmentDTO consignment = consignment("CN200");
    consignment.setServiceType(ServiceType.ZOOM_RETAIL.name());
    consignment.setCnoteType(CnoteType.RETAIL);
    ContractDetailsDTO contract = contract();
    contract.setServiceType(ServiceType.ZOOM_RETAIL);
    // set from the contract's SLAB|DISCOUNT_SLAB attributes in the service
    ReflectionTestUtils.setField(contract, "weightBasedDiscount", Arrays.asList(
        SlabDTO.builder().from(BigDecimal.ZERO).to(new BigDecimal("50")).value(new BigDecimal("5")).build(),
        SlabDTO.builder().from(new BigDecimal("50")).to(new BigDecimal("500")).value(BigDecimal.TEN).build()));
    ZoomLaneDTO lane = lane();
    lane.setCft(6.0);

    ConsignmentBook book = consignmentBookService.preProcessAndSave(consignment, contract, lane);

    assertEquals(0, new BigDecimal("1080").compareTo(basicFreightService.getByCnBookId(book.getId()).getTotal()));
  }

  private static ConsignmentDTO consignment(String cnote) {
    return ConsignmentDTO.builder().cnote(cnote).cmsClientCode("CL1").clientCode("CL1")
        .serviceType(ServiceType.ZOOM_CORPORATE.name()).cnoteType(CnoteType.NORMAL)
        .consignmentStatus(ConsignmentStatus.CREATED)
        .fromBranchCode("DELB1").toBranchCode("BOMB1").fromPcCode("DELB1").toPcCode("BOMB1")
        .fromPincode("110001").toPincode("400001")
        .actualWeight(new BigDecimal("100")).volume(new BigDecimal("2")).boxes(4)
        .customerInvoiceValue(new BigDecimal("50000"))
        .bookingTimestamp(System.currentTimeMillis()).creationTimestamp(System.currentTimeMillis())
        .build();
  }

  private static ContractDetailsDTO contract() {
    ContractDetailsDTO contract = new ContractDetailsDTO();
    contract.setCode("CT1");
    contract.setClientCode("CL1");
    contract.setClientDTO(ClientDTO.builder().code("CL1").name("Client One").build());
    contract.setServiceType(ServiceType.ZOOM_CORPORATE);
    contract.setChargeWeightBasis(ChargeWeightBasis.ACTUAL);
    contract.setContractObligation(ContractObligation.NOT_APPLICABLE);
    contract.setRoundingFactor(RoundingFactor.NOT_APPLICABLE);
    contract.setClientFields(new ArrayList<>());
    contract.setFscPercentage(new BigDecimal("5"));
    contract.setBasicFreightChangeCriteria(BasicFreightChangeCriteria.FLAT_RATE_PERCENT);
    contract.setGreenTaxApplicabilityType(PickupDeliveryActivityBasis.PICKUP_AND_DELIVERY);
    contract.setGreenTaxApplicableCity(GreenTaxApplicableCity.ONLY_DELHI);
    contract.setSundayDeliveryApplicabilityType(PickupDeliveryActivityBasis.PICKUP_AND_DELIVERY);
    // no other charge unless a test sets its basis
    ReflectionUtils.doWithFields(ContractDetailsDTO.class, field -> {
      field.setAccessible(true);
      field.set(contract, ChargeBasis.NOT_APPLICABLE);
    }, field -> field.getType() == ChargeBasis.class);
    return contract;
  }

  private static ZoomLaneDTO lane() {
    ZoomLaneDTO lane = new ZoomLaneDTO();
    lane.setCode("LN1");
    lane.setRate(new BigDecimal("12"));
    return lane;
  }
}
