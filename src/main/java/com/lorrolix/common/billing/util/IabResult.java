/*
 * Holds a code and a message for the billing listeners. The constructor appends the code's text
 * from IabHelper.getResponseDesc, or uses that text alone when the message is blank.
 */
package com.lorrolix.common.billing.util;

/**
 * The result of an in-app billing operation: the response code of the billing service (0 is success) or
 * one of IabHelper's own codes (negative), with a message.
 */
public class IabResult {
	int mResponse;
	String message;

	public IabResult(int response, String message) {
		mResponse = response;
		if (message == null || message.trim().length() == 0)
			this.message = IabHelper.getResponseDesc(response);
		else
			this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
	}

	/**
	 * Only code 0 counts as success, so every negative helper code is a failure.
	 */
	public boolean isSuccess() { return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK; }
	public boolean isFailure() { return !isSuccess(); }
	public String toString() { return "IabResult: " + message; }
}
