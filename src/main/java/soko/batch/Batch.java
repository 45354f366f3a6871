package soko.batch;

import java.util.Iterator;

import soko.app.SokobanApp;
import soko.base.Constants;
import soko.base.Mapa;
import soko.solvers.LlistaSolvers;
import soko.solvers.Solver;
import soko.util.Logger;

/**
 * Aquesta classe s'encarrega d'executar un Solver en batch.<br>
 * <br>
 * El seu funcionament es molt senzill, s'indica el mapa i el solver (per nom) i entra en marxa.
 * 
 */
public class Batch {

	// === Variables === //
	
	protected static Mapa mMapa = null;
	/**
	 * Both fields are static, so creating a second Batch replaces the map and solver used by every
	 * instance.
	 */
	protected static Solver mSolver = null;

	// === Constructor === //
	
	/**
	 * Construeix un nou joc Sokoban.
	 * 
	 * Al construir-lo s'especifica el mapa a crear i el solver a aplicar-hi.
	 * 
	 * @param pNomMapa Nom del Mapa a crear (ha de ser un dels predefinits)
	 * @param pNomSolver Nom del Solver a aplicar-hi (ha de estar a la llista de Solvers)
	 */
	public Batch(String pNomMapa, String pNomSolver) {
		// Obte el mapa i el solver escollits
		mMapa = obtindreMapaPerNom(pNomMapa);
		// The map is looked up first, so an unknown map name ends the program before the solver
		// name is checked.
		mSolver = obtindreSolverPerNom(pNomSolver);
	}
	
	// === Funcions publiques === //
	
	/**
	 * Inicia l'execució del calcul de la solució mitjançant el solver especificat
	 * al constructor sobre el mapa especificat al constructor.
	 */
	public void executar() {
		String solucio = "";
		
		mSolver.inicialitza(mMapa);
		
		// Executa el solver
		char moviment;
		// Loops until the solver returns FISOLUCIO. A solver that never returns it keeps this loop
		// running forever.
		while((moviment = mSolver.seguentMoviment()) != Constants.FISOLUCIO) {
			solucio = solucio + moviment;
		}
		Logger.mostraInfo("Solucio: " + solucio);
		
	}
	
	// === Metodes auxiliars === //
	
	/** 
	 * Retorna el solver corresponent al nom indicat dins la llista de solvers disponibles.
	 * 
	 * @param pNomSolver Nom del solver
	 * @return El Solver amb el nom especificat.
	 */
	protected Solver obtindreSolverPerNom(String pNomSolver) {
		Iterator solvers = LlistaSolvers.obtindreLlista().mLlistaSolvers.iterator();
		Solver solverActual;
		while(solvers.hasNext()) {
			solverActual = (Solver)solvers.next();
			// The first solver whose mId matches, ignoring case, is used.
			if (solverActual.mId.equalsIgnoreCase(pNomSolver)) {
				return solverActual;
			}
		}
		Logger.mostraError("No he trobat el solver: " + pNomSolver);
		// Ends the whole process with status 1. The return below only satisfies the compiler.
		System.exit(1);
		return null;
	}

	/** 
	 * Retorna el mapa corresponent al nom indicat dins la llista de mapes disponibles.
	 * 
	 * @param pNomMapa Nom del mapa
	 * @return El Mapa amb el nom especificat.
	 */
	protected Mapa obtindreMapaPerNom(String pNomMapa) {
		Object[][] mapes = SokobanApp.obteMapes();
		
		// Row 0 holds the titles and row 1 the map at the same index. Spaces are removed from the
		// title before a case-insensitive compare, so "Nivell 1" matches "nivell1".
		for(int i=0; i<mapes[0].length; i++) {
			String titolActual = ((String)mapes[0][i]).replaceAll(" ",""); 
			if (titolActual.equalsIgnoreCase(pNomMapa)) {
				return (Mapa)mapes[1][i];
			}
		}
		
		Logger.mostraError("No he trobat el mapa: " + pNomMapa);
		System.exit(1);
		return null;
	}	
	
}
