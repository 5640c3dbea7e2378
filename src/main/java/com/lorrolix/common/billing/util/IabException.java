package com.lorrolix.common.billing.util;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has an
 * associated IabResult (an error). To get the error that caused this exception, use
 * {@link #getResult()}.
 */
public class IabException extends Exception {
	IabResult mResult;

	public IabException(IabResult r) {
		// No cause is attached.
		this(r, null);
	}
	
	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}

	public IabException(IabResult r, Exception cause) {
		// The message comes from the result, so r must not be null.
		super(r.message, cause);
		mResult = r;
	}

	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}

	/** Returns the IAB result (error) that this exception signals. */
	public IabResult getResult() { return mResult; }
}
