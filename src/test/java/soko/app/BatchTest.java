/*
 * Runs SokobanApp in batch mode in a separate JVM started from target/classes, then checks what it
 * prints and its exit code. executa builds the java command line, starts the process with stderr
 * merged into stdout, reads all of the output and then waits for the exit status. executaMapa
 * fixes the A* options, so only the map name varies between calls. One test checks the result row
 * for two installed maps, and the other checks the error path for an unknown map.
 */
package soko.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * El mode batch tal com l'engega l'usuari: SokobanApp en un proces propi.
 */
public class BatchTest {

	private String[] executa(String... pArguments) throws Exception {
		List ordre = new ArrayList(Arrays.asList(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", "target/classes", "soko.app.SokobanApp"));
		ordre.addAll(Arrays.asList(pArguments));
		Process proces = new ProcessBuilder(ordre).redirectErrorStream(true).start();
		// The output is read to the end before waitFor, so the child cannot stall on a full pipe.
		// The exit code is returned as text at index 1.
		String sortida = new String(proces.getInputStream().readAllBytes());
		return new String[] {sortida, Integer.toString(proces.waitFor())};
	}

	private String[] executaMapa(String pMapa) throws Exception {
		return executa("BATCH=1", "MAPA=" + pMapa, "SOLVER=A*", "SITUACIO=SIMPLE", "ENCALLATS=SI",
				"ORDENACIO=COST", "HEURISTICA=MANHATTANSIMPLE");
	}

	@Test
	public void imprimeixLaFilaAmbMovimentsIEmpentes() throws Exception {
		// Un Passadis: e, e, e (dues empentes); Dues Caixes: o, s, e, n, e, s (tres empentes)
		String[] passadis = executaMapa("UnPassadis");
		assertEquals("0", passadis[1]);
		// The pattern requires these columns in order: situation, the "si" flag, the A* label, the
		// heuristic, a node count made of digits and commas, then 3 and 2. The row must end with
		// \hline and a newline.
		assertTrue(passadis[0].matches("(?s)Simple +& \\\\si & A\\.\\\\ P\\. +& Manhattan & [0-9,]+ & 3 & 2 & .*\\\\hline \\n"), passadis[0]);
		String[] duesCaixes = executaMapa("duescaixes");
		assertTrue(duesCaixes[0].contains(" & 6 & 3 & "), duesCaixes[0]);
	}

	@Test
	public void unMapaDesconegutSurtAmbError() throws Exception {
		String[] resultat = executaMapa("NoExisteix");
		assertTrue(resultat[0].contains("No he trobat el mapa: NoExisteix"), resultat[0]);
		// An unknown map must end the process with status 1, not 0.
		assertEquals("1", resultat[1]);
	}
}
