package edu.dortero;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Glass pane shown while work runs: it greys the window and takes every mouse and key event, so
 * the window cannot be used until stop is called. start and stop may be called from any thread.
 */
public class InfiniteProgressPanel extends JComponent {

	private static final long serialVersionUID = 1L;

	public InfiniteProgressPanel() {
		addMouseListener(new MouseAdapter() {});
		addMouseMotionListener(new MouseAdapter() {});
		addKeyListener(new KeyAdapter() {});
		setFocusTraversalKeysEnabled(false);
	}

	public void start() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(true);
				requestFocusInWindow();
			}
		});
	}

	public void stop() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(false);
			}
		});
	}

	protected void paintComponent(Graphics g) {
		g.setColor(new Color(255, 255, 255, 160));
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.darkGray);
		g.drawString("Please wait...", getWidth() / 2 - 40, getHeight() / 2);
	}
}
