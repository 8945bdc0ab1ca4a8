/*
 * Value object for a screen brightness choice, holding a type flag (manual or automatic) and a
 * level. Callers outside the package build instances through the two factories, because the
 * constructor is package-private. equals and hashCode compare both fields, so two automatic values
 * are equal only if their levels also match.
 */
package com.solbenia.sdk.module.screen;

public class BrightnessSettings {
	public final static int MANUALBRIGHTNESS = 0;
	public final static int DEFAULTBRIGHTNESS = 1;
	/**
	 * Either MANUALBRIGHTNESS or DEFAULTBRIGHTNESS; setType does not check this.
	 */
	private int type;
	private int level;

	BrightnessSettings(int type, int brightness) {
		super();
		this.type = type;
		this.level = brightness;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Automatic settings store level -1. createManual stores its level exactly as given, with no
	 * range check.
	 */
	public static BrightnessSettings createAutomatic() {
		return new BrightnessSettings(BrightnessSettings.DEFAULTBRIGHTNESS, -1);
	}

	public static BrightnessSettings createManual(int level) {
		return new BrightnessSettings(BrightnessSettings.MANUALBRIGHTNESS, level);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + level;
		result = prime * result + type;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BrightnessSettings other = (BrightnessSettings) obj;
		if (level != other.level)
			return false;
		if (type != other.type)
			return false;
		return true;
	}

}
