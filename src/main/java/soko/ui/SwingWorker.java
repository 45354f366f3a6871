package soko.ui;

/**
 * Executa una feina llarga en un fil separat i despres en notifica el final
 * al fil d'events de Swing. Delega en el SwingWorker del JDK.
 */
public abstract class SwingWorker extends javax.swing.SwingWorker<Object, Object> {

	/** La feina a fer en el fil separat. */
	public abstract Object construct();

	/** S'executa al fil d'events quan construct() ha acabat. */
	public abstract void finished();

	/** Engega el fil. */
	public void start() {
		execute();
	}

	protected Object doInBackground() {
		return construct();
	}

	protected void done() {
		finished();
	}
}
