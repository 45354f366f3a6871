package soko.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import soko.base.Mapa;

/**
 * Per a cada una de les caselles del mapa, aplica el car actiu
 * de la paleta de l'editor de mapes
 */

class CasellaMapaActionListener implements ActionListener {

	protected int mX, mY;
	protected Mapa mMapa;
	protected JButton[][] mArrayBotons;
	protected Caracter mEditant;
	protected JButton mBoto;
	
	public CasellaMapaActionListener(int pX, int pY, Mapa pMapa, JButton pBoto, Caracter pEditant) {
		mX = pX;
		mY = pY;
		mMapa = pMapa;
		mEditant = pEditant;
		mBoto = pBoto;
	}
	
	public void actionPerformed(ActionEvent e) {
		mMapa.mArrayMapa[mX][mY] = mEditant.mValor;
		mBoto.setIcon(Caselles.obtenirIconPerChar(mEditant.mValor));
	}

}
