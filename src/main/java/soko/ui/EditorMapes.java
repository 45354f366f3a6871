package soko.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import soko.base.Mapa;
import soko.base.MapaIncorrecteException;
import soko.base.UtilitatsMapa;
import soko.solvers.Solver;

/**
 * Editor de mapes.
 */
public class EditorMapes {

	protected Mapa mMapa = null;
	protected JButton[] mBotonsPaleta = null;
	protected JButton[][] mBotonsMapa = null;
	protected Caracter mEditant = new Caracter();
	protected Solver mSolver;
	protected JFrame mFrameEdicio = null;

	/**
	 * Edita un nou mapa
	 * @param pTamanyX amplada del mapa
	 * @param pTamanyY alcada del mapa
	 * @param pSolver solver amb que es resoldrà el mapa realitzat, per part de l'usuari
	 */
	public void editaMapa(final int pTamanyX, final int pTamanyY, Solver pSolver) {
		// Crea el mapa inicial
		mMapa = new Mapa(pTamanyX, pTamanyY);
		mSolver = pSolver;
		mFrameEdicio = new JFrame("Editor de mapes");
		mFrameEdicio.setVisible(true);
		mFrameEdicio.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel paleta = new JPanel();
		paleta.setLayout(new BoxLayout(paleta, BoxLayout.Y_AXIS));
		// El mapa el pintem com un gridlayout i les cel.les com JButtons
		final JPanel mapa = new JPanel();
		// GridLayout takes rows first, so the height goes first. Cells must be added row by row to
		// land in reading order.
		mapa.setLayout(new GridLayout(pTamanyY, pTamanyX, 0, 0));
		// El boto que finalitza l'edicio i resol el mapa
		final JButton fet = new JButton("Fet");
		fet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Intenta comprovar si l'entrada es valida,
				// i si no ho es, no resol el mapa
				try {
					// An invalid map shows the error and returns, so the editor stays open for
					// further changes.
					UtilitatsMapa.comprovaMapa(mMapa);
				} catch (MapaIncorrecteException ex) {
					JOptionPane.showMessageDialog(mFrameEdicio.getContentPane(), ex.toString());
					return;
				}
				// Resol el mapa amb visualitzacio
				System.out.println(mMapa);
				// The editor closes before solving. SolveVisual clones the map it is given.
				mFrameEdicio.dispose();
				SolveVisual sv = new SolveVisual();
				sv.resol(mMapa, mSolver);
			}
		});

		// Crea la paleta d'opcions, en forma de botons generats segons els caracters de les caselles
		mBotonsPaleta = new JButton[Mapa.CARACTERSVALIDS.length()];

		for (int i = 0; i < Mapa.CARACTERSVALIDS.length(); i++) {
			mBotonsPaleta[i] = new JButton(Caselles.obtenirIconPerChar(Mapa.CARACTERSVALIDS.charAt(i)));
			// The action command carries the cell character, and the listener reads it back with
			// charAt(0).
			mBotonsPaleta[i].setActionCommand(String.valueOf(Mapa.CARACTERSVALIDS
					.charAt(i)));
			mBotonsPaleta[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mEditant.mValor = e.getActionCommand().charAt(0);
				}
			});
			paleta.add(mBotonsPaleta[i]);
		}

		// El mapa el forma un array bidimensional de JButtons, un per casella

		mBotonsMapa = new JButton[pTamanyX][pTamanyY];
		// y is the outer loop and x the inner one, so buttons are added row by row to match the
		// GridLayout. The array stays indexed [x][y], like mArrayMapa.
		for (int y = 0; y < pTamanyY; y++) {
			for (int x = 0; x < pTamanyX; x++) {
				mBotonsMapa[x][y] = crearBotoMapa(x, y, mMapa.mArrayMapa[x][y], mMapa, mEditant);
				mapa.add(mBotonsMapa[x][y]);
			}
		}
		mFrameEdicio.getContentPane().add(paleta, BorderLayout.WEST);
		mFrameEdicio.getContentPane().add(mapa, BorderLayout.CENTER);
		mFrameEdicio.getContentPane().add(fet, BorderLayout.SOUTH);
		// The default tool is wall, so clicks made before choosing from the palette paint walls.
		mEditant.mValor = Mapa.PARET;
		mFrameEdicio.pack();
	}

	/**
	 * Builds one cell button with the icon of its initial character. Its listener gets the cell
	 * position, the map, the button and the shared tool holder.
	 */
	static JButton crearBotoMapa(int pX, int pY, char pValorInicial, Mapa pMapa, Caracter pEditant) {
		final JButton resultat = new JButton(Caselles.obtenirIconPerChar(pValorInicial));
		resultat.addActionListener(new CasellaMapaActionListener(pX, pY, pMapa, resultat ,pEditant));
		resultat.setSize(Caselles.TAMANYCASELLA, Caselles.TAMANYCASELLA);
		// Zero margin keeps the button as close to its icon size as possible.
		resultat.setMargin(new Insets(0,0,0,0));
		return resultat;
	}

}
