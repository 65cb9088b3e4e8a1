/*
 * Accumulates an HTML fragment in one StringBuilder through chained calls. Each call appends a
 * fixed tag, or verbatim caller text, and returns the same builder. Callers must pair start and
 * end calls themselves, because nothing tracks nesting.
 */
package com.dortavik.zoom.common.utils;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class HtmlBuilder {

  private StringBuilder sb = new StringBuilder();

  public HtmlBuilder tableStart() {
    sb.append("<table>");
    return this;
  }

  public HtmlBuilder tableStartWithBorder(int px) {
    // The width gets a px suffix inside the attribute: tableStartWithBorder(1) yields <table
    // border = '1px'>.
    sb.append("<table border = '" + px + "px'>");
    return this;
  }

  public HtmlBuilder tableEnd() {
    sb.append("</table>");
    return this;
  }

  public HtmlBuilder rowStart() {
    sb.append("<tr>");
    return this;
  }

  public HtmlBuilder rowEnd() {
    sb.append("</tr>");
    return this;
  }

  public HtmlBuilder headerStart() {
    sb.append("<th align='center'>");
    return this;
  }

  public HtmlBuilder headerStartWithColSpan(int px) {
    sb.append("<th colspan='" + px + "' align='center'>");
    return this;
  }

  public HtmlBuilder headerEnd() {
    sb.append("</th>");
    return this;
  }

  public HtmlBuilder dataStart() {
    sb.append("<td>");
    return this;
  }

  public HtmlBuilder dataEnd() {
    append("</td>");
    return this;
  }

  public HtmlBuilder append(String str) {
    sb.append(str);
    return this;
  }

  public HtmlBuilder lineBreak() {
    sb.append("<br>");
    return this;
  }

  public HtmlBuilder orderedListStart() {
    sb.append("<ol>");
    return this;
  }

  public HtmlBuilder orderedListEnd() {
    sb.append("</ol>");
    return this;
  }


  public HtmlBuilder listItemStart() {
    sb.append("<li>");
    return this;
  }

  public HtmlBuilder listItemEnd() {
    sb.append("</li>");
    return this;
  }

  /**
   * Unlike the other header starts, this one sets no center alignment.
   */
  public HtmlBuilder headerStartWithRowSpan(int px) {
    sb.append("<th rowspan='" + px + "'>");
    return this;
  }

  public HtmlBuilder tagPStart() {
    sb.append("<p>");
    return this;
  }

  public HtmlBuilder tagPEnd() {
    sb.append("</p>");
    return this;
  }

  @Override
  public String toString() {
    // The buffer is wrapped in an HtmlBuilder(sb=...) label, so this is not bare HTML; use
    // getSb().toString() for the markup.
    return "HtmlBuilder(sb=" + this.getSb() + ")";
  }
}
