/*
 * Tests the AEstrella solver end to end and its node list on its own. solucio clears the global
 * options, sets default search options, applies the test's overrides, then pulls moves from the
 * solver until it returns 'z'. resol replays those moves on a clone and counts the map as solved
 * when no box off a goal ('$') remains.
 */
package soko.solvers.primer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static soko.base.UtilitatsMapaTest.mapa;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import soko.base.Mapa;
import soko.base.UtilitatsMapa;
import soko.util.Configurador;

public class AEstrellaTest {

	/**
	 * Three boxes and three goals, with the man in the middle.
	 */
	static final Mapa TRESCAIXES = mapa("#######", "#.$ $.#", "#  @  #", "#  $  #", "#  .  #", "#######");

	/** Resol el mapa amb les opcions donades i retorna la solucio. */
	private String solucio(Mapa pMapa, String... pOpcions) {
		// The options are global and static, so they are cleared first to stop values from earlier
		// tests leaking in.
		Configurador.netejaOpcions();
		Configurador.configurarArguments(new String[] {"ENCALLATS=SI", "ORDENACIO=COSTDIST", "HEURISTICA=DISTANCIAEMPENTES"});
		Configurador.configurarArguments(pOpcions);
		AEstrella solver = new AEstrella();
		solver.inicialitza(pMapa);
		String resultat = "";
		// 'z' marks the end of the moves. If there is no solution, the result stays empty.
		for (char c; (c = solver.seguentMoviment()) != 'z'; )
			resultat += c;
		return resultat;
	}

	private boolean resol(Mapa pMapa, String pSolucio) {
		Mapa copia = (Mapa) pMapa.clone();
		for (int i = 0; i < pSolucio.length(); i++)
			UtilitatsMapa.aplicaMoviment(copia, pSolucio.charAt(i));
		// Boxes on goals print as '*', so a remaining '$' means the map is not solved.
		return !copia.toString().contains("$");
	}

	@Test
	public void laSolucioPortaLesCaixesAlsObjectius() {
		for (String situacio : new String[] {"SITUACIO=SIMPLE", "SITUACIO=COMPLEXA"})
			assertTrue(resol(TRESCAIXES, solucio(TRESCAIXES, situacio)), situacio);
		assertTrue(resol(TRESCAIXES, solucio(TRESCAIXES, "SITUACIO=COMPLEXA", "ORDENACIO=COST", "HEURISTICA=MANHATTANSIMPLE", "ENCALLATS=NO")));
	}

	@Test
	public void elMaximDePassosAturaLaCerca() {
		// With MAXPASSOS=2 the search stops before it finds a solution.
		String aturada = solucio(TRESCAIXES, "SITUACIO=SIMPLE", "MAXPASSOS=2");
		assertFalse(resol(TRESCAIXES, aturada));
		// La cerca aturada no dona els moviments a mitges com a solucio
		assertEquals("", aturada);
	}

	@Test
	public void unMapaSenseSolucioAcabaAmbZ() {
		// The box sits in the corner at (1,1), which is not a goal, so it can never be moved. Both
		// situation kinds must return 'z' straight away.
		Mapa encallat = mapa("#####", "#$ .#", "#@  #", "#####");
		assertEquals("", solucio(encallat, "SITUACIO=SIMPLE"));
		assertEquals("", solucio(encallat, "SITUACIO=COMPLEXA"));
	}

	@Test
	public void laLlistaDonaPrimerLaMenorHeuristicaISenseRepetits() {
		// Ordenacio per distancia als objectius, Manhattan simple
		SituacioSimple lluny = new SituacioSimple(mapa("######", "#@$ .#", "######"), false, 1, 0, null);
		SituacioSimple aprop = new SituacioSimple(mapa("######", "#@ $.#", "######"), false, 1, 0, null);
		SituacioSimple igual = new SituacioSimple(mapa("######", "#@ $.#", "######"), false, 1, 0, null);
		// afegirFiltrats drops igual because its map equals aprop's, so the list size is 2. Adding
		// lluny again does not grow it. treurePrimer then returns aprop first (box one cell from
		// the goal) and lluny after it (two cells).
		LlistaNodes llista = new LlistaNodes();
		llista.afegirFiltrats(Arrays.asList(lluny, aprop, igual));
		assertEquals(2, llista.tamany());
		llista.afegirFiltrats(Arrays.asList(lluny));
		assertEquals(2, llista.tamany());
		assertSame(aprop, llista.treurePrimer());
		assertSame(lluny, llista.treurePrimer());
	}
}
