package edu.dortero;

import edu.dortero.Logging.LogManager;
import edu.dortero.Logging.LogMessage;
import edu.dortero.Plugins.Plugin;
import edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization.GenePropertiesVisualizationManager;
import edu.dortero.Settings.SettingsManager;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class is the main interface of the application. This class is responsible for initializing the GUI of the program
 * It contains a menu bar for switching the plugins of the application on and off.  
 * 
 */

public class GuiFrame extends JFrame implements Observer
{
	private static final long serialVersionUID = -2938598205234750438L;
JPanel contentPane;
  JMenuBar menuBar = new JMenuBar();
  JMenu helpMenu = new JMenu();
  JMenuItem helpManualItem = new JMenuItem();
  JMenu viewMenu = new JMenu();
  JMenu viewPluginsMenu = new JMenu();
  JLabel statusBar;
  TaskPanel taskPanel;
  ContentManager contentManager;
  // Hastable is a data structure that is synchronized. ArrayList is not.
  Hashtable<String,Plugin> pluginList = new Hashtable<String,Plugin>();
  
  InfiniteProgressPanel glassPane = new InfiniteProgressPanel();

  /**Construct the frame*/
  public GuiFrame()
  {
	// Window events must be enabled for processWindowEvent to see WINDOW_CLOSING.
	this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	LogManager logManager = LogManager.getLogManager();
	// The frame registers before jbInit so log events fired by plugin constructors reach update.
	// update writes to statusBar, which initGui creates before initPlugins runs.
	logManager.addObserver(this);
    try 
    {
      jbInit();
    }
    catch(Exception e) 
    {
      // A failure during initialization is only printed, so the frame is still built, possibly
      // without plugins or a menu bar.
      e.printStackTrace();
    }
    // SENDMAINFRAME has no case in update, so this frame's own status bar does not change.
    logManager.fireLogEvent(LogManager.SENDMAINFRAME, this);
  }
  
  /**Starts the program: the main window on the event thread*/
  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        GuiFrame frame = new GuiFrame();
        frame.setSize(1024, 768);
        frame.setVisible(true);
      }
    });
  }

  /**Component initialization*/
  private void jbInit() throws Exception  
  {
	// initGui must run first because it creates the contentManager that instantiatePlugin hands to
	// every plugin.
	initGui();
    initPlugins();
    initMenuBar();
  }
  
  /**
   * Creates the user-interface for the application
   */
  private void initGui(){
	  contentPane = (JPanel) getContentPane();
	  this.setTitle("ViTraM  v2.0");
	  taskPanel = new TaskPanel(this);
	  // Setting the same 260 width as minimum, maximum and preferred keeps the West region at a
	  // fixed width.
	  taskPanel.setMinimumSize(new Dimension(260,260));
	  taskPanel.setMaximumSize(new Dimension(260,260));
	  taskPanel.setPreferredSize(new Dimension(260,260));
	  contentManager = new ContentManager(taskPanel);
	  statusBar = new JLabel("");
	  contentPane.add(taskPanel,"West");
	  contentPane.add(statusBar,"South");
	  contentPane.add(contentManager.getContentPanel());
	  setGlassPane(glassPane);
  }
  
  
  /**
   * Initializes all the plugins that will be used by the application.
   * Only plugins marked as active in the settings are loaded 
   * at the start of the application.
   * @throws ClassNotFoundException 
   * @throws InvocationTargetException 
   * @throws IllegalAccessException 
   * @throws InstantiationException 
   * @throws SecurityException 
   * @throws IllegalArgumentException 
   */
  private void initPlugins() throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, SecurityException, ClassNotFoundException{
	SettingsManager settingsManager = SettingsManager.getSettingsManager();
	// Handles "Load All Modules" (event 16) and keeps the thresholds, so it must exist from the start.
	SVGCanvasVisualizationManager.getVisualizationManager();
	// Takes the gene property order and data from each load (events 20 and 17), which the "Gene
	// Properties Ordering" buttons change even before the Gene Properties view is opened.
	GenePropertiesVisualizationManager.getVisualizationManager();
	String [] plugins = settingsManager.getActivePluginNames();
	for (int i = 0 ; i < plugins.length ; i++){
		// Active names with no full class name, or whose class has no accepted constructor, are
		// skipped rather than loaded.
		if (settingsManager.getfullName(plugins[i]) != null){
			Plugin plugin = instantiatePlugin(settingsManager.getfullName(plugins[i]));
			if (plugin != null)
				pluginList.put(plugins[i], plugin);
		}
	}
  }
  
  
  /**Initialize MenuBar*/
  public void initMenuBar()
  {
    this.setJMenuBar(menuBar);
    viewMenu.setText("View");
    viewPluginsMenu.setText("Plugins");
    viewMenu.add(viewPluginsMenu);
    helpMenu.setText("Help");
    helpManualItem.setText("Manual");
    helpManualItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jMenuHelpManual_actionPerformed(e);
      }
    });
    
    SettingsManager settingsManager = SettingsManager.getSettingsManager();
    String[] pluginNames = settingsManager.getPluginNames();
    Hashtable<String, JMenu> groupList = new Hashtable<String, JMenu>();
    for (int i = 0 ; i < pluginNames.length ; i++){
    	// Each checkbox starts in the state saved in the settings.
    	boolean setting = settingsManager.isPluginActive(pluginNames[i]);
    	javax.swing.JCheckBoxMenuItem plugin;
    	if (setting) {
    		plugin = new JCheckBoxMenuItem(pluginNames[i],true);
    	} else {
    		plugin = new JCheckBoxMenuItem(pluginNames[i],false);
    	}
    	plugin.addActionListener(new ActionListener() 
                {
                  public void actionPerformed(ActionEvent e) 
                  {
                	  jMenuViewPlugin_actionPerformed(e);
                  }
                });  
    	if (settingsManager.getfullName(pluginNames[i]).startsWith("edu.dortero.Plugins")){
    		// Split the fullname into a string array. With '.' as separator
    		String[] fullnamesplitted = settingsManager.getfullName(pluginNames[i]).split("\\.");
    		// Check whether a group already exists for this plugin
    		JMenu parentGroup = groupList.get(fullnamesplitted[3]);
    		if (parentGroup != null){
    			//add the plugin under the existing group
    			parentGroup.add(plugin);
    		} else {
    			//the group doesn't exist, create it
    			parentGroup = new JMenu(fullnamesplitted[3]);
    			// add this group to the list
    			groupList.put(fullnamesplitted[3], parentGroup);
    			// add the new parentgroup to the view menu
    	    	viewPluginsMenu.add(parentGroup);
    	    	//add the plugin
    	    	parentGroup.add(plugin);
    		}
    	} else {
    		// Plugins outside edu.dortero.Plugins go directly under the plugins menu
    		viewPluginsMenu.add(plugin);
    	}
    }
    menuBar.add(viewMenu);
    menuBar.add(helpMenu);
    helpMenu.add(helpManualItem);
  }
  
  
  protected Plugin instantiatePlugin(String fullname) throws ClassNotFoundException, SecurityException, InvocationTargetException, IllegalArgumentException, IllegalAccessException, InstantiationException{
	  Plugin p = null;
	  Constructor[] constructors = Class.forName( fullname ).getConstructors();
	  // Only the first public constructor is checked. With several public constructors, the order
	  // from getConstructors is not fixed.
	  Constructor constructor = constructors[0];
	  Class[] parameterTypes = constructor.getParameterTypes();
	  // Determine the signature of the constructor
	  // Plugins can have as signature (ContentManager) as well as (ContentManager,JFrame)
	  if (parameterTypes.length == 1 && parameterTypes[0].equals(ContentManager.class)){
		  Object[] args = new Object[1];
		  args[0] = contentManager;
		  
		  p = (Plugin) constructor.newInstance(args);
	  } else if (parameterTypes.length ==2 && parameterTypes[0].equals(ContentManager.class) && parameterTypes[1].equals(JFrame.class)){
		  Object[] args = new Object[2];
		  args[0] = contentManager;
		  args[1] = this;
		  
		  p = (Plugin) constructor.newInstance(args);
	  }
	  // The result is null when the constructor matches neither accepted signature.
	  return p;
  }

  
  /**Overridden so we can exit when window is closed*/
  protected void processWindowEvent(WindowEvent e) 
  {
	  // Settings are written to file before System.exit, so the current plugin choices survive a
	  // close.
	  super.processWindowEvent(e);
	  if (e.getID() == WindowEvent.WINDOW_CLOSING) 
	  {
		  SettingsManager sm = SettingsManager.getSettingsManager();
		  sm.writeToFile();
		  System.exit(0);
	  }
  }
  
  public void jMenuViewPlugin_actionPerformed(ActionEvent e){
	  // The action command defaults to the checkbox text, which is the plugin's short name used in
	  // the settings and pluginList.
	  JCheckBoxMenuItem checkbox = (JCheckBoxMenuItem) e.getSource();
	  SettingsManager settingsManager = SettingsManager.getSettingsManager();
	  if (checkbox.getState() == true){
		  // The plugin is marked active before it is built. If building fails, it stays active and
		  // is still written at the end.
		  settingsManager.setPluginActive(e.getActionCommand(), true);
		  try{
			  pluginList.put(e.getActionCommand(), instantiatePlugin(settingsManager.getfullName(e.getActionCommand())));
		  } catch(Exception ex) {
			  JOptionPane.showMessageDialog(null, "An error occured!\nExtra information have been written to log...","Error...", JOptionPane.ERROR_MESSAGE);
			  ex.printStackTrace(settingsManager.getLogStream()); 
		  }
	  } else {
		  settingsManager.setPluginActive(e.getActionCommand(), false);
		  // Removal uses the full class name because ContentManager keys its components and groups
		  // by canonical class name.
		  contentManager.removePluginFromGui(settingsManager.getfullName(e.getActionCommand()));
		  pluginList.remove(e.getActionCommand());
	  }
	  // Settings are saved after every toggle, not only on exit.
	  settingsManager.writeToFile();
  }

  public void installAdobe(){
	  JOptionPane.showMessageDialog(null, "You have to install Adobe to open the pdf file.");
  }

  /**Help | Manual action performed*/
  public void jMenuHelpManual_actionPerformed(ActionEvent e)
  {
	installAdobe();
	String manualPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Manual.pdf";
	try {
		// rundll32 exists only on Windows; elsewhere the README's run command puts the stand-in
		// stubs/rundll32 on PATH. Without one, exec throws IOException, which is only printed.
		Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+manualPath); 
	} catch (IOException ex){
		System.err.println("Error   " + ex);
	} 
  }
  public void update(Observable o, Object arg) {
	// arg must be a LogMessage. Levels without a case are ignored.
	LogMessage msg = (LogMessage) arg;
	switch(msg.getLevel()){
	case LogManager.PLUGINLOADED:
		String status = "\'" + msg.getObject() + "\' loaded successfully.";
		System.out.println(status);
		statusBar.setText(status);
		return;
	case LogManager.SVGLOADED:
		status = "Canvas updated successfully.";
		System.out.println(status);
		statusBar.setText(status);
		return;
	case LogManager.SVGLOADING:
		status = "\'" + msg.getObject() + "\' loading.";
		System.out.println(status);
		statusBar.setText(status);
		return;
	// DATALOADED: a module XML file loaded; the object is its path.
	case LogManager.DATALOADED:
	case LogManager.EXPRESSIONDATALOADED:
		status = "\'" + msg.getObject() + "\' loaded successfully.";
		System.out.println(status);
		statusBar.setText(status);
		return;
	case LogManager.SAVEASDONE:
		status = "Current view saved as \'" + msg.getObject() + "\'.";
		System.out.println(status);
		statusBar.setText(status);
		return;
	case LogManager.SHOWGLASS:
		// SHOWGLASS and HIDEGLASS start and stop the progress overlay set as the glass pane. The overlay
		// also goes when the worker thread that fired SHOWGLASS ends. Fired on the event thread, it is
		// not shown: it could not be painted before that event ends.
		if (SwingUtilities.isEventDispatchThread())
			return;
		glassPane.start();
		final Thread action = Thread.currentThread();
		new Thread() {
			public void run() {
				try {
					action.join();
				} catch (InterruptedException ex) {
				}
				glassPane.stop();
			}
		}.start();
		return;
	case LogManager.HIDEGLASS:
		glassPane.stop();
		return;
	}
	
  }
}
