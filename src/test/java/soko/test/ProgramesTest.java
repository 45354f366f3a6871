/*
 * Runs the two small programs in soko.test inside the test JVM and checks their standard output.
 * sortida swaps System.out for an in-memory stream and restores it in finally, so a program that
 * throws still leaves the console as it was.
 */
package soko.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Els dos petits programes de soko.test, amb la seva sortida.
 */
public class ProgramesTest {

	private String sortida(Runnable pPrograma) {
		PrintStream original = System.out;
		ByteArrayOutputStream capturat = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer before it is read.
		System.setOut(new PrintStream(capturat, true));
		try {
			pPrograma.run();
		} finally {
			System.setOut(original);
		}
		return capturat.toString();
	}

	@Test
	public void elLectorAsciiImprimeixElMapa() {
		String text = sortida(() -> TestLectorAscii.main(new String[] {"src/main/resources/mapes/passadis.txt"}));
		assertTrue(text.startsWith("#######\n#@ $ .#\n#######\nTitle: Un Passadis\n"), text);
	}

	@Test
	public void elFactorDeRamificacioDonaElsNodes() {
		// The program prints a branching factor b. The sum of b^i for i from 0 to 36 must give
		// 2000 nodes, within 0.01.
		double b = Double.parseDouble(sortida(() -> TestEstadistiques.main(new String[0])).trim());
		double nodes = 0;
		for (int i = 0; i <= 36; i++)
			nodes += Math.pow(b, i);
		assertEquals(2000, nodes, 0.01);
	}
}
