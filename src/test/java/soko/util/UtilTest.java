/*
 * Tests the option reader and the operation statistics. Configurador keeps options in a global
 * store, so tests clear it before use. When an option is missing, it asks through a dialog, which
 * another thread answers here. Estadistiques counts how many times each named operation runs and
 * lists the counts as a table.
 */
package soko.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import soko.ui.SolveVisualTest;

public class UtilTest {

	@Test
	public void elConfiguradorLlegeixNomIgualValor() {
		Configurador.netejaOpcions();
		// Only the first '=' splits a pair, so "maxPassos=a=b" gives "a=b". Names ignore case. An
		// entry without '=' or with an empty name is not stored, so looking it up gives null.
		Configurador.configurarArguments(new String[] {"maxPassos=a=b", "SENSEIGUAL", "=buit", "ordenacio=CostDist"});
		assertEquals("a=b", Configurador.obteOpcioString("MAXPASSOS"));
		assertEquals("a=b", Configurador.obteOpcioString("maxpassos"));
		assertNull(Configurador.obteOpcioString("SENSEIGUAL"));
		assertNull(Configurador.obteOpcioString(""));
		// "CostDist" matches "COSTDIST" whatever the case, so the result is index 2. The option is
		// already set, so no dialog is expected, and the empty question and labels are never used.
		assertEquals(2, Configurador.obteOpcioInt("Ordenacio", new String[] {"COST", "DIST", "COSTDIST"}, "", new String[] {"", "", ""}));
		Configurador.netejaOpcions();
	}

	@Test
	public void unDialegTancatSenseTriarEsTornaAPreguntar() {
		Configurador.netejaOpcions();
		// The helper thread first closes the dialog without choosing, which must make Configurador
		// ask again. It then picks option 1.
		new Thread(() -> {
			try {
				SolveVisualTest.respon(-1);
				SolveVisualTest.respon(1);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		assertEquals(1, Configurador.obteOpcioInt("SITUACIO", new String[] {"SIMPLE", "COMPLEXA"}, "Tipus de situacio?", new String[] {"Situacio simple", "Situacio complexa"}));
		// The chosen answer is stored back under the key as its option name.
		assertEquals("COMPLEXA", Configurador.obteOpcioString("SITUACIO"));
	}

	@Test
	public void lesOperacionsEsLlistenEnColumnes() {
		Estadistiques.esborrarOperacions();
		for (int i = 0; i < 3; i++) {
			Estadistiques.iniciarOperacio("curta");
			Estadistiques.acabarOperacio("curta");
		}
		Estadistiques.iniciarOperacio("unaOperacioLlarga");
		Estadistiques.acabarOperacio("unaOperacioLlarga");
		// Finishing an operation that was never started adds no row, so the table has three lines:
		// a header and two operations.
		Estadistiques.acabarOperacio("maiIniciada");
		String[] linies = Estadistiques.informacioOperacions().split("\n");
		assertEquals(3, linies.length);
		assertTrue(linies[0].startsWith("Nom               Execucions "), linies[0]);
		for (String linia : linies) {
			// Names are padded to 18 characters, and the execution count sits in columns 18 to 28.
			String execucions = linia.substring(18, 29).trim();
			if (linia.startsWith("curta "))
				assertEquals("3", execucions);
			else if (linia.startsWith("unaOperacioLlarga "))
				assertEquals("1", execucions);
			else
				assertEquals("Execucions", execucions);
		}
		assertEquals(3, Estadistiques.informacioOperacio("curta").mNombreExecucions);
	}
}
