package soko.solvers;

import soko.base.Constants;
import soko.base.Mapa;

/**
 * Especifica els metodes que ha de tenir un solver (resolvedor de partides) perquè els puga 
 * utilitzar el Batch.<br>
 * <br>
 * El Batch només crida el mètode seguentMoviment després d'obtindre la solució per mostrar als usuaris el proces de cerca
 * de la solució,en aquest cas no ens molesterem en mostrar el procés perquè no volem perdre temps.
 * 
 */
public abstract class SolverBatch extends Solver {
	// === Variables === //

	protected String mSolucio; //Solucio que ens permetra retornar moviments
	/**
	 * Index of the next move to hand out. It starts at 0 and only moves forward unless the indexed
	 * call sets it.
	 */
	private int mIndex = 0;
	
	// === Nomes genèrics del solver === //

	public String mEstat; 	// Estat intern resum del solver.
	
	// === Funcions publiques === //
	
	/**
	 * Obte el seguent moviment que ha de realitzar l'home a la sequencia solucio de que disposi el solver. 
	 * @return Caracter que indica el moviment('z' si no n'hi ha més)
	 */
	public char seguentMoviment() {
		// mSolucio must be set by inicialitza before the first call. Once past the end, every call
		// keeps returning FISOLUCIO.
		return (mIndex < mSolucio.length()) ? mSolucio.charAt(mIndex++) : Constants.FISOLUCIO; 
	}

	/**
	 * Obte el moviment de l'index passat com a parametre a la sequencia solucio de que disposi el solver. 
	 * @return Caracter que indica el moviment('z' si no n'hi ha més)
	 */
	public char seguentMoviment(int pIndex) {
		// Seeks to pIndex and advances past it, so a later seguentMoviment() continues at pIndex +
		// 1. A negative index throws.
		mIndex = pIndex;
		return (mIndex < mSolucio.length()) ? mSolucio.charAt(mIndex++) : Constants.FISOLUCIO; 
	}
	
	// === Funcions abstractes === //
	
	/**
	 * Permet al Solver inicialitzar-se, generar la solució i emmagatzemar-la 
	 * per a seu ús posterior.
	 *  
	 * @param pMapa Mapa de joc.
	 */
	public abstract void inicialitza(Mapa pMapa);
}
