/*
 * Unchecked billing exception pairing an optional integer error code with a message. Constructors
 * pass the message to super and copy it into appErrorMessage, while the builder gathers code and
 * message and builds through the two-argument constructor.
 */
package com.dortavik.zoom.billing.exceptions;

public class ZoomBillingException extends RuntimeException {
    private Integer appErrorCode;
    private String appErrorMessage;

    public ZoomBillingException(Integer appErrorCode, String appErrorMessage) {
        super(appErrorMessage);
        this.appErrorCode = appErrorCode;
        this.appErrorMessage = appErrorMessage;
    }

    /**
     * No code is set here, so getAppErrorCode returns null.
     */
    public ZoomBillingException(String appErrorMessage) {
        super(appErrorMessage);
        this.appErrorMessage = appErrorMessage;
    }

    /**
     * Params are format arguments only: a Throwable among them, as ZoomBillingUtils passes, is
     * neither set as the cause nor printed unless the pattern has a specifier for it.
     */
    public ZoomBillingException(String appErrorMessage, Object... params) {
        super(String.format(appErrorMessage, params));
        this.appErrorMessage = String.format(appErrorMessage, params);
    }

    public static class ZoomBillingExceptionBuilder {
        private Integer appErrorCode;
        private String appErrorMessage;

        ZoomBillingExceptionBuilder() {
        }

        public ZoomBillingExceptionBuilder appErrorCode(Integer appErrorCode) {
            this.appErrorCode = appErrorCode;
            return this;
        }

        public ZoomBillingExceptionBuilder appErrorMessage(String appErrorMessage) {
            this.appErrorMessage = appErrorMessage;
            return this;
        }

        /**
         * Unset fields arrive as null, e.g. appErrorMessage("x").build() has a null code.
         */
        public ZoomBillingException build() {
            return new ZoomBillingException(appErrorCode, appErrorMessage);
        }

        @Override
        public String toString() {
            return "ZoomBillingException.ZoomBillingExceptionBuilder(appErrorCode=" + appErrorCode
                    + ", appErrorMessage=" + appErrorMessage + ")";
        }
    }

        public static ZoomBillingExceptionBuilder builder() {
        return new ZoomBillingExceptionBuilder();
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
     * Updates the field alone; getMessage still returns the constructor text.
     */
    public void setAppErrorMessage(String appErrorMessage) {
        this.appErrorMessage = appErrorMessage;
    }
}
