/*
 * Reorders the active modules by one of two rankings, then rearranges the active experiment and
 * gene orders so that each module's ids sit next to each other. Each button starts a worker thread
 * that locks the shared DataManager and ranks a copy of the active module list. The worker then
 * resets two block lists, filter for experiments and filter1 for genes, to one block of the
 * current active ids and feeds every ranked module in turn to combineExps and combineGenes. Each
 * combine call splits blocks and writes the merged order back, so later modules refine the layout
 * left by earlier ones. Finally the ranked module list is stored, the frame is hidden and a reload
 * event is fired.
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
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class automaticOrdering extends javax.swing.JFrame {
	private static final long serialVersionUID = 1L;
	private DataManager dm = DataManager.getDataManager();
	/**
	 * Experiment ids grouped into ordered blocks; concatenating the blocks gives the active
	 * experiment order. setFilter replaces it on each run and after each combineExps call.
	 */
	private ArrayList<ArrayList<String>> filter;
	/**
	 * Same block structure as filter, but holding gene ids and maintained by combineGenes.
	 */
	private ArrayList<ArrayList<String>> filter1;

	/** 
	 * Creates new form automaticOrdering 
	 */
	public automaticOrdering() {
		filter = new ArrayList<ArrayList<String>>();
		filter1 = new ArrayList<ArrayList<String>>();
		initComponents();
	}

	/** 
	 * This method is called from within the constructor to initialize the form. 
	 */
	
	private JButton jButton1;
	private JButton jButton2;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	 
	/**
	 * Builds the two explanation texts and the two run buttons; a button only starts a worker
	 * thread, so the ranking and reordering run off the event thread.
	 */
	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jButton1 = new JButton();
		jButton2 = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Automatic ordering");

		jLabel1.setText("Modules can be ordered based on the overlap index, i.e. the number of modules that a module shows overlap with.");

		jLabel2.setText("Module can be ordered based on the score function. This score depends on module's size (genes X experiments) and overlap area");

		jLabel3.setText("(number of genes x number of experiments) with other modules");

		jButton1.setText("Run overlap index");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jButton2.setText("Run score function");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.add(36, 36, 36)
										.add(layout.createParallelGroup(GroupLayout.LEADING)
												.add(jLabel1)
												.add(jLabel2)
												.add(jLabel3)))
										.add(layout.createSequentialGroup()
												.add(262, 262, 262)
												.add(jButton1))
												.add(layout.createSequentialGroup()
														.add(261, 261, 261)
														.add(jButton2)))
														.addContainerGap(34, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1)
						.add(20, 20,20)
						.add(jButton1)
						.add(22, 22, 22)
						.add(jLabel2)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel3)
						.add(30, 30, 30)
						.add(jButton2)
						.addContainerGap(28, Short.MAX_VALUE)));
		pack();
		
	}
	
	 
	private void jButton1ActionPerformed(ActionEvent evt) {
		OverlapIndexGlassThread it = new OverlapIndexGlassThread();
		it.start();
	}
	
	/**
	 * Worker for the overlap-index ranking; its steps match ScoreFunctionGlassThread except for
	 * the ranking class and the error frame.
	 */
	class OverlapIndexGlassThread extends Thread  {
		public OverlapIndexGlassThread() {}
		public void run() {
			// One ordering run at a time: each run rewrites the shared active lists and blocks.
			synchronized (dm) {
				LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
				// With 25 or more active modules the run stops here: an error frame is shown, and
				// no list is reordered or written back.
				if(dm.getData().getActiveModuleList().size() >=25) {
					JFrame j = new OverlapIndexException();
					j.setLocationByPlatform(true);
					j.setLocationRelativeTo(null);
					j.setVisible(true);
					return;
				}
				OverlapIndex oi = new OverlapIndex();
				// Ranking works on a copy, so the stored module list is replaced only at the end,
				// after the experiment and gene orders have been rebuilt.
				oi.setModulelist(dm.getActiveModuleListCopy());
				ModuleList sortedModule = oi.sort();
				ArrayList<String> sortedGene = new ArrayList<String>();
				ArrayList<String> sortedExp = new ArrayList<String>();
				for(int i=0; i< sortedModule.size(); i++) {
					Module m = sortedModule.get(i);
					for(int j=0; j< m.getGeneIdList().size(); j++) {
						String gene = m.getGeneIdList().get(j);
						if(!sortedGene.contains(gene))
							sortedGene.add(gene);
					}
					for(int k=0; k< m.getExpIdList().size(); k++) {
						String exp = m.getExpIdList().get(k);
						if(!sortedExp.contains(exp))
							sortedExp.add(exp);
					}
				}
				// Both block lists restart as one block of the currently active ids, so each run
				// begins from the present order rather than from blocks left by an earlier run.
				setFilter(initializeExpList());
				setFilter1(initializeGeneList());
				// Modules go in ranked order. Blocks are only split, keep their relative order and
				// are never merged, so ids that an earlier module made contiguous stay contiguous
				// while later modules split them further.
				for(int i=0; i< sortedModule.size(); i++) {
					combineExps(sortedModule.get(i).getExpIdList());
					combineGenes(sortedModule.get(i).getGeneIdList());
				}
				// Stored only after both id orders are rebuilt; the RELOADED event then tells
				// listeners that the data changed.
				dm.getData().setActiveModuleList(sortedModule);
				setVisible(false);
				LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
			}
		}
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		ScoreFunctionGlassThread it = new ScoreFunctionGlassThread();
		it.start();
	}
	
	/**
	 * Worker for the score-function ranking, with the same steps as OverlapIndexGlassThread,
	 * ScoreFunction as the ranking and ScoreFunctionException as the error frame.
	 */
	class ScoreFunctionGlassThread extends Thread{
		public ScoreFunctionGlassThread() {}
		public void run() {
			synchronized (dm) {
				LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
				if(dm.getData().getActiveModuleList().size() >=25) {
					JFrame j = new ScoreFunctionException();
					j.setLocationByPlatform(true);
					j.setLocationRelativeTo(null);
					j.setVisible(true);
					return;
				}
				ScoreFunction sc = new ScoreFunction();
				sc.setModulelist(dm.getActiveModuleListCopy());
				ModuleList sortedModule = sc.sort();
				ArrayList<String> sortedGene = new ArrayList<String>();
				ArrayList<String> sortedExp = new ArrayList<String>();
				for(int i=0; i< sortedModule.size(); i++) {
					Module m = sortedModule.get(i);
					for(int j=0; j< m.getGeneIdList().size(); j++) {
						String gene = m.getGeneIdList().get(j);
						if(!sortedGene.contains(gene))
							sortedGene.add(gene);
					}
					for(int k=0; k< m.getExpIdList().size(); k++) {
						String exp = m.getExpIdList().get(k);
						if(!sortedExp.contains(exp))
							sortedExp.add(exp);
					}
				}
				setFilter(initializeExpList());
				setFilter1(initializeGeneList());
				for(int i=0; i< sortedModule.size(); i++) {
					combineExps(sortedModule.get(i).getExpIdList());
					combineGenes(sortedModule.get(i).getGeneIdList());
				}
		
				dm.getData().setActiveModuleList(sortedModule);
				setVisible(false);
				LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
			}
		}
	}  
	    
	/**
	 * Wraps the active experiment ids as a single block, using the list from getIdList as is;
	 * combineExps later removes ids from blocks in place.
	 */
	private ArrayList<ArrayList<String>> initializeExpList() {
		ArrayList<ArrayList<String>> origin = new ArrayList<ArrayList<String>>();
		origin.add(dm.getData().getActiveExpList().getIdList());
		return origin;
	}
	/**
	 * Gene counterpart of initializeExpList, seeding filter1.
	 */
	private ArrayList<ArrayList<String>> initializeGeneList() {
		ArrayList<ArrayList<String>> origin = new ArrayList<ArrayList<String>>();
		origin.add(dm.getData().getActiveGeneList().getIdList());
		return origin;
	}
	/**
	 * Returns the ids of small that also occur in big, in small's order. Example: small [a,b,c]
	 * and big [c,a] give [a,c]; an empty list on either side gives [].
	 */
	private static ArrayList<String> compareSame(ArrayList<String> small, ArrayList<String> big) {
		int count = 0;
		ArrayList<String> same = new ArrayList<String>();
		for(int i = 0; i < small.size(); i++) {
			String one = small.get(i);
			for(int j = 0; j < big.size(); j++) {
				if( big.get(j).equals(one)) {
					count ++;
					same.add(big.get(j));
					break;
				}
			}
		}
		return same;
	}
	/**
	 * Concatenates the blocks in order into one flat list, e.g. [[a,c],[b,d]] gives [a,c,b,d].
	 */
	private static ArrayList<String> merge(ArrayList<ArrayList<String>> orders){
		ArrayList<String> order = new ArrayList<String>();
		for(int i = 0; i < orders.size(); i++) {
			ArrayList<String> one = orders.get(i);
			for(int j = 0; j < one.size(); j++) {
				order.add(one.get(j));
			}
		}
		return order;
	}
	/**
	 * Removes each id of small from big in place, first occurrence only, and returns big itself.
	 * Example: big [a,b,c] with small [b] leaves big as [a,c].
	 */
	private static ArrayList<String> getDiff(ArrayList<String> big, ArrayList<String> small) {
		for(int i = 0; i < small.size(); i++) {
			big.remove(small.get(i));
		}
		return big;
	}
	/**
	 * Splits each block into the ids found in curr (same) and the rest (diff). Even-numbered
	 * blocks put same last and odd ones put it first, so shared ids from neighbouring blocks meet
	 * at their boundary; a block right after a part ending with shared ids puts same first, and a
	 * block right before one holding shared ids puts it last. Example: [[a,b,c,d]] with curr [b,d]
	 * gives [[a,c],[b,d]]. Then curr [d,a] gives [[c],[a],[d],[b]], and both modules stay
	 * adjacent.
	 */
	private void combineExps(ArrayList<String> curr) {
		ArrayList<ArrayList<String>> allConstraint = new ArrayList<ArrayList<String>>();
		for(int i = 0; i < getFilter().size(); i++) {
			ArrayList<String> one = getFilter().get(i);
			ArrayList<String> same = compareSame(one, curr);
			// After this call one and diff are the same list with the shared ids removed; when
			// same is empty nothing was removed, so adding one keeps the block whole.
			ArrayList<String> diff = getDiff(one, same);
			boolean after = !allConstraint.isEmpty()
					&& !compareSame(allConstraint.get(allConstraint.size() - 1), curr).isEmpty();
			// before inspects the next block as it was before this call, since that block has not
			// been split yet.
			boolean before = i + 1 < getFilter().size() && !compareSame(getFilter().get(i + 1), curr).isEmpty();
			// Parity is the block's position before this call. The new list is renumbered before
			// the next module. A neighbour holding shared ids overrules it.
			if(!after && (i % 2 == 0 || before)) {
				if(same.size() == 0) {
					allConstraint.add(one);
					continue;
				} else {
					//"Diff + same"
					if(diff.size() != 0) {
						allConstraint.add(diff);
					}
					allConstraint.add(same);
				}
			} else {
				if(same.size() == 0) {
					allConstraint.add(one);
					continue;
				} else {
					//"Same + diff"
					allConstraint.add(same);
					if(diff.size() != 0) {
						allConstraint.add(diff);
					}
				}
			}
		}
		// The split blocks replace filter, and the active experiment list is rewritten after every
		// module, not once per run.
		setFilter(allConstraint);
		dm.getData().setActiveExpList(merge(getFilter()));		
	}
	
	/**
	 * Applies the same splitting rules as combineExps to the gene blocks in filter1 and writes the
	 * result to the active gene list.
	 */
	private void combineGenes(ArrayList<String> curr) {
		ArrayList<ArrayList<String>> allConstraint = new ArrayList<ArrayList<String>>();
		for(int i = 0; i < getFilter1().size(); i++) {
			ArrayList<String> one = getFilter1().get(i);
			ArrayList<String> same = compareSame(one, curr);
			ArrayList<String> diff = getDiff(one, same);
			boolean after = !allConstraint.isEmpty()
					&& !compareSame(allConstraint.get(allConstraint.size() - 1), curr).isEmpty();
			boolean before = i + 1 < getFilter1().size() && !compareSame(getFilter1().get(i + 1), curr).isEmpty();
			if(!after && (i % 2 == 0 || before)) {
				if(same.size() == 0) {
					allConstraint.add(one);
					continue;
				} else {
					//"Diff + same"
					if(diff.size() != 0) {
						allConstraint.add(diff);
					}
					allConstraint.add(same);
				}
			} else {
				if(same.size() == 0) {
					allConstraint.add(one);
					continue;
				} else {
					//"Same + diff"
					allConstraint.add(same);
					if(diff.size() != 0) {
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
