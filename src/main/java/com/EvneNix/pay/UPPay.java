package com.EvneNix.pay;

import com.EvneNix.pay.sms.EGPay;

public abstract class UPPay {
	private static UPPay instance;
	protected UPPayListener listener;
	public static final boolean IS_DEBUG = false;

	/**
	 * Creates EGPay on first call; its constructor needs EvneNix's handler, so call only after
	 * EvneNix.onCreate.
	 */
	public static UPPay getInstance() {
		if (instance == null) {
			instance = new EGPay();
		}
		return instance;
	}

	public void setListener(UPPayListener listener) {
		this.listener = listener;
	}

	public UPPayListener getListener() {
		return listener;
	}

	public abstract void pay(Object obj);
}
