package com.dortavik.notification.common.enums;

/**
 * Status codes the e-mail service answers with.
 */
public enum ResponseStatusEnum {
    SUCCESS(200);

    private final int code;

    ResponseStatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
