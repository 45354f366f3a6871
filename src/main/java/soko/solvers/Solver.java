package soko.solvers;

import soko.base.Mapa;

/**
 * Especifica los métodos que debe tener un solver (resolvedor de partidas).<br>
 * <br>
 * Cada solver debe proporcionar métodos para controlar el movimiento de los elementos del
 * juego (el hombre y las cajas).
 * 
 */
public abstract class Solver {
	// === Nomes genèrics del solver === //

	public String mTitol;		// El titol del solver (genèric). P. ex Cerca d'arbre.
	public String mAutor; 		// Qui ha escrit el solver
	public String mComentari;	// Comentari, descripció, accepcions, limitacions, ...
	public String mId; 		// (Usat pel batch).

	// === Funcions públiques === //
	
	/**
	 * Permet al Solver inicialitzar-se, generar la solució i emmagatzemar-la 
	 * per a seu ús posterior.
	 *  
	 * @param pMapa Mapa de joc.
	 */
	public abstract void inicialitza(Mapa pMapa);

	/**
	 * Obte el seguent moviment que ha de realitzar l'home a la sequencia solucio de que disposi el solver. 
	 * @return Caracter que indica el moviment('z' si no n'hi ha més)
	 */
	public abstract char seguentMoviment();

	/**
	 * Obte el moviment de l'index passat com a parametre a la sequencia solucio de que disposi el solver. 
	 * @return Caracter que indica el moviment('z' si no n'hi ha més)
	 */
	public abstract char seguentMoviment(int index);
}
