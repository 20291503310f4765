/*
 * Unchecked exception that carries a numeric error code along with its message.
 */
package com.valrinix.lib_network.error;

public class ApiException extends RuntimeException {
	private int mErrorCode;

	public ApiException(int errorCode, String errorMessage)
	{
		super(errorMessage);
		this.mErrorCode = errorCode;
	}

	public int getErrorCode()
	{
		return mErrorCode;
	}
}
