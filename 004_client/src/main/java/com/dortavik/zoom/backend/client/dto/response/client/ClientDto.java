package com.dortavik.zoom.backend.client.dto.response.client;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A client of the backend: its code, name, organisation and SPOC e-mails.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ClientDto {

  private Long id;

  private String clientCode;

  private String name;

  private Long organizationId;

  private String organizationCode;

  private List<String> spocEmails;
}
