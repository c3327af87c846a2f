package edu.dortero;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the modal dialogs the program shows, which block the thread that opened
 * them, from another thread.
 */
public class Dialogs {

	/** Chooses the file in the next file chooser shown, as Open does. */
	public static void choose(final File f) throws Exception {
		final JFileChooser chooser = waitFor(JFileChooser.class);
		close(chooser, () -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	/** Closes the next message dialog shown and returns its message. */
	public static String closeMessage() throws Exception {
		JOptionPane pane = waitFor(JOptionPane.class);
		close(pane, () -> {});
		return String.valueOf(pane.getMessage());
	}

	/**
	 * Answers the dialog holding c, then hides it until the thread that showed it has gone on
	 * (that thread disposes it): a dialog hidden while it is still being shown can stay blocking.
	 */
	private static void close(Component c, Runnable answer) throws Exception {
		final Window dialog = SwingUtilities.getWindowAncestor(c);
		SwingUtilities.invokeAndWait(answer);
		for (int i = 0; i < 600 && dialog.isDisplayable(); i++) {
			SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
			Thread.sleep(50);
		}
		if (dialog.isDisplayable())
			throw new AssertionError("dialog still open");
	}

	private static <T> T waitFor(Class<T> type) throws Exception {
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows()) {
				T found = w instanceof JDialog && w.isShowing() ? find(w, type) : null;
				if (found != null)
					return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with a " + type.getSimpleName() + " shown");
	}

	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}
}
