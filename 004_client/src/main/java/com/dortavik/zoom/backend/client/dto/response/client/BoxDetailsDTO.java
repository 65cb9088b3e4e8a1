/*
 * Holds four text identifiers for one box: barcode, huNumber, invoice number and delivery number.
 * toString renders all four on one line. Nothing is validated, so any field may be null or empty.
 */
package com.dortavik.zoom.backend.client.dto.response.client;

public class BoxDetailsDTO {

    private String barcode;

    private String huNumber;

    private String invoiceNo;

    private String deliveryNumber;

    public String getBarcode() {
        return barcode;
    }

    public String getHuNumber() {
        return huNumber;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getDeliveryNumber() {
        return deliveryNumber;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setHuNumber(String huNumber) {
        this.huNumber = huNumber;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setDeliveryNumber(String deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
    }

    public BoxDetailsDTO() {
    }

    public BoxDetailsDTO(String barcode, String huNumber, String invoiceNo, String deliveryNumber) {
        this.barcode = barcode;
        this.huNumber = huNumber;
        this.invoiceNo = invoiceNo;
        this.deliveryNumber = deliveryNumber;
    }

    @Override
    public String toString() {
        // Each value is read through its getter, so a null field prints as the word null. For
        // example, a box with only barcode B1 gives BoxDetailsDTO(barcode=B1, huNumber=null,
        // invoiceNo=null, deliveryNumber=null).
        return "BoxDetailsDTO(barcode=" + this.getBarcode() + ", huNumber=" + this.getHuNumber() + ", invoiceNo=" + this.getInvoiceNo() + ", deliveryNumber=" + this.getDeliveryNumber() + ")";
    }
}
