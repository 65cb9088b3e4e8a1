package com.dortavik.cms.dtos;

/**
 * A client's billing addresses, one per state name, as the contract service answers them. The
 * billing service reads none of them, so no field is kept.
 */
public class ClientStateToAddressDTO {
}
