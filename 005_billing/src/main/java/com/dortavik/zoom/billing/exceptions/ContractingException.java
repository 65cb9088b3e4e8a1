/*
 * Unchecked exception carrying an optional numeric application error code alongside its message.
 * Every constructor hands the message to super and also keeps it in a field for
 * getAppErrorMessage, and the nested builder collects both values and ends in the code-and-message
 * constructor.
 */
package com.dortavik.zoom.billing.exceptions;

public class ContractingException extends RuntimeException {
    private Integer appErrorCode;

    private String appErrorMessage;

    public ContractingException(Integer appErrorCode, String appErrorMessage) {
        super(appErrorMessage);
        this.appErrorCode = appErrorCode;
        this.appErrorMessage = appErrorMessage;
    }

    /**
     * Leaves appErrorCode null; a call with one plain string binds here rather than to the varargs
     * overload, so a % in the text is never parsed as a format.
     */
    public ContractingException(String appErrorMessage) {
        super(appErrorMessage);
        this.appErrorMessage = appErrorMessage;
    }

    /**
     * Runs String.format twice with the same arguments, once for super and once for the field;
     * extra params are ignored, and a malformed pattern throws IllegalFormatException so
     * construction fails.
     */
    public ContractingException(String appErrorMessage, Object... params) {
        super(String.format(appErrorMessage, params));
        this.appErrorMessage = String.format(appErrorMessage, params);
    }

    public static class ContractingExceptionBuilder {
        private Integer appErrorCode;
        private String appErrorMessage;

        ContractingExceptionBuilder() {
        }

        public ContractingExceptionBuilder appErrorCode(Integer appErrorCode) {
            this.appErrorCode = appErrorCode;
            return this;
        }

        public ContractingExceptionBuilder appErrorMessage(String appErrorMessage) {
            this.appErrorMessage = appErrorMessage;
            return this;
        }

        /**
         * Fields never set reach the constructor as null, so builder().build() has a null code and
         * a null message.
         */
        public ContractingException build() {
            return new ContractingException(appErrorCode, appErrorMessage);
        }

        @Override
        public String toString() {
            return "ContractingException.ContractingExceptionBuilder(appErrorCode=" + appErrorCode
                    + ", appErrorMessage=" + appErrorMessage + ")";
        }

    }

    public static ContractingExceptionBuilder builder() {
        return new ContractingExceptionBuilder();
    }

    public Integer getAppErrorCode() {
        return appErrorCode;
    }

    public String getAppErrorMessage() {
        return appErrorMessage;
    }

    public void setAppErrorCode(Integer appErrorCode) {
        this.appErrorCode = appErrorCode;
    }

    /**
     * Changes only the field; getMessage keeps the text given at construction.
     */
    public void setAppErrorMessage(String appErrorMessage) {
        this.appErrorMessage = appErrorMessage;
    }

}
