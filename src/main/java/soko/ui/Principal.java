/*
 * Builds the main Swing panel and starts a run from it. It has a title button that shows the about
 * message, two combo boxes listing the map and solver titles held by SokobanApp, and a start
 * button. Each combo selection stores its title and re-checks whether start may be enabled. Start
 * finds the solver and map objects whose titles match and opens SolveVisual, or, for the editor
 * entry, asks for a size and opens EditorMapes. makeContentPane reads the SokobanApp lists, so
 * they must be filled before it runs, as init does.
 */
package soko.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import soko.app.SokobanApp;
import soko.base.Mapa;
import soko.solvers.Solver;
import soko.util.Configurador;
import soko.util.Logger;

/**
 * Es la finestra principal del Solver, no hi ha moltes mes coses a dir :)
 * 
 */
public class Principal extends JApplet {

	public static final String SELECCIONAMAPA = "Selecciona un mapa...";
	public static final String SELECCIONASOLVER = "Selecciona un solver...";
	public static final String EDITORDEMAPES = "Editor de mapes";
	protected static final String TITOL = "Solver del Sokoban";
	protected static final String SOBRE = "Solver del Sokoban, 2002 Marta Puig";
	protected static final String SOMHI = "Som hi";
	protected static final String PREGUNTATAMANYX = "Tamany X del mapa? (per defecte 10)";
	protected static final String PREGUNTATAMANYY = "Tamany Y del mapa? (per defecte 10)";
	protected static final String IMATGETITOL = "/grafics/titol.png";
	/**
	 * Both titles start as the placeholder prompts, so activarOk keeps the start button disabled
	 * until the user picks something else in both combos.
	 */
	protected String titolMapaSeleccionat = SELECCIONAMAPA;
	protected String titolSolverSeleccionat = SELECCIONASOLVER;
	protected JButton mVinga = null;
	protected boolean inAnApplet = true;

	/**
	 * Inicialitza l'applet
	 */
	public void init() {
		// Nivell de logging
		Logger.mNivell = Logger.NIVELL_INFORMACIO;
		// Inicialitza l'aplicacio
		SokobanApp.inicialitza();
		// SokobanApp.inicialitza runs first because makeContentPane builds the combos from its
		// lists.
		setContentPane(makeContentPane());
	}
	
	// constructors
	
	public Principal() {
		this(true);
	}
	
	public Principal(boolean inAnApplet) {
		this.inAnApplet = inAnApplet;
		if (inAnApplet) {
			// The client property is set only for the applet case.
			getRootPane().putClientProperty("defeatSystemEventQueueCheck", Boolean.TRUE);
		}
	}
	
	
	/**
	 * Crea i construeix la finestra principal
	 */
	public void inicialitzaFinestra() {
		JFrame frame = new JFrame(TITOL);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the standalone window ends the whole JVM.
				System.exit(0);
			}
		});
		// The frame shows the panel of a new non-applet instance, so that instance's fields hold
		// the selections, not this one's.
		Principal principal = new Principal(false);
		frame.setContentPane(principal.makeContentPane());
		frame.pack();
		frame.setVisible(true);
	}
	
	/**
	 * Construeix el panel principal de l'aplicacio
	 * Conte una imatge carregada dels recursos
	 * Afegeix les mapes i solvers disponibles a les llistes de seleccio
	 * Afegeix les actionListeners necessaries per a efectuar el seguiment de les seleccions
	 * Afegeix un boto per a preparar l'entorn de resolucio del mapa corresponent amb el solver seleccionat
	 * @return el panell construit
	 */
	protected Container makeContentPane() {
		final JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		// Boto amb la imatge del titol, que mostra el missatge "sobre"
		JButton sobre = new JButton(new ImageIcon(getClass().getResource(IMATGETITOL)));
		sobre.setAlignmentX(Component.CENTER_ALIGNMENT);
		sobre.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(pane, SOBRE);
			}
		});
		JLabel label = new JLabel(TITOL);
		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		// A partir d'aqui, les comboboxos
		JComboBox mapes = new JComboBox(SokobanApp.mLlistesMapes[0]);
		mapes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				titolMapaSeleccionat = (String)cb.getSelectedItem();
				activarOk();
			}
		});

		JComboBox solvers = new JComboBox(SokobanApp.mLlistesSolvers[0]);
		solvers.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				titolSolverSeleccionat = (String)cb.getSelectedItem();
				activarOk();
			}
		});

		mVinga = new JButton(SOMHI);
		mVinga.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Configuration options are cleared before each run.
				Configurador.netejaOpcions();
				
				// Trobar el solver seleccionat
				Mapa elMapa = null;
				Solver elSolver = null;
				try {
					// The scan has no break, so if two solvers share a title, the one at the
					// higher index wins.
					for (int i=0;i<SokobanApp.mLlistesSolvers[0].length;i++)
						if (titolSolverSeleccionat.equals(SokobanApp.mLlistesSolvers[0][i]))
							elSolver = (Solver) SokobanApp.mLlistesSolvers[1][i];

					// If no title matches, the error is logged and the process exits with status
					// 1.
					if (elSolver == null)
						throw new Exception("Excepcio inesperada");
				} catch (Exception ex) {
					Logger.mostraError(ex);
					System.exit(1);
				}

				// The editor entry takes the place of a map, so its title is not looked up in the
				// map list.
				if (!titolMapaSeleccionat.equals(EDITORDEMAPES)) {
					for (int i=0;i<SokobanApp.mLlistesMapes[0].length;i++) 
						if (titolMapaSeleccionat.equals(SokobanApp.mLlistesMapes[0][i]))
							elMapa = (Mapa) SokobanApp.mLlistesMapes[1][i];

					try {
						if (elMapa == null)
							throw new Exception("Excepcio inesperada");
					} catch (Exception ex) {
						Logger.mostraError(ex);
						System.exit(1);
					}
					// Resol el mapa amb visualitzacio
					SolveVisual sv = new SolveVisual();
					// resol works on a clone of the map, so the listed map stays unchanged for
					// later runs.
					sv.resol(elMapa, elSolver);
				
				} else {
					String tx = JOptionPane.showInputDialog(pane, PREGUNTATAMANYX, EDITORDEMAPES, JOptionPane.QUESTION_MESSAGE);
					String ty = JOptionPane.showInputDialog(pane, PREGUNTATAMANYY, EDITORDEMAPES, JOptionPane.QUESTION_MESSAGE);
					// Each size falls back to 10 when parsing fails. Examples are cancel, which
					// gives null, or "abc". A value of 0 or below such as "-3" also becomes 10.
					int rtx = 10, rty = 10;
					try {
						rtx = Integer.parseInt(tx);
					} catch (Exception ex) {
						rtx = 10;
					}
					try {
						rty = Integer.parseInt(ty);
					} catch (Exception ex) {
						rty = 10;
					}
					if (rtx <= 0)
						rtx = 10;
					if (rty <= 0)
						rty = 10;
					EditorMapes elEditor = new EditorMapes();
					elEditor.editaMapa(rtx, rty, elSolver);
				}
			}
		});

		mVinga.setAlignmentX(Component.CENTER_ALIGNMENT);
		// Start stays disabled until activarOk finds both a real map and a real solver chosen.
		mVinga.setEnabled(false);

		// A 5-pixel vertical gap goes before each component in the column.
		afegirEspai(pane);
		pane.add(sobre);
		afegirEspai(pane);
		pane.add(label);
		afegirEspai(pane);
		pane.add(mapes);
		afegirEspai(pane);
		pane.add(solvers);
		afegirEspai(pane);
		pane.add(mVinga);
		
		return pane;
	}

	protected void afegirEspai(JPanel pane) {
		pane.add(Box.createRigidArea(new Dimension(0, 5)));
	}
	
	protected void activarOk() {
		// The button is enabled only when neither title is still its placeholder.
		boolean status = true;
		if (( titolMapaSeleccionat.equals(SELECCIONAMAPA) ) || ( titolSolverSeleccionat.equals(SELECCIONASOLVER) ))
			status = false;
		mVinga.setEnabled(status);
	}
	
}
