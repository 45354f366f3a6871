/*
 * Checks the main selection panel, both as a standalone window and as an applet. components
 * collects every component of a given type by walking the container tree. comprovaPanell checks
 * the map and solver lists and when the "Som hi" button is enabled.
 */
package soko.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import soko.app.SokobanApp;

public class PrincipalTest {

	/** Tots els components d'un tipus dins el contenidor. */
	static List components(Container pContenidor, Class pTipus) {
		// The search is depth first. A matching component that is also a container is both added
		// and searched inside.
		List resultat = new ArrayList();
		for (Component c : pContenidor.getComponents()) {
			if (pTipus.isInstance(c))
				resultat.add(c);
			if (c instanceof Container)
				resultat.addAll(components((Container) c, pTipus));
		}
		return resultat;
	}

	/** El panell llista els mapes i els solvers, i "Som hi" s'activa amb tots dos triats. */
	private void comprovaPanell(Container pPanell) throws Exception {
		List llistes = components(pPanell, JComboBox.class);
		// The check depends on the combo order: the first combo holds the maps and the second the
		// solvers.
		JComboBox mapes = (JComboBox) llistes.get(0);
		JComboBox solvers = (JComboBox) llistes.get(1);
		List titols = new ArrayList();
		for (int i = 0; i < mapes.getItemCount(); i++)
			titols.add(mapes.getItemAt(i));
		// The first two entries are the prompt and the map editor, and the installed map titles
		// follow them.
		assertEquals(Arrays.asList("Selecciona un mapa...", "Editor de mapes", "Un Passadis", "Dues Caixes", "Tres Caixes"), titols);
		assertEquals("Solver manual", solvers.getItemAt(1));
		assertEquals("Cerca d'arbre", solvers.getItemAt(2));
		JButton somHi = null;
		for (Object b : components(pPanell, JButton.class))
			if ("Som hi".equals(((JButton) b).getText()))
				somHi = (JButton) b;
		// Choosing a map alone (index 3) is not enough. Only once a solver is chosen as well is
		// the button enabled. Going back to the prompt at index 0 disables it again.
		SwingUtilities.invokeAndWait(() -> mapes.setSelectedIndex(3));
		assertFalse(somHi.isEnabled());
		SwingUtilities.invokeAndWait(() -> solvers.setSelectedIndex(2));
		assertTrue(somHi.isEnabled());
		SwingUtilities.invokeAndWait(() -> mapes.setSelectedIndex(0));
		assertFalse(somHi.isEnabled());
	}

	@Test
	public void laFinestraPrincipalLlistaMapesISolvers() throws Exception {
		SokobanApp.inicialitza();
		SwingUtilities.invokeAndWait(() -> new Principal(false).inicialitzaFinestra());
		JFrame finestra = null;
		// The window is found by title, and among frames with that title only the visible one is
		// taken.
		for (Frame f : Frame.getFrames())
			if ("Solver del Sokoban".equals(f.getTitle()) && f.isVisible())
				finestra = (JFrame) f;
		comprovaPanell(finestra.getContentPane());
		finestra.dispose();
	}

	@Test
	public void lAppletSInicialitzaComAlNavegador() throws Exception {
		Principal applet = new Principal();
		// init runs on the event thread, as it would when started in a browser.
		SwingUtilities.invokeAndWait(applet::init);
		comprovaPanell(applet.getContentPane());
	}
}
