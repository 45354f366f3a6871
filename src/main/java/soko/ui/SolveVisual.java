package soko.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import soko.base.Constants;
import soko.base.Mapa;
import soko.base.UtilitatsMapa;
import soko.solvers.Solver;
import soko.solvers.SolverBatch;
import soko.util.Estadistiques;
import soko.util.Logger;

/**
 * Disposa un encaix grafic per al maneig de la resolucio d'una mapa.
 * Incorpora una finestra de progres que informa del estat actual d'execucio del solver.
 * Per als solvers Batch s'hi mostra l'estat, les operacions efectuades i la informacio del hash.
 */
public class SolveVisual {
	// Darrer SolveVisual creat
	public static SolveVisual mUltimSolveVisual;
	// El mapa
	protected Mapa mMapa;
	// Les etiquetes amb les icones de cada casella del mapa
	protected JLabel[][] mCaselles;
	// La llista de mapes que s'emmagatzemen per a poder desfer moviments
	protected LinkedList mMapes = new LinkedList();
	// L'índex de la llista, indica la profunditat del moviment actual
	protected int mIndex = 0;
	// La finestra de resolucio
	public JFrame mSolveFrame;
	// El solver amb el que es resoldrà el mapa
	protected Solver mSolver;
	// Els botons anterior i seguent
	public JButton mAnterior;
	public JButton mSeguent;
	
	protected JFrame mFrameProgres;
	protected JLabel mEtiquetaEstat;
	protected static final int PROGRES_DELAY_MS = 5000;
	protected Timer mTimerActualitzaProgres;
	protected SwingWorker mWorker;
	
	/**
	 * Resol un mapa donat
	 * @param mapa Mapa a resoldre
	 * @param solver Solver que s'utilitzarà
	 */
	public void resol(Mapa mapa, Solver solver) {
		// Assigna attributs
		mSolver = solver;
		mMapa = (Mapa) mapa.clone();
		
		// Crea l'interficie
		mSolveFrame = new JFrame("Solver");
		// Each call to resol replaces this static reference with the newest view.
		mUltimSolveVisual = this;
		mSolveFrame.pack();
		mSolveFrame.setVisible(true);
		mSolveFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// El mapa es pinta amb un GridLayout, com a l'editor
		final JPanel mapaPanel = new JPanel();
		mapaPanel.setLayout(new GridLayout(mapa.mTamanyY, mapa.mTamanyX, 0, 0));

		// Uses the same [x][y] indexing and row by row add order as the editor, so each label
		// lines up with mArrayMapa.
		mCaselles = new JLabel[mapa.mTamanyX][mapa.mTamanyY];
		for (int y = 0; y < mapa.mTamanyY; y++) {
			for (int x = 0; x < mapa.mTamanyX; x++) {
				// Les caselles es assignen al mateix lloc que a l'editor de mapes
				mCaselles[x][y] = new JLabel(Caselles.obtenirIconPerChar(mapa.mArrayMapa[x][y]));
				mCaselles[x][y].setSize(Caselles.TAMANYCASELLA, Caselles.TAMANYCASELLA);
				mapaPanel.add(mCaselles[x][y]);
			}
		}
		mSolveFrame.getContentPane().add(mapaPanel, BorderLayout.CENTER);

		// De manera similar, incorporem un panell amb un flowlayout per als botons
		JPanel abaix = new JPanel();
		mAnterior = new JButton("Desfer");
		mAnterior.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Recupera el mapa anterior, i en pinta les icones
				if (mIndex > 0) {
					mIndex--;
					// Undo restores only the grid array of the last saved clone, and mIndex keeps
					// matching the number of saved states.
					mMapa.mArrayMapa = ((Mapa)mMapes.removeLast()).mArrayMapa;
					for (int y = 0; y < mMapa.mTamanyY; y++) {
						for (int x = 0; x < mMapa.mTamanyX; x++) {
							mCaselles[x][y].setIcon(Caselles.obtenirIconPerChar(mMapa.mArrayMapa[x][y]));
						}
					}
				}
			}
		});
		
		abaix.add(mAnterior);
		
		mSeguent = new JButton("Seguent");
		mSeguent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The current state is saved before asking for a move. mIndex counts saved states,
				// so the first click asks the solver for move 0.
				mMapes.addLast(mMapa.clone());
				mIndex++;
				char sm = mSolver.seguentMoviment(mIndex - 1);
				// Desa l'estat actual i demana el seguent moviment;
				// 'z' indica que no hi ha mes moviments: el mapa esta solucionat si no queden caixes fora
				if (sm == Constants.FISOLUCIO) {
					// The map counts as solved when its text has no CAIXA character left. A box on
					// a target uses the distinct CAIXAOBJECTIU character.
					JOptionPane.showMessageDialog(mSolveFrame.getContentPane(), mMapa.toString().indexOf(Mapa.CAIXA) < 0 ? "Mapa Solucionat" : "Mapa no solucionat");
					mSolveFrame.dispose();
					// Solving ends by closing the progress window as well as the solver window.
					mFrameProgres.dispose();
					return;
				}
				UtilitatsMapa.aplicaMoviment(mMapa, sm);

				// I actualitza la informacio als components
				for (int y = 0; y < mMapa.mTamanyY; y++) 
					for (int x = 0; x < mMapa.mTamanyX; x++) 
						mCaselles[x][y].setIcon(Caselles.obtenirIconPerChar(mMapa.mArrayMapa[x][y]));
			}
		});
		abaix.add(mSeguent);
		// Posicionament final dels botons
		mSolveFrame.getContentPane().add(abaix, BorderLayout.SOUTH);

		// No habilita els botons fins que el solver estigui inicialitzat
		mSeguent.setEnabled(false);
		// Both buttons wait for the worker's finished() before they can be used.
		mAnterior.setEnabled(false);
		
		// Encaix del jframe completat
		// El solver s'inicialitza en un fil separat,
		// i un timer intervindrà cada PROGRES_DELAY_MS
		// actualitzant el texte informatiu
		mSolveFrame.pack();
	
		// Inicialitza el solver en un thread separat
		// S'habilitaran els botons posteriorment, si s'ha inicialitzat
		mWorker = new SwingWorker() {
			boolean mError = false;
			public Object construct() {
				try {
					// The solver is initialised on the worker thread. If it throws, both buttons
					// stay disabled.
					mSolver.inicialitza(mMapa);
				} catch (Exception e) {
					Logger.mostraError(e);
					mError = true;
				}
				return null;
			}
			public void finished() {
				mSeguent.setEnabled(!mError);
				mAnterior.setEnabled(!mError);
				// Once setup ends, the timer becomes one-shot and is restarted, giving one final
				// refresh before it stops.
				mTimerActualitzaProgres.setRepeats(false);
				mTimerActualitzaProgres.restart();
				mFrameProgres.setTitle("Finalitzat");
			}
		};
		
		// Construeix la finestra de progres
		mFrameProgres = new JFrame("Progres...");
		mEtiquetaEstat = new JLabel("Inicialitzant");
		mFrameProgres.getContentPane().add(mEtiquetaEstat, BorderLayout.CENTER);
		mFrameProgres.setVisible(true);
		mFrameProgres.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Timer per a actualitzar el progres (nomes mostra informacio si el solver es Batch)
		mTimerActualitzaProgres = new Timer(PROGRES_DELAY_MS, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String text = "<html><pre>";
				// Only a SolverBatch adds status and statistics. Other solvers leave the label
				// with empty markup.
				if(mSolver instanceof SolverBatch) {
					if(((SolverBatch) mSolver).mEstat != null)
						text += ((SolverBatch) mSolver).mEstat;
					text += '\n';
					text += Estadistiques.informacioOperacions();
					text += Estadistiques.informacioHash();
				}
				text += "</html></pre>";
				mEtiquetaEstat.setText(text);
				mFrameProgres.pack();
			}
		});

		// Inicialitza l'estat i engega el fil i el timer
		if (mSolver instanceof SolverBatch && ((SolverBatch) mSolver).mEstat != null)
			((SolverBatch) mSolver).mEstat = "Inicialitzant...";
		// finished() uses mTimerActualitzaProgres and mFrameProgres, so both must be assigned
		// before the worker starts.
		mWorker.start();
		mTimerActualitzaProgres.setInitialDelay(0);
		mTimerActualitzaProgres.start();
	}

}
