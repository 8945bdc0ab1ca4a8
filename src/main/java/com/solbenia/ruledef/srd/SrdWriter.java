package com.solbenia.ruledef.srd;

import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.binary.BinaryRuleWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a rule in the current SRD version; the encodings are the ones SrdReader reads.
 */
public abstract class SrdWriter {

	public static void write(RuleDefinition def, OutputStream out) throws RuleSerializationException, IOException {
		new BinaryRuleWriter().serialize(def, out);
	}

	protected static void writeBytes(OutputStream out, byte[] bytes) throws IOException {
		out.write(bytes);
	}

	protected static void writeInt(OutputStream out, int value) throws IOException {
		out.write(new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value });
	}

	protected static void writeByteArray(OutputStream out, byte[] bytes) throws IOException {
		if (bytes == null) {
			writeInt(out, -1);
		} else {
			writeInt(out, bytes.length);
			out.write(bytes);
		}
	}

	protected static void writeString(OutputStream out, String value) throws IOException {
		writeByteArray(out, (value == null) ? null : value.getBytes(StandardCharsets.UTF_8));
	}

}
