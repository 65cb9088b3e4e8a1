/*
 * Groups the contact and document data for one consignment: its cnote and cnoteType, the consignor
 * and consignee phone numbers, a list of client admin mobile numbers, and two FileDto attachments
 * named invoice and pod. It can be filled whole through the seven-argument constructor, or field
 * by field after the no-args constructor.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

import com.dortavik.zoom.backend.client.dto.response.FileDto;

import java.util.List;

public class ConsignmentDetailDto {
    private String cnote;
    private String cnoteType;
    private String consignorPhone;
    private String consigneePhone;
    /**
     * The list is held by reference. The constructor and setter store whatever they are given, so
     * a caller that keeps and edits the list also changes this object, and a null stays null
     * rather than becoming an empty list.
     */
    private List<String> clientAdminMobileNumbers;
    private FileDto invoice;
    private FileDto pod;


    public String getCnote() {
        return this.cnote;
    }

    public String getCnoteType() {
        return this.cnoteType;
    }

    public String getConsignorPhone() {
        return this.consignorPhone;
    }

    public String getConsigneePhone() {
        return this.consigneePhone;
    }

    public List<String> getClientAdminMobileNumbers() {
        return this.clientAdminMobileNumbers;
    }

    public FileDto getInvoice() {
        return this.invoice;
    }

    public FileDto getPod() {
        return this.pod;
    }

    public void setCnote(String cnote) {
        this.cnote = cnote;
    }

    public void setCnoteType(String cnoteType) {
        this.cnoteType = cnoteType;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setClientAdminMobileNumbers(List<String> clientAdminMobileNumbers) {
        this.clientAdminMobileNumbers = clientAdminMobileNumbers;
    }

    public void setInvoice(FileDto invoice) {
        this.invoice = invoice;
    }

    public void setPod(FileDto pod) {
        this.pod = pod;
    }

    /**
     * Arguments follow field order, and consignorPhone and consigneePhone are both Strings, so
     * swapping them still compiles without any error.
     */
    public ConsignmentDetailDto(String cnote, String cnoteType, String consignorPhone, String consigneePhone, List<String> clientAdminMobileNumbers, FileDto invoice, FileDto pod) {
        this.cnote = cnote;
        this.cnoteType = cnoteType;
        this.consignorPhone = consignorPhone;
        this.consigneePhone = consigneePhone;
        this.clientAdminMobileNumbers = clientAdminMobileNumbers;
        this.invoice = invoice;
        this.pod = pod;
    }

    public ConsignmentDetailDto() {
    }
}
