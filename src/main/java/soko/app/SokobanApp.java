package soko.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Vector;

import soko.base.MapaComplet;
import soko.base.UtilitatsMapa;
import soko.batch.Batch;
import soko.solvers.LlistaSolvers;
import soko.solvers.Solver;
import soko.ui.Principal;
import soko.util.Configurador;
import soko.util.Logger;

/**
 * Entry point. It fills the static map and solver lists first, then runs either the batch run or
 * the window.
 */
public class SokobanApp {
    /** El nom del fitxer en recursos on estan instal.lats els mapes. */
    protected static final String RESOURCEMAPES = "/mapes/llista";
    /** El directori dels mapes amb el separador al final. */
    protected static final String BASEMAPES = "/mapes/";

    /** Opcions per parametritzar els solvers. */
    public static final String OPCIO_SOLVER = "SOLVER";
    /** Opcio per parametritzar la carrega de mapes. */
    public static final String OPCIO_MAPA = "MAPA";

    /** La llista de mapes per inicialitzar la barra. */
    public static Object[][] mLlistesMapes = null;
    /** La llista de solvers per inicialitzar la barra. */
    public static Object[][] mLlistesSolvers = null;
    
    /**
     * Metode principal que s'executa al carregar l'aplicacio.
     * Si hi ha l'opcio de mode batch executara un altre programa
     *  d'execucio pel no interactiu. Altrament obre la finestra visual.
     */
    public static void main(String args[]) {
        // Configurem les opcions
        Configurador.configurarArguments(args);

        // Carreguem les llistes de mapes i solvers
        inicialitza();

        // Mirem si l'execucio es en mode batch i en aquest cas executem i sortim del programa
        if (Configurador.obteOpcioString("BATCH") != null) {
            // This runs after inicialitza, so both lists are loaded before the batch starts.
            // Either option is passed as null when it was not given.
            Batch batch = new Batch(Configurador.obteOpcioString(OPCIO_MAPA), Configurador.obteOpcioString(OPCIO_SOLVER));
            batch.executar();
            // Ends the JVM right after the batch run, so no window or other thread keeps the
            // process alive.
            System.exit(0);
        } else {
            // Si no es batch volem veure informacio
            Logger.mNivell = Logger.NIVELL_INFORMACIO;
            // The level is raised only here. Batch mode keeps whatever level Logger already had.
            Logger.mostraInfo("Sokoban Applet - executat com aplicacio");

            // Inicialitzem la finestra principal del programa
            Principal principal = new Principal(false);
            principal.inicialitzaFinestra();
        }
    }
    
    /**
     * En arribar ací el programa ja ha decidit si sera executat com a 
     *  non-applet o be com a applet. Inicialitzem aquí allo necessari.
     */
    public static void inicialitza() {
        // Carreguem la llista de mapes
        mLlistesMapes = obteMapes();
        // Carreguem la llista de solvers
        mLlistesSolvers = obteSolvers();
    }

    /** 
     * Obte la llista de mapes carregadora de mapes de l'applet.
     * @return la matriu amb el principi els titols i despres els mapes.
     */
    public static Object[][] obteMapes() {
        Vector titolMapes = new Vector();
        Vector elsMapes = new Vector();

        // Entries 0 and 1 are menu items paired with null at the same index in elsMapes, so title
        // i always belongs to map i.
        titolMapes.addElement(Principal.SELECCIONAMAPA);
        titolMapes.addElement(Principal.EDITORDEMAPES);
        elsMapes.addElement(null);
        elsMapes.addElement(null);
        
        // Llegim els mapes que hem guardat la resource
        BufferedReader lista = new BufferedReader(new InputStreamReader(SokobanApp.class.getResourceAsStream(RESOURCEMAPES)));
        String linea = null;
        
        // Per a cada mapa
        try (lista) {
            // Each line names a resource under /mapes/. An empty list leaves only the two menu
            // entries.
            while ((linea = lista.readLine()) != null) {
                // Obrim el mapa
                BufferedReader unMapa = new BufferedReader(new InputStreamReader(SokobanApp.class.getResourceAsStream(BASEMAPES + linea)));
                MapaComplet mapaLlegit = null;
                // A map that fails to read or validate is logged and skipped. It takes no index in
                // either vector, and the remaining maps still load.
                try (unMapa) {
                    mapaLlegit = UtilitatsMapa.LlegirMapa(unMapa);
                } catch (Exception e) {
                    Logger.mostraError("Error llegint mapa " + linea, e);
                }

                // El llegim
                if (mapaLlegit != null) {
                    titolMapes.addElement(mapaLlegit.mTitol);
                    elsMapes.addElement(mapaLlegit.mMapa);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Retornem els mapes llegits
        Object[] arrayTitols = titolMapes.toArray(new Object[0]);
        Object[] arrayMapes = elsMapes.toArray(new Object[0]);
        // Row 0 holds the titles and row 1 the maps. Both rows have the same length.
        Object[][] retorn = {arrayTitols, arrayMapes};
        return retorn;
    }

    /**
     * Genera el vector de parelles Titol, Solver a partir de la llista
     *  global de solvers disponibles a SOKO. 
     */
    protected static Object[][] obteSolvers() {
        Vector llistaSolvers = LlistaSolvers.obtindreLlista().mLlistaSolvers;
        Vector titolSolvers = new Vector();
        Vector classesSolvers = new Vector();
        
        // Entry 0 is the prompt with a null solver, keeping titles and solvers aligned by index as
        // in obteMapes.
        titolSolvers.addElement(Principal.SELECCIONASOLVER);
        classesSolvers.addElement(null);
        
        // Passejem per tots els solvers
        Iterator ite = llistaSolvers.iterator();
        while (ite.hasNext()) {
            Solver elSolver = (Solver)ite.next();
            // Each title must be a String, or the conversion to String[] below throws
            // ArrayStoreException.
            titolSolvers.addElement(elSolver.mTitol);
            classesSolvers.addElement(elSolver);
        }

        // Convertim a matriu pel constructor
        Object[][] retorn = {titolSolvers.toArray(new String[0]), classesSolvers.toArray(new Solver[0])};
        return retorn;
    }
}
