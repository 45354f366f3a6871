package soko.solvers;

import java.util.Vector;

import soko.solvers.manual.SolverManual;
import soko.solvers.primer.AEstrella;

/**
 * Guarda una llista amb tots els solvers disponibles.<br>
 * <br>
 * Per que un solver es mostri a la llista i es pugui utilitzar cal afegir un *nou* objecte del tipus Solver dins la llista.
 * 
 */
public class LlistaSolvers {
	
	// === Variables === //
	
	public Vector mLlistaSolvers;
	
	// === Funcions publiques === //
	
	/**
	 * Devuelve una llista conteniendo todos los solvers que pueden ser usados
	 * dentro de la aplicación.<br>
	 * Cuando quieras mostrar un nuevo solver, créalo en esta función
	 * como se muestra en los ejemplos.
	 * 
	 * @return Llista de solvers disponibles
	 */
	public static LlistaSolvers obtindreLlista() {
		LlistaSolvers resultat = new LlistaSolvers();
		resultat.mLlistaSolvers.add(new SolverManual());
		resultat.mLlistaSolvers.add(new AEstrella());
		
		return resultat;
	}
	
	// === Constructor === //
	
	private LlistaSolvers() {
		mLlistaSolvers = new Vector();
	}
}
