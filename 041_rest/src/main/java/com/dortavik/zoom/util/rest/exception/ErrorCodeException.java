/*
 * Raises an unchecked exception that carries an error code plus string parameters, assembled
 * through a fluent builder that takes the code from an ErrorDetail, collects parameters keyed by
 * ErrorParam constant names, and optionally attaches a cause.
 */
package com.dortavik.zoom.util.rest.exception;

import com.dortavik.zoom.util.rest.enums.ErrorCode;
import com.dortavik.zoom.util.rest.enums.ErrorDetail;
import com.dortavik.zoom.util.rest.enums.ErrorParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ErrorCodeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final ErrorCode code;

	private final Map<String, String> paramData;

	public ErrorCodeException(@NonNull ErrorCode code, @NonNull Map<String, String> paramData, @Nullable Throwable cause) {
		// The message embeds the code's string form, and the cause may be null.
		super("Error code: " + code, cause);
		this.code = code;
		this.paramData = paramData;
	}

	@NonNull
	public ErrorCode getCode() {
		return code;
	}

	@NonNull
	public Map<String, String> getParamData() {
		return paramData;
	}


	public static ErrorCodeExceptionBuilder builder() {
		return new ErrorCodeExceptionBuilder();
	}

	public static class ErrorCodeExceptionBuilder {
		private ErrorCode code;
		/**
		 * ConcurrentHashMap rejects null keys and values, so addParam with a null value throws
		 * NullPointerException, while a repeated key overwrites the earlier value.
		 */
		private final Map<String, String> paramData = new ConcurrentHashMap<>(0);
		private Throwable cause;

		public ErrorCodeExceptionBuilder error(ErrorDetail error) {
			this.code = error.getCode();
			return this;
		}

		public ErrorCodeExceptionBuilder addParam(ErrorParam key, String value) {
			// Parameters are keyed by the enum constant's name rather than the constant itself.
			this.paramData.put(key.name(), value);
			return this;
		}

		public ErrorCodeExceptionBuilder cause(Throwable cause) {
			this.cause = cause;
			return this;
		}

		public ErrorCodeException build() {
			// The builder's own map is passed without copying, so exceptions built from one
			// builder share it, and later addParam calls appear in exceptions already built.
			return new ErrorCodeException(code, paramData, cause);
		}

	}
}
