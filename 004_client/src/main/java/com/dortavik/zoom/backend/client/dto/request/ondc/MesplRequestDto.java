/*
 * Abstract base that holds the client code and cnote shared by request subclasses, with
 * Lombok-generated constructors, getters and setters.
 */
package com.dortavik.zoom.backend.client.dto.request.ondc;

import com.dortavik.zoom.backend.client.enums.ClientCode;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public abstract class MesplRequestDto {

  ClientCode ClientCode;
  String cnote;


}
