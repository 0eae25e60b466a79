package com.evmeria.android.bean;

/**
 * Identity of the phone: a generated uuid and the SIM's country and serial.
 */
public class MobileInfo {
	private String uuid;
	private String simCountryIso;
	private String simSerialNumber;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getSimCountryIso() {
		return simCountryIso;
	}

	public void setSimCountryIso(String simCountryIso) {
		this.simCountryIso = simCountryIso;
	}

	public String getSimSerialNumber() {
		return simSerialNumber;
	}

	public void setSimSerialNumber(String simSerialNumber) {
		this.simSerialNumber = simSerialNumber;
	}
}
