package com.dortavik.zoom.wms.client.dto.common;

import com.dortavik.zoom.wms.client.dto.AbstractDto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The signed-in user SessionUtils keeps on the request: its id (AbstractDto) and e-mail.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class UserDto extends AbstractDto {

  private static final long serialVersionUID = 1L;

  private String email;
}
