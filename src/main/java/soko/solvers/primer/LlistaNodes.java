package soko.solvers.primer;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import soko.util.Estadistiques;

/**
 * Llista de Situacions guardades pel solver.<br>
 * <br>
 * La seva principal finalitat és permetre una ordenació eficient de les
 * situacions (per informació heurística) i també de comprovar si una
 * situació determinada ja ha estat considerada.
 */
public class LlistaNodes {
	// === Variables protegides === //
	
	protected Set mJaConsiderats = new HashSet();
	/**
	 * Keys ascend by heuristic value, and each maps to the HashSet of situations sharing it. Ties
	 * are taken in HashSet iteration order.
	 */
	protected SortedMap mSituacionsPerHeuristica = new TreeMap();

	// === Funcions publiques === //

	public void afegirJaConsiderat(Situacio situacio) {
		// Duplicate detection relies on the equals and hashCode of Situacio.
		mJaConsiderats.add(situacio);
	}

	public boolean jaConsiderat(Situacio situacio) {
		return mJaConsiderats.contains(situacio);
	}

	/**
	 * A node is queued only the first time it is seen, including repeats within the same
	 * collection. The start node, added through afegir, is never marked.
	 */
	public void afegirFiltrats(Collection pNodes) {
		Estadistiques.iniciarOperacio("afegirFiltrats");
		Iterator nodes = pNodes.iterator();
		while (nodes.hasNext()) {
			Situacio node = (Situacio) nodes.next();
			if (!jaConsiderat(node)) {
				afegir(node);
				afegirJaConsiderat(node);
			}
		}
		Estadistiques.acabarOperacio("afegirFiltrats");
	}

	/**
	 * Afegeix un objecte del tipús Situacio que representa el nou node de la llista.
	 * 
	 * @param o Situacio a afegir
	 * @return La comprovació de si fou o no aconseguit (sempre cert).
	 */
	public boolean afegir(Situacio o) {
		// Obtindre el conjunt de Situacions amb esta heurística.
		Integer heuristica = Integer.valueOf(o.heuristica());
		// The heuristic is read once on insertion. If it changed later, the node would stay in its
		// old bucket.
		Set situacionsEnHeuristica = (Set) mSituacionsPerHeuristica.get(heuristica);
		if (situacionsEnHeuristica == null) {
			// No existeix encara, el creem
			situacionsEnHeuristica = new HashSet();
			mSituacionsPerHeuristica.put(heuristica, situacionsEnHeuristica);
		}
		situacionsEnHeuristica.add(o);
		return true;
	}

	/**
	 * Calcula el nombre de d'elements dins la llista de Situacions (nodes).<br>
	 * Recorre tots els grups d'heurística cada vegada que es crida.
	 * 
	 * @return El nombre d'elements dins la Llista.
	 */
	public int tamany() {
		// Walks every bucket on each call, so the cost grows with the number of distinct heuristic
		// values.
		int result = 0;
		// Suma el tamany de cada grup d'heurística.
		Iterator grupsHeuristics = mSituacionsPerHeuristica.values().iterator();
		while (grupsHeuristics.hasNext()) {
			Set grupHeuristic = (Set) grupsHeuristics.next();
			result += grupHeuristic.size();
		}
		return result;
	}

	/**
	 * Extreu un dels nodes de la Llista, el que esté primer.
	 * 
	 * @return La Situacio que esta situada la primera
	 */
	public Situacio treurePrimer() {
		// Busquem el conjunt amb menor cost.
		Integer heuristicaMenor = (Integer) mSituacionsPerHeuristica.firstKey();
		Set primeraHeuristica = (Set) mSituacionsPerHeuristica.get(heuristicaMenor);

		// El primer element serà l'extret.
		Situacio resultat = (Situacio) primeraHeuristica.iterator().next();
		primeraHeuristica.remove(resultat);
		// Empty buckets are dropped so that firstKey always names a non-empty set.
		if (primeraHeuristica.isEmpty())
			mSituacionsPerHeuristica.remove(heuristicaMenor);

		return resultat;
	}

}
