package com.dortavik.finance.response;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One page of results, with the total count across all pages and the page asked for.
 *
 * @param <T> type of the page's entries
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class PaginatedResponse<T> {

  private List<T> content;
  private Long count;
  private Integer pageNumber;
  private Integer pageSize;
}
