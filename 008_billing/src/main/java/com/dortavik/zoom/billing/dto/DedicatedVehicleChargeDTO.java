package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.dto.base.BaseFieldActivityInstanceChargeDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The dedicated vehicle charge of a consignment book: charged per field activity instance, with the
 * basis, rate, bounds and instances of BaseFieldActivityInstanceChargeDTO.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DedicatedVehicleChargeDTO extends BaseFieldActivityInstanceChargeDTO {
}
