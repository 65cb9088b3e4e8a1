/*
 * Holds a URL with a Long timestamp, set through the constructors, the setters or the fluent
 * builder. The String constructor reads back the text that toString writes.
 */
package com.dortavik.resource.access.dto;

public class UrlDto {

  private String url;

  private Long timestamp;

  public UrlDto(final String url, final Long timestamp) {
    this.url = url;
    this.timestamp = timestamp;
  }

  public UrlDto() {
  }

  public UrlDto(final String dtoString) {
    String urlDtoString = dtoString.replace("UrlDto(url=", "");
    final String url = urlDtoString.substring(0, urlDtoString.indexOf(", timestamp="));
    urlDtoString = urlDtoString.substring(url.length());
    urlDtoString = urlDtoString.replace(", timestamp=", "");
    // Dropping the final character removes ")", leaving "5"; a null timestamp printed as "null"
    // makes parseLong throw NumberFormatException.
    final Long timestamp = Long.parseLong(urlDtoString.substring(0, urlDtoString.length()-1));
    this.url = url;
    this.timestamp = timestamp;
  }

  public void setUrl(final String url) {
    this.url = url;
  }

  public String getUrl() {
    return this.url;
  }

  public void setTimestamp(final Long timestamp) {
    this.timestamp = timestamp;
  }

  public Long getTimestamp() {
    return this.timestamp;
  }

  public String toString() {
    return "UrlDto(url=" + this.url + ", timestamp=" + this.timestamp + ")";
  }

  public static UrlDtoBuilder builder() {
    return new UrlDtoBuilder();
  }

  public static class UrlDtoBuilder {
    private String url;
    private Long timestamp;

    UrlDtoBuilder() {
    }

    public UrlDtoBuilder url(final String url) {
      this.url = url;
      return this;
    }

    public UrlDtoBuilder timestamp(final Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public UrlDto build() {
      // Any field the builder was never given stays null.
      return new UrlDto(this.url, this.timestamp);
    }

    public String toString() {
      return "UrlDto.UrlDtoBuilder(url=" + this.url + ", timestamp=" + this.timestamp + ")";
    }
  }
}
