/*
 * Drives the solving window with a tree search solver and with the manual solver, clicking its
 * buttons on the Swing event thread. resol starts solving and then polls until the Seguent button
 * becomes enabled. respon waits for a modal dialog and answers it. Each test gets a new
 * SolveVisual, and @AfterEach disposes its frames and stops its progress timer.
 */
package soko.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import soko.app.SokobanApp;
import soko.base.Mapa;
import soko.solvers.manual.SolverManual;
import soko.solvers.primer.AEstrella;
import soko.util.Configurador;

public class SolveVisualTest {

	private final SolveVisual mSolve = new SolveVisual();

	/** El mapa installat amb el titol donat. */
	static Mapa mapaInstallat(String pTitol) {
		// obteMapes returns parallel rows: row 0 holds the titles and row 1 the maps at the same
		// index.
		Object[][] mapes = SokobanApp.obteMapes();
		for (int i = 0; i < mapes[0].length; i++)
			if (pTitol.equals(mapes[0][i]))
				return (Mapa) mapes[1][i];
		throw new IllegalArgumentException(pTitol);
	}

	/** Resol el mapa a la finestra i espera que el solver estigui inicialitzat. */
	private void resol(Mapa pMapa, soko.solvers.Solver pSolver) throws Exception {
		SwingUtilities.invokeAndWait(() -> mSolve.resol(pMapa, pSolver));
		// The test waits at most 300 × 100 ms, which is 30 s, for the button.
		for (int i = 0; i < 300 && !mSolve.mSeguent.isEnabled(); i++)
			Thread.sleep(100);
		assertTrue(mSolve.mSeguent.isEnabled());
	}

	private void clica(javax.swing.JButton pBoto) throws Exception {
		SwingUtilities.invokeAndWait(pBoto::doClick);
	}

	/** Tanca les finestres de resolucio i de progres. */
	static void tanca(SolveVisual pSolve) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			pSolve.mTimerActualitzaProgres.stop();
			pSolve.mSolveFrame.dispose();
			pSolve.mFrameProgres.dispose();
		});
	}

	/** Espera un dialeg obert, el respon amb el boto donat (-1: el tanca sense triar) i en retorna el missatge. */
	public static Object respon(int pBoto) throws Exception {
		// The wait is also capped at 30 s. It returns null if no dialog shows up.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane dialeg = (JOptionPane) PrincipalTest.components((JDialog) w, JOptionPane.class).get(0);
					SwingUtilities.invokeAndWait(() -> {
						if (pBoto < 0)
							w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
						else
							dialeg.setValue(dialeg.getOptions()[pBoto]);
					});
					// The message is read after answering, and the caller asserts on it.
					return dialeg.getMessage();
				}
			Thread.sleep(100);
		}
		return null;
	}

	@AfterEach
	public void tanca() throws Exception {
		tanca(mSolve);
	}

	@Test
	public void laCercaDArbreResolElMapaIPermetDesfer() throws Exception {
		Configurador.netejaOpcions();
		Configurador.configurarArguments(new String[] {"SITUACIO=SIMPLE", "ENCALLATS=SI", "ORDENACIO=COSTDIST", "HEURISTICA=DISTANCIAEMPENTES"});
		AEstrella solver = new AEstrella();
		resol(mapaInstallat("Dues Caixes"), solver);
		String abans = null;
		// Seguent is clicked once per solution move. abans keeps the map from before the last
		// click, so one Anterior click must bring that map back.
		for (int i = 0; solver.seguentMoviment(i) != 'z'; i++) {
			abans = mSolve.mMapa.toString();
			clica(mSolve.mSeguent);
		}
		assertFalse(mSolve.mMapa.toString().contains("$"), mSolve.mMapa.toString());
		clica(mSolve.mAnterior);
		assertEquals(abans, mSolve.mMapa.toString());
	}

	@Test
	public void unMapaSenseSolucioNoEsDonaPerSolucionat() throws Exception {
		Configurador.netejaOpcions();
		Configurador.configurarArguments(new String[] {"SITUACIO=SIMPLE", "ENCALLATS=SI", "ORDENACIO=COSTDIST", "HEURISTICA=DISTANCIAEMPENTES"});
		resol(soko.base.UtilitatsMapaTest.mapa("#####", "#$ .#", "#@  #", "#####"), new AEstrella());
		// invokeLater is used because the click opens a modal dialog that blocks the event thread
		// until respon(-1) closes it. invokeAndWait would stop this thread before it could
		// respond.
		SwingUtilities.invokeLater(mSolve.mSeguent::doClick);
		assertEquals("Mapa no solucionat", respon(-1));
	}

	@Test
	public void elJocManualVeuElMapaResoltDespresDeDesfer() throws Exception {
		SolverManual manual = new SolverManual();
		resol(mapaInstallat("Un Passadis"), manual);
		// Dreta, dreta, U, dreta, dreta: la caixa arriba a l'objectiu
		for (int i = 0; i < 4; i++) {
			if (i == 2)
				clica(mSolve.mAnterior);
			// The manual solver's next move is set before every click, including the one after the
			// undo.
			manual.mSeguentMoviment = 3;
			clica(mSolve.mSeguent);
		}
		assertEquals("#######\n#   @*#\n#######\n", mSolve.mMapa.toString());
		// La tecla seguent ja no mou res: el mapa es resolt
		manual.mSeguentMoviment = 3;
		// Once the map is solved, the manual solver returns 'z' even when a move is set.
		assertEquals('z', manual.seguentMoviment());
	}
}
