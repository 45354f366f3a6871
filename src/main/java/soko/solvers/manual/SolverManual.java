package soko.solvers.manual;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import soko.base.Constants;
import soko.base.Mapa;
import soko.solvers.Solver;
import soko.ui.SolveVisual;

/**
 * Solver manual.<br>
 * <br>
 * Permet al usuari anar resolent el mapa mitjançant el moviment de les fletxes.
 * 
 */
public class SolverManual extends Solver {

	// === Variables === //

	Mapa mMapa; 				// Mapa de joc.	

	// === Variables dels events de teclat === //

	protected final static String[] TECLES = {"UP","DOWN","LEFT","RIGHT"};
	protected final static String TECLA_UNDO = "U";
	/**
	 * Index into Constants.MOVIMENTS of a pending move, or -1 when none is pending and the dialog
	 * must be shown.
	 */
	public int mSeguentMoviment = -1;

	// === Constructor === //

	public SolverManual() {
		mTitol = "Solver manual";
		mAutor = "Pau Ferrer";
		mComentari = "Aquest solver permet a un huma jugar al Sokoban";
		mId = "manual";
	}

	// === Funcions publiques === //

	/**
	 * Permet al Solver inicialitzar-se, generar la solució i emmagatzemar-la 
	 * per a seu ús posterior.
	 *  
	 * @param pMapa Mapa de joc.
	 */
	public void inicialitza(final Mapa pMapa) {
		mMapa = pMapa;

		// Asociar las teclas del teclado
		InputMap inputMap = ((JComponent) SolveVisual.mUltimSolveVisual.mSolveFrame.getContentPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = ((JComponent) SolveVisual.mUltimSolveVisual.mSolveFrame.getContentPane()).getActionMap();

		// Each key passes its index i, in the same order as the dialog options nord, sud, oest,
		// est.
		for(int i=0; i<TECLES.length; i++) {
			inputMap.put(KeyStroke.getKeyStroke(TECLES[i]),TECLES[i]);
			actionMap.put(TECLES[i],new AccioTecla(this,i));
		}

		inputMap.put(KeyStroke.getKeyStroke(TECLA_UNDO),TECLA_UNDO);
		actionMap.put(TECLA_UNDO,
				new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Undo does not go through this solver. It presses the visual's previous-step
				// button.
				SolveVisual.mUltimSolveVisual.mAnterior.doClick();
			}
		});
	}

	/**
	 * Obte el moviment de l'index passat com a parametre a la sequencia solucio de que disposi el solver. 
	 * @return Caracter que indica el moviment('z' si no n'hi ha més)
	 */
	public char seguentMoviment(int index) {
		// The index is ignored, because the move always comes from the user.
		return seguentMoviment(); 
	}

	/**
	 * Obte el seguent moviment que ha de realitzar l'home a la sequencia solucio de que disposi el solver. 
	 * @return Caracter que indica el moviment('z' si no n'hi ha més)
	 */
	public char seguentMoviment() {
		// Primer, comprova que no s'ha arribat al final del joc (tota la caixes
		// sobre els punts
		boolean acabat = true; // Assumim que es un estat final fins que trobem
		// l'evidencia contraria
		for (int x = 0; x < mMapa.mTamanyX; x++)
			for (int y = 0; y < mMapa.mTamanyY; y++) {
				// The game counts as finished when no plain CAIXA remains, since boxes on goals
				// are stored as another value. The whole map is scanned on every call.
				if (mMapa.mArrayMapa[x][y] == Mapa.CAIXA)
					acabat = false;
			}

		if (acabat)
			return Constants.FISOLUCIO;		

		//		 Altrament, demana el seguent moviment
		if (mSeguentMoviment == -1) {
			final String[] textes = {"nord", "sud", "oest", "est"};
			int r;

			// Closing the dialog returns -1, so it is shown again until a direction is chosen.
			do
				r = JOptionPane.showOptionDialog(null, "Seguent moviment",
						"Solver Manual", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, textes, textes[0]);
			while ((r < 0) || (r > 3));

			// Option r selects Constants.MOVIMENTS[r], so the option order must match that array.
			return Constants.MOVIMENTS[r];
		}
		char moviment = Constants.MOVIMENTS[mSeguentMoviment];
		// Reset so one key press yields exactly one move.
		mSeguentMoviment = -1;
		return moviment;

	}
}
