/*
 * Static JPA metamodel for ClientAddress, whose fields the persistence provider fills at startup.
 * Criteria queries use these fields to build typed paths over the address's client, organization,
 * tax and contact attributes and over its type and status enums.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.AddressType;
import com.dortavik.zoom.common.enums.DeliveryClient;
import com.dortavik.zoom.common.enums.DeliveryType;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.TaxIdType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClientAddress.class)
public abstract class ClientAddress_ extends AbstractEntity_ {
  public static volatile SingularAttribute<ClientAddress, DeliveryClient> deliveryClient;
  public static volatile SingularAttribute<ClientAddress, Long> clientId;
  /**
   * Declared as a singular attribute of type Address, so a query reaches the Address attributes by
   * navigating on from this path.
   */
  public static volatile SingularAttribute<ClientAddress, Address> address;
  public static volatile SingularAttribute<ClientAddress, AddressType> addressType;
  public static volatile SingularAttribute<ClientAddress, DeliveryType> deliveryType;
  public static volatile SingularAttribute<ClientAddress, String> contactPerson;
  public static volatile SingularAttribute<ClientAddress, Boolean> addressExcludedForPolicy;
  public static volatile SingularAttribute<ClientAddress, Long> organizationId;
  public static volatile SingularAttribute<ClientAddress, String> phoneNumber;
  public static volatile SingularAttribute<ClientAddress, String> taxId;
  public static volatile SingularAttribute<ClientAddress, String> name;
  public static volatile SingularAttribute<ClientAddress, String> clientAddressCode;
  /**
   * id is declared here alongside any attributes inherited through AbstractEntity_.
   */
  public static volatile SingularAttribute<ClientAddress, Long> id;
  public static volatile SingularAttribute<ClientAddress, TaxIdType> taxIdType;
  public static volatile SingularAttribute<ClientAddress, String> tag;
  public static volatile SingularAttribute<ClientAddress, OperationalStatus> status;
}
