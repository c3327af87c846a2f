/*
 * Adds a Module Ordering panel whose automatic and manual ordering buttons each open their window
 * once module data is loaded. It also builds score-function and overlap-index buttons. The
 * score-function listener sorts the active modules, then walks them in sorted order, splitting the
 * experiment and gene orders into blocks held in filter and filter1 and writing each merged order
 * back to the data. At 25 or more modules it leaves the work to the confirmation window instead.
 * compareSame, merge and getDiff are the static list steps the combine methods are built from.
 */
package edu.dortero.Plugins.OrderPlugin.SimpleOrderPlugin;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.ContentManager;
import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.OrderPlugin.OrderPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class SimpleOrderPlugin extends OrderPlugin 
{
	/**
	 * Panel handed to the content manager; also the parent of the load-data prompts.
	 */
	protected JTaskPaneGroup $group;
	/**
	 * Experiment blocks between combineExps calls; joined in order they give the stored experiment
	 * order.
	 */
	public ArrayList<ArrayList<String>> filter = new ArrayList<ArrayList<String>>();
	/**
	 * Gene blocks, kept by combineGenes in the same way.
	 */
	public ArrayList<ArrayList<String>> filter1 = new ArrayList<ArrayList<String>>();
	
	protected JButton $OverlapIndexButton = new JButton("Overlap Index");
	protected JButton $ScoreFunctionButton = new JButton("Score Function");
	protected JButton $AutomaticOrdering = new JButton("Automatic Ordering");
	protected JButton $ModuleManuallyButton_Sunny = new JButton("Module Manually");
	protected JButton $GeneManuallyButton_Sunny = new JButton("Gene Manually");
	protected JButton $ExpManuallyButton_Sunny = new JButton("Experiment Manually");
	
	/**
	 * A null getData() is treated as no module file loaded.
	 */
	private DataManager dm = DataManager.getDataManager();
	public SimpleOrderPlugin(ContentManager contentManager) 
	{
		super(contentManager);
		
		LogManager.getLogManager().fireLogEvent(LogManager.PLUGINLOADED, "ModuleOrdering");
		
		
		// Every button gets this flat style: at most 196 by 26 pixels, white, left-aligned, no
		// border, so they stack as a plain list.
		$ModuleManuallyButton_Sunny.setMaximumSize(new Dimension(196, 26));
		$ModuleManuallyButton_Sunny.setBackground(Color.white);
		$ModuleManuallyButton_Sunny.setHorizontalAlignment(SwingConstants.LEFT);
		$ModuleManuallyButton_Sunny.setBorder(null);
		$ModuleManuallyButton_Sunny.addActionListener(new ActionListener() 
		{   
			public void actionPerformed(ActionEvent e) 
			{
				// Without data the listener shows a prompt and returns before opening anything.
				if (dm.getData() == null) {
					JOptionPane.showMessageDialog($group, "Load Module XML file,please!");
					return;
				}
				JFrame j = new manuallyModule();
				j.setLocationByPlatform(true);
				// Called last, so it overrides the platform placement and centres the window on
				// screen.
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
		
		$GeneManuallyButton_Sunny.setMaximumSize(new Dimension(196, 26));
		$GeneManuallyButton_Sunny.setBackground(Color.white);
		$GeneManuallyButton_Sunny.setHorizontalAlignment(SwingConstants.LEFT);
		$GeneManuallyButton_Sunny.setBorder(null);
		$GeneManuallyButton_Sunny.addActionListener(new ActionListener() 
		{   
			public void actionPerformed(ActionEvent e) 
			{
				if (dm.getData() == null) {
					JOptionPane.showMessageDialog($group, "Load Module XML file,please!");
					return;
				}
				JFrame j = new manuallyGene();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
		
		$ExpManuallyButton_Sunny.setMaximumSize(new Dimension(196, 26));
		$ExpManuallyButton_Sunny.setBackground(Color.white);
		$ExpManuallyButton_Sunny.setHorizontalAlignment(SwingConstants.LEFT);
		$ExpManuallyButton_Sunny.setBorder(null);
		$ExpManuallyButton_Sunny.addActionListener(new ActionListener() 
		{   
			public void actionPerformed(ActionEvent e) 
			{
				if (dm.getData() == null) {
					JOptionPane.showMessageDialog($group, "Load Module XML file,please!");
					return;
				}
				JFrame j = new manuallyExperiment();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
		
		$AutomaticOrdering.setMaximumSize(new Dimension(196, 26));
		$AutomaticOrdering.setBackground(Color.white);
		$AutomaticOrdering.setHorizontalAlignment(SwingConstants.LEFT);
		$AutomaticOrdering.setBorder(null);
		$AutomaticOrdering.addActionListener(new ActionListener() 
		{   
			public void actionPerformed(ActionEvent e) 
			{
				if (dm.getData() == null) {
					JOptionPane.showMessageDialog($group, "Load Module XML file,please!");
					return;
				}
				JFrame j = new automaticOrdering();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
		
		$OverlapIndexButton.setMaximumSize(new Dimension(196, 26));
		$OverlapIndexButton.setBackground(Color.white);
		$OverlapIndexButton.setHorizontalAlignment(SwingConstants.LEFT);
		$OverlapIndexButton.setBorder(null);
		$OverlapIndexButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Raises the busy overlay, then opens the overlap-index window centred on screen.
				LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
				JFrame j = new OverlapIndexException();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
		
		$ScoreFunctionButton.setMaximumSize(new Dimension(196, 26));
		$ScoreFunctionButton.setBackground(Color.white);
		$ScoreFunctionButton.setHorizontalAlignment(SwingConstants.LEFT);
		$ScoreFunctionButton.setBorder(null);
		$ScoreFunctionButton.addActionListener(new ActionListener() 
		{   
			public void actionPerformed(ActionEvent e) 
			{
				if (dm.getData() == null) {
					JOptionPane.showMessageDialog($group, "Load Module XML file,please!");
					return;
				}
				// At 25 or more modules the confirmation window takes over and sorts on its own
				// thread; with 24 or fewer the whole ordering runs here on the event thread.
				if(dm.getData().getActiveModuleList().size()>=25)
				{
					JFrame j = new ScoreFunctionException();
					j.setLocationByPlatform(true);
					j.setLocationRelativeTo(null);
					j.setVisible(true);
				}
				else
				{
				
					LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
					ScoreFunction sc = new ScoreFunction();
					// The sorter gets the list from getActiveModuleListCopy; the sorted result is
					// what gets stored below.
					sc.setModulelist(dm.getActiveModuleListCopy());
					ModuleList sortedModule = sc.sort();
					
					ArrayList<String> sortedGene = new ArrayList<String>();
					ArrayList<String> sortedExp = new ArrayList<String>();
					// Each id is collected once, in the order the sorted modules first name it.
					for(int i=0;i<sortedModule.size();i++)
					{
						Module m = sortedModule.get(i);
						for(int j=0;j<m.getGeneIdList().size();j++)
						{
							String gene = m.getGeneIdList().get(j);
							if(sortedGene.contains(gene)==false)
								sortedGene.add(gene);
						}
						for(int k=0;k<m.getExpIdList().size();k++)
						{
							String exp = m.getExpIdList().get(k);
							if(sortedExp.contains(exp)==false)
								sortedExp.add(exp);
						}
					}
					
					// Both block lists restart as one block of the current order; each combine
					// call builds on the blocks the previous one left.
					setFilter(initializeExpList());
					setFilter1(initializeGeneList());
					// For each module, experiments and then genes are drawn together. Blocks only
					// split and keep their sequence, so ids that once share a block stay one
					// contiguous run.
					for(int i=0;i<sortedModule.size();i++)
					{
						combineExps(sortedModule.get(i).getExpIdList());
						
						combineGenes(sortedModule.get(i).getGeneIdList());
					}
					// Stored after both id orders so the refresh event sees all three lists
					// updated.
					dm.getData().setActiveModuleList(sortedModule);
					LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
				}
			}
		});
		
		// The vertical BoxLayout makes the buttons one column in the order added.
		JToolBar t = new JToolBar();
		t.setFloatable(false);
		t.setBackground(Color.white);
		t.setLayout(new BoxLayout(t,BoxLayout.Y_AXIS));
		t.add($AutomaticOrdering);
		t.add($ModuleManuallyButton_Sunny);
		t.add($GeneManuallyButton_Sunny);
		t.add($ExpManuallyButton_Sunny);
		$group = new JTaskPaneGroup();
		$group.setTitle("Module Ordering");
		$group.add(t);
		
		$contentManager.addGroup(this, $group);
	}
	
	/**
	 * Thread form of the overlap-index action: raises the overlay, then opens the window, or with
	 * no data shows the load prompt and ends.
	 */
	class OverlapIndexGlassThread extends Thread 
    {
        public OverlapIndexGlassThread() { }
        public void run()
        {
            LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
            if (dm.getData() == null) {
				JOptionPane.showMessageDialog($group, "Load Module XML file,please!");
				return;
			}
            JFrame j = new OverlapIndexException();
            j.setLocationByPlatform(true);
            j.setLocationRelativeTo(null);
            j.setVisible(true);
        }
    }
	
	/**
	 * One starting block holding the active experiment ids in their current order.
	 */
	public ArrayList<ArrayList<String>> initializeExpList() 
	{ 
		ArrayList<ArrayList<String>> origin = new ArrayList<ArrayList<String>>();
		origin.add(dm.getData().getActiveExpList().getIdList());
		return origin;
	} 

	/**
	 * One starting block holding the active gene ids in their current order.
	 */
	public ArrayList<ArrayList<String>> initializeGeneList() 
	{ 
		ArrayList<ArrayList<String>> origin = new ArrayList<ArrayList<String>>();
		origin.add(dm.getData().getActiveGeneList().getIdList());
		return origin;
	} 

	/**
	 * Entries of small also found in big, in small's order and with its repeats; e.g. small
	 * [d,b,a] with big [a,d] gives [d,a]. Static like merge and getDiff, so it touches no instance
	 * state.
	 */
	public static ArrayList<String> compareSame(ArrayList<String> small, ArrayList<String> big) 
	{ 
		int count = 0; 
		ArrayList<String> same = new ArrayList<String>();
		for (int i = 0; i < small.size(); i++) 
		{
			String one = small.get(i);
			for (int j = 0; j < big.size(); j++) 
			{ 
				if (big.get(j).equals(one)) 
				{ 
					count++; 
					same.add(big.get(j));
					break;
				}
			} 
		} 
		return same; 
	} 

	/**
	 * Joins the blocks end to end: [[a],[c],[b,d]] gives [a,c,b,d].
	 */
	public static ArrayList<String> merge(ArrayList<ArrayList<String>> orders) 
	{ 
		ArrayList<String> order = new ArrayList<String>();
		for(int i=0;i<orders.size();i++)
		{
			ArrayList<String> one = orders.get(i);
			for(int j=0;j<one.size();j++)
			{
				order.add(one.get(j));
			}
		}
		return order; 
	} 

	// Removes the elements of small from big in place and returns big.
	public static ArrayList<String> getDiff(ArrayList<String> big, ArrayList<String> small)
	{
		// Each entry of small removes only the first equal entry of big; entries not in big change
		// nothing.
		for(int i=0;i<small.size();i++)
		{
			big.remove(small.get(i));
		}
		return big;
	}

	/**
	 * Splits every block into the part found in curr and the rest. Even-position blocks put the
	 * matched part last, and odd-position blocks put it first; a block right after a matched part
	 * puts its own first, and one right before a block holding matches puts it last, so the
	 * matched parts of neighbouring blocks meet. Example: blocks [a,b,c,d] with curr
	 * [b,d] give [a,c],[b,d]; a next curr [c] splits [a,c] into [a],[c], and the order stays
	 * a,c,b,d.
	 */
	public void combineExps(ArrayList<String> curr)
	{
		ArrayList<ArrayList<String>> allConstraint = new ArrayList<ArrayList<String>>();
		for(int i=0;i<this.getFilter().size();i++)
		{
			ArrayList<String> one = getFilter().get(i);
			ArrayList<String> same = compareSame(one,curr);
			// one is edited in place, so one and diff are now the same list without the matches.
			ArrayList<String> diff = getDiff(one,same);
			// Holds only when the previous block put its matched part last; this block then puts
			// its matches first so the two runs touch.
			boolean after = !allConstraint.isEmpty()
					&& !compareSame(allConstraint.get(allConstraint.size() - 1), curr).isEmpty();
			// Reads the next block as it was before this call. Example: blocks [x],[p,q],[r,s]
			// with curr [q,r]: block 1 gives [p],[q], block 2 gives [r],[s], so q meets r.
			boolean before = i + 1 < getFilter().size() && !compareSame(getFilter().get(i + 1), curr).isEmpty();
			if(!after && (i%2==0 || before))
			{
				// same and diff split one exactly and empty pieces are skipped, so block sizes add
				// up to the id count and none is empty.
				if(same.size()==0)
				{
					allConstraint.add(one);
				}
				else
				{
					if(diff.size()!=0)
					{
						allConstraint.add(diff);
					}
					allConstraint.add(same);
				}
			}
			else
			{
				if(same.size()==0)
				{
					allConstraint.add(one);
				}
				else
				{
					allConstraint.add(same);
					if(diff.size()!=0)
					{
						allConstraint.add(diff);
					}
				}
			}
		}

		// The merged order is written back after every module, so the data always matches the
		// blocks.
		setFilter(allConstraint);
		dm.getData().setActiveExpList(merge(getFilter()));
	}

	/**
	 * combineExps' counterpart: the same rules on filter1, stored as the active gene order.
	 */
	public void combineGenes(ArrayList<String> curr)
	{
		ArrayList<ArrayList<String>> allConstraint = new ArrayList<ArrayList<String>>();
		for(int i=0;i<this.getFilter1().size();i++)
		{
			ArrayList<String> one = getFilter1().get(i);
			ArrayList<String> same = compareSame(one,curr);
			ArrayList<String> diff = getDiff(one,same);
			boolean after = !allConstraint.isEmpty()
					&& !compareSame(allConstraint.get(allConstraint.size() - 1), curr).isEmpty();
			boolean before = i + 1 < getFilter1().size() && !compareSame(getFilter1().get(i + 1), curr).isEmpty();
			if(!after && (i%2==0 || before))
			{
				if(same.size()==0)
				{
					allConstraint.add(one);
				}
				else
				{
					if(diff.size()!=0)
					{
						allConstraint.add(diff);
					}
					allConstraint.add(same);
				}
			}
			else
			{
				if(same.size()==0)
				{
					allConstraint.add(one);
				}
				else
				{
					allConstraint.add(same);
					if(diff.size()!=0)
					{
						allConstraint.add(diff);
					}
				}
			}
		}

		setFilter1(allConstraint);
		dm.getData().setActiveGeneList(merge(getFilter1()));
	}
	
	public ArrayList<ArrayList<String>> getFilter() {
		return filter;
	}

	public void setFilter(ArrayList<ArrayList<String>> filter) {
		this.filter = filter;
	}

	public ArrayList<ArrayList<String>> getFilter1() {
		return filter1;
	}

	public void setFilter1(ArrayList<ArrayList<String>> filter1) {
		this.filter1 = filter1;
	}
}
