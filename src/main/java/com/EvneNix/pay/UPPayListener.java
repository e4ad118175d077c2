/*
 * Callbacks for a payment's outcome: failure with an integer code, or success.
 */
package com.EvneNix.pay;

public interface UPPayListener {
	public void payFailNotify(int code);

	public void paySuccessNotify();
}
