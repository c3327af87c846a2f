/*
 * Reorders the loaded modules by score, then moves each module's experiment and gene ids next to
 * each other, on a thread started from the OK button. The worker sorts the active modules and
 * resets filter and filter1 to one block each. Then, for every module in sorted order, it calls
 * combineExps and combineGenes, which split blocks and write the merged order back to the data.
 * Each combine call reads the blocks the previous call left, so the reset must come first. Last,
 * it stores the sorted modules, closes the window and fires a reload event.
 */
package edu.dortero.Plugins.OrderPlugin.SimpleOrderPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Logging.LogManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Confirmation window shown before a score-function sort. OK runs the sort on a worker thread and
 * Cancel only closes the window.
 */
public class ScoreFunctionException extends JFrame{
	private static final long serialVersionUID = 1L;
	/**
	 * The worker locks on this and reads and writes the active lists through it.
	 */
	DataManager dm = DataManager.getDataManager();
	/**
	 * Experiment blocks: the experiment order cut into runs, replaced on every combineExps call;
	 * joined in order they give the stored experiment list.
	 */
	public ArrayList<ArrayList<String>> filter = new ArrayList<ArrayList<String>>();
	/**
	 * Gene blocks, handled by combineGenes as filter is by combineExps.
	 */
	public ArrayList<ArrayList<String>> filter1 = new ArrayList<ArrayList<String>>();

	public ScoreFunctionException()
	{
		initComponents();
	}
	
	private void initComponents() {
		jButton1 = new JButton();
		jButton2 = new JButton();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		setTitle("You have more than 25 modules to proceed");
		// Closing the frame only disposes it, so like Cancel it leaves the data untouched.
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		jButton1.setText("OK");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jButton2.setText("Cancel");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jLabel1.setText("Are you sure you want to proceed?");

		jLabel2.setText(" You have more than 25 modules, this could take some time.");

		// The buttons sit between fixed gaps of 61 and 92 pixels, with a stretching gap between
		// them. The labels are indented 24, the warning line comes above the question, and both
		// buttons share a baseline.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.add(61, 61, 61)
										.add(jButton1)
										.addPreferredGap(LayoutStyle.RELATED,
												93, Short.MAX_VALUE).add(
												jButton2).add(92, 92, 92))
						.add(
								layout
										.createSequentialGroup()
										.add(24, 24, 24)
										.add(
												layout
														.createParallelGroup(
																GroupLayout.LEADING)
														.add(
																jLabel2)
														.add(jLabel1))
										.addContainerGap(30, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(
						GroupLayout.LEADING).add(
								GroupLayout.TRAILING,
								layout
										.createSequentialGroup()
										.add(27, 27, 27)
										.add(jLabel2)
										.addPreferredGap(
												LayoutStyle.RELATED).add(
												jLabel1).addPreferredGap(
												LayoutStyle.RELATED, 23,
												Short.MAX_VALUE).add(
												layout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(jButton1).add(
																jButton2))
										.add(31, 31, 31)));

		pack();
	}

	class ScoreFunctionGlassThread extends Thread 
    {
        public ScoreFunctionGlassThread() { }
        public void run()
        {
        	// One ordering run at a time: each run rewrites the shared active lists and blocks.
        	synchronized (dm) {
        		// The busy overlay stays up while this thread runs.
        		LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
        		ScoreFunction sc = new ScoreFunction();
    			sc.setModulelist(dm.getActiveModuleList());
    			ModuleList sortedModule = sc.sort();
    			// Each id is kept once, in the order the sorted modules first name it.
    			ArrayList<String> sortedGene = new ArrayList<String>();
    			ArrayList<String> sortedExp = new ArrayList<String>();
    			for(int i=0;i<sortedModule.size();i++)
    			{
    				Module m = sortedModule.get(i);
    				for(int j=0;j<m.getGeneIdList().size();j++)
    				{
    					if(sortedGene.contains(m.getGeneIdList().get(j))==false)
    						sortedGene.add(m.getGeneIdList().get(j));
    				}
    				for(int k=0;k<m.getExpIdList().size();k++)
    				{
    					if(sortedExp.contains(m.getExpIdList().get(k))==false)
    						sortedExp.add(m.getExpIdList().get(k));
    				}
    			}
    		
    			setFilter(initializeExpList());
    			setFilter1(initializeGeneList());
    			// Blocks are only split and keep their sequence, so ids that once share a block
    			// stay one contiguous run; a later module can only reorder them within that run.
    			for(int i=0;i<sortedModule.size();i++)
    			{
    				combineExps(sortedModule.get(i).getExpIdList());
    			
    				combineGenes(sortedModule.get(i).getGeneIdList());
    			}
    			// Stored after both id orders so the reload event sees all three lists updated.
    			dm.getData().setActiveModuleList(sortedModule);
    			dispose();
    			LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
        	}
        }
    }
	
	private void jButton1ActionPerformed(ActionEvent evt) {
		// Each click starts a new thread, so the sort runs off the event thread and this window is
		// closed from that thread when the sort ends.
		ScoreFunctionGlassThread it = new ScoreFunctionGlassThread();
		it.start(); 
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		dispose();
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

	public ArrayList<ArrayList<String>> initializeGeneList() 
	{ 
		ArrayList<ArrayList<String>> origin = new ArrayList<ArrayList<String>>();
		origin.add(dm.getData().getActiveGeneList().getIdList());
		return origin;
	} 

	/**
	 * Returns the entries of small found in big, in small's order and with its repeats. Example:
	 * small [c,a,b] with big [b,c] gives [c,b].
	 */
	public ArrayList<String> compareSame(ArrayList<String> small, ArrayList<String> big) 
	{ 
		int count = 0; 
		ArrayList<String> same = new ArrayList<String>();
		for (int i = 0; i < small.size(); i++) 
		{ 
			for (int j = 0; j < big.size(); j++) 
			{ 
				if (big.get(j).equals(small.get(i))) 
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
	 * Joins the blocks end to end: [[a,c],[b,d]] gives [a,c,b,d].
	 */
	public ArrayList<String> merge(ArrayList<ArrayList<String>> orders) 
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
	public ArrayList<String> getDiff(ArrayList<String> big, ArrayList<String> small)
	{
		// remove(Object) drops only the first equal entry, so each entry of small takes out one
		// occurrence.
		for(int i=0;i<small.size();i++)
		{
			big.remove(small.get(i));
		}
		return big;
	}
	
	/**
	 * Splits every block into the entries found in curr ("same") and the rest ("diff"). Blocks at
	 * even positions put the matched part last, and those at odd positions put it first; a block
	 * right after a matched part puts its own first, and one right before a block holding matches
	 * puts it last, so the matched parts of neighbouring blocks meet. Example:
	 * block [a,b,c,d] with curr [b,d] gives [a,c],[b,d], so the experiment order becomes a,c,b,d.
	 */
	public void combineExps(ArrayList<String> curr)
	{
		ArrayList<ArrayList<String>> allConstraint = new ArrayList<ArrayList<String>>();
		for(int i=0;i<this.getFilter().size();i++)
		{
			ArrayList<String> one = getFilter().get(i);
			ArrayList<String> same = compareSame(one,curr);
			// getDiff edits one in place, so one and diff are now the same list without the
			// matches.
			ArrayList<String> diff = getDiff(one,same);
			// True only when the previous block put its matched part last. Example: blocks
			// [a,c],[b,d] with curr [c,b] give [a],[c], so [b,d] gives [b],[d] and c meets b.
			boolean after = !allConstraint.isEmpty()
					&& !compareSame(allConstraint.get(allConstraint.size() - 1), curr).isEmpty();
			// Reads the next block as it was before this call. Example: blocks [a],[b,c],[d,e]
			// with curr [c,d]: at i=1 this yields [b],[c], then [d],[e], so c meets d.
			boolean before = i + 1 < getFilter().size() && !compareSame(getFilter().get(i + 1), curr).isEmpty();
			if(!after && (i%2==0 || before))
			{
				// same and diff split one exactly and empty pieces are never added, so no block is
				// empty and no id is lost.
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

		// The merged order is written back after every module, not only after the last.
		setFilter(allConstraint);
		dm.getData().setActiveExpList(merge(getFilter()));
	}
	
	/**
	 * Same splitting as combineExps, on the gene blocks in filter1, stored as the active gene
	 * order.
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
	
	private JButton jButton1;
	private JButton jButton2;
	private JLabel jLabel1;
	private JLabel jLabel2;
}
