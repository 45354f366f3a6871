/*
 * Drives the map editor on the Swing event thread: it opens a 5x3 map, paints the man, a box and a
 * goal by clicking palette and grid buttons, then presses "Fet". The test checks that a new
 * SolveVisual was created with the painted map and is visible, and then closes its windows.
 */
package soko.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import soko.solvers.manual.SolverManual;

public class EditorMapesTest {

	@Test
	public void pintaElMapaIElResol() throws Exception {
		EditorMapes editor = new EditorMapes();
		// mUltimSolveVisual is static, so it is saved first. This lets the test detect that "Fet"
		// created a new instance.
		SolveVisual anterior = SolveVisual.mUltimSolveVisual;
		SwingUtilities.invokeAndWait(() -> editor.editaMapa(5, 3, new SolverManual()));
		// Paleta "# $.@*+": home, caixa i objectiu a la fila del mig
		int[][] pintades = {{4, 1}, {2, 2}, {3, 3}};
		for (int[] p : pintades) {
			SwingUtilities.invokeAndWait(() -> {
				editor.mBotonsPaleta[p[0]].doClick();
				editor.mBotonsMapa[p[1]][1].doClick();
			});
		}
		// The border walls were never painted, so the editor must supply them.
		assertEquals("#####\n#@$.#\n#####\n", editor.mMapa.toString());
		for (Object b : PrincipalTest.components(editor.mFrameEdicio.getContentPane(), JButton.class))
			if ("Fet".equals(((JButton) b).getText()))
				SwingUtilities.invokeAndWait(((JButton) b)::doClick);
		SolveVisual solve = SolveVisual.mUltimSolveVisual;
		assertNotSame(anterior, solve);
		assertEquals(editor.mMapa.toString(), solve.mMapa.toString());
		assertTrue(solve.mSolveFrame.isVisible());
		// This closes the frames the editor opened, since the SolveVisualTest helper stops its
		// timer and disposes both frames.
		SolveVisualTest.tanca(solve);
	}
}
