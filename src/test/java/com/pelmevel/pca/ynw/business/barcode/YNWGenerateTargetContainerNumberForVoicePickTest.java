package com.pelmevel.pca.ynw.business.barcode;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Runs main twice and checks what it prints; the second input shows that an all-zero number gets 0
 * as its check digit.
 */
class YNWGenerateTargetContainerNumberForVoicePickTest {
	@Test
	void mainAppendsTheMod10CheckDigit() {
		// Kept so the real stdout comes back in the finally block, even if main throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer before it is read.
		System.setOut(new PrintStream(out, true));
		try {
			YNWGenerateTargetContainerNumberForVoicePick.main(new String[] { "00012345" });
			YNWGenerateTargetContainerNumberForVoicePick.main(new String[] { "0000" });
		} finally {
			System.setOut(old);
		}
		// Each call prints the echoed input and then the number with its digit: "00012345" gets 3
		// and "0000" gets 0. The trailing "" accounts for the final line separator.
		assertEquals(String.join(System.lineSeparator(), "sContainerScm: 00012345", "000123453", "sContainerScm: 0000", "00000", ""), out.toString());
	}
}
