package soko.solvers.manual;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import soko.ui.SolveVisual;

/**
 * Implementa una tecla i l'acció associada. A aquesta classe hi arribem quan
 * l'usuari prem la tecla, llavors mitjançant el mètode actionPerformed() la
 * tecla selecciona el procés d'anar a l'esquerra, dreta etc.
 */
class AccioTecla extends AbstractAction {
	protected int mMoviment;
	protected  SolverManual mSolverManual;

	/**
	 * 
	 * @param pSolverManual Solver manual
	 * @param pMoviment moviment a fer
	 */
	public AccioTecla(SolverManual pSolverManual, int pMoviment) {
		mMoviment = pMoviment;
		mSolverManual = pSolverManual;
	}

	/**
	 * actionPerformed. Defineix les accions quan la tecla es polsada.
	 */
	public void actionPerformed(ActionEvent e) {
		mSolverManual.mSeguentMoviment = mMoviment;
		SolveVisual.mUltimSolveVisual.mSeguent.doClick();
	}
};
