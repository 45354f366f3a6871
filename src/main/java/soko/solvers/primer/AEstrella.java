package soko.solvers.primer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import soko.base.Mapa;
import soko.solvers.SolverBatch;
import soko.util.Configurador;
import soko.util.Estadistiques;
import soko.util.Logger;

/**
 * Implementa el algoritme de Cerca d'Arbre per resoldre els mapes
 * 
 */
public class AEstrella extends SolverBatch {

	// === Constructor === //
	
	public AEstrella() {
		mTitol = "Cerca d'arbre";
		mAutor = "Pau Ferrer";
		mComentari = "Permet fer un A*, Amplada Prioritaria i Best-First-Search";
		mId = "A*";
	}
	
	// === Funcions publiques === //
	
	/**
	 * Permet al Solver inicialitzar-se, generar la solució i emmagatzemar-la 
	 * per a seu ús posterior.
	 *  
	 * @param pMapa Mapa de joc.
	 */
	public void inicialitza(Mapa pMapa) {
		// Crea una llista de nodes, i afegeix-hi la situació inicial.
		LlistaNodes llistaPosicions = new LlistaNodes();
		// Declared outside the loop so it still holds the last situation taken after the search
		// stops.
		Situacio posicioActual = null;
		int posicionsAnalitzades = 0;

		try {
			// Obtinc opcions addicionals			
			int limitNodes = -1;
			try {
				// Integer.parseInt also throws NumberFormatException on null, so a missing or
				// non-numeric MAXPASSOS leaves -1, meaning no limit.
				limitNodes = Integer.parseInt(Configurador.obteOpcioString("MAXPASSOS"));
			} catch(NumberFormatException nfe) {
				Logger.mostraDebug("No s'ha especificat nombre de passos");
			}

			// Creo la situació inicial
			int situacio = Configurador.obteOpcioInt("SITUACIO", new String[]{"SIMPLE", "COMPLEXA"}, "Tipus de situacio?", new String[]{"Situacio simple", "Situacio complexa"});

			// Iniciar estadistiques
			Estadistiques.esborrarOperacions();
			// Only 0 and 1 add a start node. With an empty list, treurePrimer throws and the outer
			// catch sets the solution to "z".
			switch (situacio) {
				case 0:
					// Situacio simple.
					llistaPosicions.afegir(new SituacioSimple(pMapa));
					break;
				case 1:
					// Situacio complexa.
					llistaPosicions.afegir(new SituacioComplexa(pMapa));
					break;
			}

			// Comença la busqueda en si.
			Estadistiques.iniciarOperacio("A*");
			// When every reachable situation has been expanded without a solution, the list
			// empties and treurePrimer throws. The catch below handles this.
			while (!(posicioActual = llistaPosicions.treurePrimer()).resolt()) {
				// Comprovo si no hem superat el màxim de passos
				if (limitNodes != -1 && posicionsAnalitzades >= limitNodes)
						break;

				// The status text is built on every 500th node, starting with the first, or on
				// every node in debug mode.
				if (Logger.mostrantDebug() || posicionsAnalitzades % 500 == 0) {
					mEstat = "Posicio actual:" + '\n' + posicioActual.toString() + '\n' + "Posicions analitzades: "
							+ posicionsAnalitzades + '\n' + "Tamany llista: " + llistaPosicions.tamany() + '\n'
							+ "Profunditat actual: " + posicioActual.getProfunditat();
					Logger.mostraDebug(mEstat);
				}

				// Counted after the limit check, so at most limitNodes situations are expanded.
				posicionsAnalitzades++;
				// Genera situacions germans (on el puc portar la caixa a partir del punt actual) i les afegeix a la llista.
				// Per cada germà, calcula la seva heurística i inserta al lloc corresponent.
				llistaPosicions.afegirFiltrats(posicioActual.expandir());
			}
			// Stopping at the limit gives the one-character string "z", the end marker named in
			// seguentMoviment's documentation, so no moves follow.
			mSolucio = posicioActual.resolt() ? posicioActual.getMoviments() : "z";
			Estadistiques.acabarOperacio("A*");

			// Generar el text.
			if (Configurador.obteOpcioString("BATCH") == null) {
				// Reached when BATCH is unset: a readable report is logged instead of the LaTeX
				// table row printed in the else branch.
				mEstat = "Solucio:" + '\n' + posicioActual.toString() + '\n'
						+ "Moviments: " + posicioActual.getMoviments().length() + '\n'
						+ "Posicions analitzades: " + posicionsAnalitzades + '\n'
						+ "Profunditat: " + posicioActual.getProfunditat() + '\n'
						+ "Factor de ramificacio: " + Estadistiques.calcularFactorRamificacio(posicioActual.getProfunditat(), posicionsAnalitzades, false) + '\n'
						+ Estadistiques.informacioOperacions() + Estadistiques.informacioHash();
				Logger.mostraInfo(mEstat);
			} else {
				// Tipus de situacio i deteccio de blocs encallats.
				System.out.print((situacio == 0 ? "Simple  " : "Complexa") + " & "
						+ (Configurador.obteOpcioInt("ENCALLATS", new String[]{"SI", "NO"}, "Detectar blocs encallats?", new String[]{"Si", "No"}) == 1 ? "\\no" : "\\si") + " & ");

				// Uses a comma as the decimal separator, so 1.5 is printed as "1,50".
				DecimalFormat formatejador=new DecimalFormat("0.00");
				DecimalFormatSymbols simbolsAmericans = formatejador.getDecimalFormatSymbols();
				simbolsAmericans.setDecimalSeparator(',');
				formatejador.setDecimalFormatSymbols(simbolsAmericans);

				// Ordenacio
				int ordenacio = Configurador.obteOpcioInt("ORDENACIO", new String[]{"COST", "DIST", "COSTDIST"}, "Ordre de la cerca?", new String[]{"Cost acumulat (A.P.)", "Distancia minima als objectius (BFS)", "Cost mes distancia (A*)"});
				// Both text arrays are indexed by the chosen option, so their order must follow
				// the option lists.
				String[] textOrdenacio = { "A.\\ P.    ", "B.\\ F.\\ S.", "A*        "};

				// Heuristica.
				int heuristica = Configurador.obteOpcioInt("HEURISTICA", new String[]{"MANHATTANSIMPLE", "DISTANCIAEMPENTES"}, "Tipus d'heuristica?", new String[]{"Distancia de Manhattan Simple", "Distancia en empentes"});
				String[] textHeuristica = { "Manhattan", "Empentes " };
				System.out.print(textOrdenacio[ordenacio] + " & " + textHeuristica[heuristica] + " & ");

				// Durada, moviments, empentes, situacions i factor de ramificacio.
				System.out.print(formatejador.format(Estadistiques.informacioOperacio("A*").mTempsTotal) + " & "
						+ posicioActual.getMoviments().length() + " & "
						+ posicioActual.getEmpentes() + " & "
						+ posicionsAnalitzades + " & "
						+ formatejador.format(Estadistiques.calcularFactorRamificacio(posicioActual.getProfunditat(), posicionsAnalitzades, false)) + "\\\\ \\hline \n");
			}
		} catch (Exception e) {
			// Any failure, including an exhausted list, leaves the solution as "z".
			Logger.mostraError(e);
			mSolucio = "z";
		}
	}
		
}
