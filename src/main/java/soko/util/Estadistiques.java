package soko.util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Classe que recull les estadístiques d'execució del programa, com el temps
 * dedicat a cadascuna de les operacions i el seu nombre.
 * 
 *
 */
public class Estadistiques {
	
	/**
	 * Calcula el factor de ramificació d'un arbre donat el seu nombre de 
	 * nodes i la seva profunditat.
	 * @param pProfunditat nombre de nivells de l'arbre
	 * @param pNodes nombre de nodes de l'arbre
	 * @param pDebug si cal mostrar missatges de debug
	 * @return factor de ramificació
	 */
	public static double calcularFactorRamificacio(int pProfunditat,int pNodes,boolean pDebug) {
		// Moves b upward from 0 in steps of delta. When it overshoots pNodes, it steps back and
		// halves delta. It stops once the node count is within 0.0001 of pNodes, or returns the
		// last b after 10000 iterations. For depth 2 and 7 nodes, 1+b+b² = 7 gives b = 2.
		double b = 0.00; // Cota dolenta
		double error = 0.0001;
		int maxIter = 10000;
		double delta = 0.1;
		int iter = 0;
		double n;
		
		if(pDebug)
			Logger.mostraDebug("Calculant factor de ramificacio per profunditat "
					+pProfunditat+" i nodes "+pNodes);
		
		while(iter++<maxIter) {
			n = calcularNombreNodes(b,pProfunditat);
			if(pDebug)
				Logger.mostraDebug("Iteracio: "+iter+" n "+n+" b "+b+" delta "+delta);
			if(Math.abs(n-pNodes)<error)
				return b;
			else if(n>pNodes) { 
				b = b - delta;
				delta = delta / 2;
			} else
				b = b + delta;	
		}
		
		return b;
	}

	/**
	 * Calcula el nombre de nodes dels que disposa un arbre donat el 
	 * seu nombre de nivells i el seu factor de ramificació.
	 * @param pBranching factor de ramificació de l'arbre
	 * @param pProfunditat profunditat de l'arbre
	 * @return nombre de nodes de l'arbre
	 */
	protected static double calcularNombreNodes(double pBranching,int pProfunditat){
		// Adds 1 + b + b² + ... + b^depth, so the root is counted and depth 0 gives 1. With b = 3
		// and depth 2 the result is 1 + 3 + 9 = 13.
		double n = 0;
		double b = 1;
		
		for(int i=0;i<=pProfunditat;i++) {
			n += b;	
			b *= pBranching;
		}
		return n;
	}
		
	/**
	 * Esborra l'informació d'operacions.
	 *
	 */
	public static void esborrarOperacions() {
		mOperacions = new Hashtable();
	}
	
	/**
	 * Retorna el moment actual del sistema en segons.
	 * @return moment actual en segons
	 */
	private static double temps() {
		return System.currentTimeMillis() / 1000.0;
	}
	
	/**
	 * Dona inici a una operació, guardant el moment actual.
	 *
	 */
	public static void iniciarOperacio(String pNomOperacio) {
		Operacio operacio = null;
		
		if(mOperacions.containsKey(pNomOperacio)) // L'operació ja existeix
			operacio = (Operacio) mOperacions.get(pNomOperacio); // La obtenim
		else { // L'operació no existeix, la creem
			operacio = new Operacio();
			mOperacions.put(pNomOperacio,operacio);
		}
		// Starting again before ending overwrites the start time, so only the time since the last
		// start is counted.
		operacio.mUltimInici = temps();
	}
	
	/**
	 * Termina l'operació donada, sumant un nou temps i un nou
	 * nombre d'execucions. 
	 *
	 */
	public static void acabarOperacio(String pNomOperacio) {
		
		// Ending an operation that was never started does nothing.
		if(mOperacions.containsKey(pNomOperacio)) { // L'operació existeix
			Operacio operacio = (Operacio) mOperacions.get(pNomOperacio);
			operacio.mTempsTotal += temps() - operacio.mUltimInici;
			operacio.mNombreExecucions ++;
		}
	}
	
	/**
	 * Retorna un <i>String</i> amb informació de les operacions executades, el nombre
	 * d'execucionsi el temps dedicat. La informació és formatejada en forma tabular 
	 * per a la seva visualització.
	 * @return <i>String</i> amb informació sobre les operacions executades.
	 */
	public static String informacioOperacions() {
		List files = new ArrayList();
		Iterator nomOperacions;
		String nomOperacio;
		Operacio operacio;
		
		files.add(new String[] {"Nom","Execucions","Temps Total","Mitja"});
		
		// Hashtable key order is unspecified, so the rows come out in no fixed order.
		nomOperacions = mOperacions.keySet().iterator();
		while(nomOperacions.hasNext()) {
			nomOperacio = (String) nomOperacions.next();
			operacio = (Operacio) mOperacions.get(nomOperacio);
			// An operation started but never ended has zero executions and zero time, so its
			// average shows as NaN.
			files.add(new String[] {nomOperacio,Long.toString(operacio.mNombreExecucions),
					Double.toString(operacio.mTempsTotal),
					Float.toString((float)operacio.mTempsTotal/operacio.mNombreExecucions)});
		}

		return Formatejador.formatejarTabulat((String[][]) files.toArray(new String[0][0]),4);
	}
	
	/**
	 * Diccinari que conté la informació sobre les operacions registrades (relació
	 * entre el nom de l'operació i la seva informació temporal).
	 *
	 */
	protected static Hashtable mOperacions = new Hashtable();
		
	/**
	 * Retorna un <i>String</i> amb informació de les operacions executades, el nombre
	 * d'execucionsi el temps dedicat. La informació es formateja com un conjunt de línies
	 * amb els camps separats per comes.
	 * 
	 * @return <i>String</i> amb informació sobre les operacions executades.
	 */
	public static String informacioOperacionsBatch() {
		String resultat = "";
		Iterator nomOperacions;
		String nomOperacio;
		Operacio operacio;
		
		nomOperacions = mOperacions.keySet().iterator();
		while(nomOperacions.hasNext()) {
			nomOperacio = (String) nomOperacions.next();
			operacio = (Operacio) mOperacions.get(nomOperacio);
			resultat += "operacio,"+nomOperacio+","+Long.toString(operacio.mNombreExecucions)+","+
					 	Double.toString(operacio.mTempsTotal)+","+
					 	Float.toString((float)operacio.mTempsTotal/operacio.mNombreExecucions)+"\n";
		}

		return resultat;
	}
	
	/**
	 * Retorna la informació estadística d'una operació si aquesta existeix, o
	 * <b>null</b> en cas contrari.
	 *  
	 * @param pNomOperacio nom de l'operació.
	 * @return informació estadística sobre l'operació.
	 */
	public static Operacio informacioOperacio(String pNomOperacio) {
		return (Operacio) mOperacions.get(pNomOperacio);
	}
	
	/**
	 * Nombre de consultes fetes a les taules Hash.
	 */
	public static int mUsosHash = 0;
	
	/**
	 * Nombre de col·lisions que s'han produit a les taules Hash.
	 */
	public static int mCollisionsHash = 0;
	
	/**
	 * Retorna informació relacionada amb l'ús i col·lisions realitzats
	 * amb taules hash del sistema.
	 * 
	 * @return String amb la informació
	 */
	public static String informacioHash() {
		// With no hash uses the percentage divides by zero and prints NaN or Infinity.
		return "Usos hash: "+mUsosHash+"\nCol.lisions: "+
						mCollisionsHash+"("+(mCollisionsHash*100.0/mUsosHash)+"%)\n";
	}

}
