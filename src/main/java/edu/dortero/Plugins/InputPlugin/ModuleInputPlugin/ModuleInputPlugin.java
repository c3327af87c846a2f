/*
 * Builds the Input panel: two borderless white buttons stacked in a fixed vertical toolbar inside
 * a JTaskPaneGroup, which the constructor registers with the content manager. The first button
 * loads a module XML file through InputThread, the second an expression file through
 * InputEMThread. Each click starts a new thread, so the file dialog and the parsing do not block
 * the Swing event thread. The public moduleFileLoaded flag links the two loads.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.ContentManager;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.InputPlugin.InputPlugin;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ModuleInputPlugin extends InputPlugin{

    protected JTaskPaneGroup $group;
    protected JButton $openButton = new JButton("Open Module XML File");
    protected JButton $openButton1 = new JButton("Open Expression File");
    /**
     * Static, so InputEMThread can read it, and volatile, as each load runs on its own thread.
     * InputThread clears it before a parse and sets it once a file has been loaded.
     */
    public static volatile boolean moduleFileLoaded = false;

    protected LogManager $logManager = LogManager.getLogManager();

    public ModuleInputPlugin(ContentManager contentManager) {

        super(contentManager);

        // The 196 by 26 maximum size stops the vertical BoxLayout from stretching the button to
        // the full panel width.
        $openButton.setMaximumSize(new Dimension(196, 26));
        $openButton.setBackground(Color.white);
        $openButton.setHorizontalAlignment(SwingConstants.LEFT);
        $openButton.setBorder(null);
        $openButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        $openButton1.setMaximumSize(new Dimension(196, 26));
        $openButton1.setBackground(Color.white);
        $openButton1.setHorizontalAlignment(SwingConstants.LEFT);
        $openButton1.setBorder(null);
        $openButton1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        
        JToolBar t = new JToolBar();
        t.setFloatable(false);
        t.setBackground(Color.white);
        t.setLayout(new BoxLayout(t, BoxLayout.Y_AXIS));
        t.add($openButton);
        t.add($openButton1);

        $group = new JTaskPaneGroup();
        $group.setTitle("Input");
        $group.add(t);

        $openButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The group is passed so the thread's dialogs appear over this panel.
                InputThread it = new InputThread($group);
                it.start();
            }
        });

        $openButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                InputEMThread it = new InputEMThread($group);
                it.start();
            }
        });
        
        // Announces the plugin before adding its group; $contentManager is inherited from Plugin.
        $logManager.fireLogEvent(LogManager.PLUGINLOADED, "ModuleInputPlugin");
        $contentManager.addGroup(this, $group);
     
    }
}
