/*
 * Tests the map utilities on small maps built in code and on one installed map: reading,
 * validation, man path maps, push distance maps and applying a move. The mapa helper is public
 * static, so other test classes reuse it to build maps from text rows.
 */
package soko.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

public class UtilitatsMapaTest {

	/** Construeix un Mapa a partir de les seves linies (totes del mateix ample). */
	public static Mapa mapa(String... pLinies) {
		// The width comes from the first line, so every line must have that length. Cells are
		// indexed as mArrayMapa[x][y], column first.
		Mapa resultat = new Mapa(pLinies[0].length(), pLinies.length);
		for (int y = 0; y < pLinies.length; y++)
			for (int x = 0; x < pLinies[y].length(); x++)
				resultat.mArrayMapa[x][y] = pLinies[y].charAt(x);
		return resultat;
	}

	@Test
	public void llegeixUnMapaInstallat() throws Exception {
		MapaComplet llegit = UtilitatsMapa.LlegirMapa(new BufferedReader(new InputStreamReader(
				getClass().getResourceAsStream("/mapes/duescaixes.txt"))));
		assertEquals("Dues Caixes", llegit.mTitol);
		assertEquals("SOKO", llegit.mAutor);
		assertEquals("Dues caixes i dos objectius.", llegit.mComentari);
		// toString prints one row per line, and each row ends with a newline.
		assertEquals("######\n#.$@ #\n#  $ #\n#   .#\n######\n", llegit.mMapa.toString());
	}

	@Test
	public void comprovaMapaRebutjaElsMapesIncorrectes() throws Exception {
		UtilitatsMapa.comprovaMapa(mapa("#####", "#@$.#", "#####"));
		// The first, valid map must pass without an exception. Each faulty map must then fail with
		// its own message.
		assertEquals("No hi ha un home", assertThrows(MapaIncorrecteException.class,
				() -> UtilitatsMapa.comprovaMapa(mapa("#####", "# $.#", "#####"))).getMessage());
		assertEquals("Hi ha un nombre diferent de caixes i d'objectius", assertThrows(MapaIncorrecteException.class,
				() -> UtilitatsMapa.comprovaMapa(mapa("######", "#@$$.#", "######"))).getMessage());
		// The unknown character 'X' also makes the map invalid.
		assertThrows(MapaIncorrecteException.class,
				() -> UtilitatsMapa.comprovaMapa(mapa("#####", "#@$.X", "#####")));
		// Un mapa incorrecte tampoc es llegeix
		assertThrows(MapaIncorrecteException.class, () -> UtilitatsMapa.LlegirMapa(new BufferedReader(
				new StringReader("#####\n# $.#\n#####\nTitle: a\nAuthor: b\nComment: c\nComment-End:\n"))));
	}

	@Test
	public void elsCaminsPortenLHomeOnEsPotArribar() {
		Mapa laberint = mapa(
				"#######",
				"#@ #  #",
				"## # .#",
				"#  $ ##",
				"#######");
		int[][] camins = UtilitatsMapa.creaMapaCamins(laberint);
		// From the man at (1,1) to (1,3) the path goes right, down, down, left: (2,1), (2,2),
		// (2,3), (1,3), which is 4 moves. Replaying it must leave the man on the target cell.
		String cami = UtilitatsMapa.trobarCami(1, 3, camins);
		assertEquals(4, cami.length());
		for (int i = 0; i < cami.length(); i++)
			UtilitatsMapa.aplicaMoviment(laberint, cami.charAt(i));
		assertEquals(Mapa.HOME, laberint.mArrayMapa[1][3]);
		// Darrere la paret o la caixa no s'hi pot arribar
		assertEquals(-1, camins[4][1]);
		assertNull(UtilitatsMapa.trobarCami(4, 1, camins));
	}

	@Test
	public void laDistanciaEnEmpentesMarcaLesCantonades() {
		int[][] distancies = UtilitatsMapa.creaMapaDistanciaEmpentes(mapa(
				"######",
				"#   .#",
				"#  $ #",
				"######"));
		// The goal at (4,1) has distance 0, and (3,1) is one push away. The corners (1,1) and
		// (1,2) are dead cells and are marked -1, like the wall at (0,0).
		assertEquals(0, distancies[4][1]);
		assertEquals(1, distancies[3][1]);
		assertEquals(-1, distancies[1][1]);
		assertEquals(-1, distancies[1][2]);
		assertEquals(-1, distancies[0][0]);
	}

	@Test
	public void aplicaMovimentEmpenyLaCaixaSobreLObjectiu() {
		Mapa mapa = mapa("#####", "#+$.#", "#####");
		// The man starts on a goal ('+'). Moving east leaves a bare goal '.' behind, moves the man
		// to (2,1) and pushes the box onto the goal at (3,1), which shows as '*'.
		UtilitatsMapa.aplicaMoviment(mapa, Constants.MOVIMENTEST);
		assertEquals("#####\n#.@*#\n#####\n", mapa.toString());
	}
}
