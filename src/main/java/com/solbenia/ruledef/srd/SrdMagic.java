package com.solbenia.ruledef.srd;

/**
 * The bytes every SRD (serialized rule definition) starts with, before the format version byte.
 */
public class SrdMagic {

	public static byte[] magic = { 'S', 'R', 'D', 0x1A };

}
