package com.solbenia.ruledef.srd;

import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.binary.BinaryRuleReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads an SRD: checks the magic and the version byte, then hands the rest of the stream to the
 * reader of that version. Integers are 4 bytes big-endian; a string or byte array is its length
 * (-1 for null) followed by its bytes (UTF-8 for strings).
 */
public abstract class SrdReader {

	public static RuleDefinition read(InputStream in) throws RuleSerializationException, IOException {
		if (!Arrays.equals(readBytes(in, SrdMagic.magic.length), SrdMagic.magic)) {
			throw new RuleSerializationException("Not a rule definition: bad magic");
		}
		int version = readBytes(in, 1)[0];
		if (version != 0x01) {
			throw new RuleSerializationException("Unsupported rule definition version " + version);
		}
		SrdReader reader = new BinaryRuleReader();
		return reader.readBody(in);
	}

	protected abstract RuleDefinition readBody(InputStream in) throws RuleSerializationException, IOException;

	protected static byte[] readBytes(InputStream in, int length) throws RuleSerializationException, IOException {
		byte[] bytes = new byte[length];
		int offset = 0;
		while (offset < length) {
			int count = in.read(bytes, offset, length - offset);
			if (count == -1) {
				throw new RuleSerializationException("Unexpected end of rule definition data");
			}
			offset += count;
		}
		return bytes;
	}

	protected static int readInt(InputStream in) throws RuleSerializationException, IOException {
		byte[] b = readBytes(in, 4);
		return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
	}

	protected static byte[] readByteArray(InputStream in) throws RuleSerializationException, IOException {
		int length = readInt(in);
		if (length == -1) {
			return null;
		}
		if (length < 0) {
			throw new RuleSerializationException("Illegal length " + length);
		}
		return readBytes(in, length);
	}

	protected static String readString(InputStream in) throws RuleSerializationException, IOException {
		byte[] bytes = readByteArray(in);
		return (bytes == null) ? null : new String(bytes, StandardCharsets.UTF_8);
	}

}
