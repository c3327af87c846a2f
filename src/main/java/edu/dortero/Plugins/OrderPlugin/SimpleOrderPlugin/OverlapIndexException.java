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

/**
 * Confirmation window for large module sets. OK runs the overlap ordering on a background thread;
 * Cancel only closes the window.
 */
public class OverlapIndexException extends JFrame{

	DataManager dm = DataManager.getDataManager();
	public ArrayList < ArrayList <String> > filter = new ArrayList< ArrayList<String> >();
	public ArrayList < ArrayList<String> > filter1 = new ArrayList< ArrayList<String> >();
	 
	private static final long serialVersionUID = 1L;
	private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;

    public OverlapIndexException() {
        initComponents();
    }

    private void initComponents() {
        jButton1 = new JButton();
        jButton2 = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        setTitle("You have more than 25 modules to proceed");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(61, 61, 61)
                .add(jButton1)
                .addPreferredGap(LayoutStyle.RELATED, 93, Short.MAX_VALUE)
                .add(jButton2)
                .add(92, 92, 92))
            .add(layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jLabel1))
                .addContainerGap(30, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(27, 27, 27)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton1)
                    .add(jButton2))
                .add(31, 31, 31))
        );

        pack();
    }
  /**
   * Reorders the active modules, then the active experiments and genes, so that each module's
   * items sit together as far as the earlier modules allow.
   */
  class OverlapIndexGlassThread extends Thread {

    public OverlapIndexGlassThread() {
        super();
    }

    public void run() {
			// One ordering run at a time: each run rewrites the shared active lists and blocks.
			synchronized (dm) {
				// The busy overlay stays up while this thread runs.
				LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
				OverlapIndex oi =new OverlapIndex();		
				oi.setModulelist(dm.getActiveModuleListCopy());	    		
				ModuleList sortedModule = oi.sort();
				ArrayList<String> sortedGene = new ArrayList<String>();
				ArrayList<String> sortedExp = new ArrayList<String>();
			
				for ( int i = 0; i < sortedModule.size(); i++){
					Module m = sortedModule.get(i);
					for ( int j = 0; j<m.getGeneIdList().size(); j++){
						if (!(sortedGene.contains(m.getGeneIdList().get(j)))){
							sortedGene.add(m.getGeneIdList().get(j));
						}
					}
					for ( int k = 0; k<m.getExpIdList().size(); k++){
						if (!(sortedExp.contains(m.getExpIdList().get(k)))){
							sortedExp.add(m.getExpIdList().get(k));
						}
					}
				}
				// Both orders start as a single block holding all active ids. Each module, in sorted
				// order, then splits the blocks further.
				setFilter(initializeExpList());
				setFilter1(initializeGeneList());

				for (int i = 0; i <sortedModule.size(); i++){
					combineExps(sortedModule.get(i).getExpIdList());
					combineGenes(sortedModule.get(i).getGeneIdList());
				}
			
		  
			  dm.getData().setActiveModuleList(sortedModule);

		  
			  // The window stays visible until the reordering has finished, and is then released.
			  dispose();
				//Logging
				LogManager.getLogManager().fireLogEvent(LogManager.RELOADED,"Refresh SVG");		  
			}
    }
  }
    
    
    private void jButton1ActionPerformed(ActionEvent evt) {
    	OverlapIndexGlassThread it = new OverlapIndexGlassThread();
        it.start();

    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        dispose();
    }

	public ArrayList<ArrayList<String>> initializeExpList(){
		
		ArrayList<ArrayList<String>> origin = new ArrayList<ArrayList<String>>();
		origin.add(dm.getData().getActiveExpList().getIdList());
		return origin;
	}
	public ArrayList<ArrayList<String>> initializeGeneList(){
		
		ArrayList<ArrayList<String>> origin = new ArrayList<ArrayList<String>>();
		origin.add(dm.getData().getActiveGeneList().getIdList());
		return origin;
	}
	/**
	 * Returns the items of small that also occur in big, in small's order; duplicates in small are
	 * kept.
	 */
	public static ArrayList<String> compareSame(ArrayList<String> small, ArrayList<String> big){
		int count = 0;
		int j;
		int i;
		ArrayList<String> same = new ArrayList<String>();
		for (i=0; i<small.size(); i++){
			for (j=0;j<big.size();j++){
				if (big.get(j).equals(small.get(i))){	
					count++;
					same.add(big.get(j));
					break;
				}
			}
		}
		return same;
	}
	/**
	 * Concatenates the blocks in order; the result becomes the new active order.
	 */
	public static ArrayList<String> merge(ArrayList<ArrayList<String>> orders){
		ArrayList<String> order = new ArrayList<String>();
		int i,j;
		for (i=0;i<orders.size(); i++){
			ArrayList<String> one = orders.get(i);
			for(j=0; j<one.size(); j++){
				order.add(one.get(j));
			}
		}
		return order;
	}
	/**
	 * Changes big in place and returns that same list; remove drops only the first occurrence of
	 * each item.
	 */
	public static ArrayList<String> getDiff(ArrayList<String> big, ArrayList<String> small){
		for (int i=0; i<small.size(); i++){
			big.remove(small.get(i));
		}
		return big;
	}
	
	/**
	 * Splits every block into the items in curr and the rest. Even blocks put the shared items
	 * last, odd blocks put them first, so shared items from neighbouring blocks end up next to
	 * each other; a block right after shared items puts its own first, and a block right before
	 * a block holding shared items puts its own last. E.g. blocks [a,c][b,d] with curr [c,d]
	 * become [a][c][d][b], giving the order a,c,d,b.
	 */
	public void combineExps(ArrayList<String> curr){
		ArrayList<ArrayList<String>> allConstraint = new ArrayList<ArrayList<String>>();
		int i;
		for (i=0; i<getFilter().size();i++){
			ArrayList<String> one = getFilter().get(i);
			ArrayList<String> same = compareSame(one,curr);
			// diff is the same list object as one, now without the shared items; when nothing is
			// shared, one is still the full block.
			ArrayList<String> diff = getDiff(one,same);
			boolean after = !allConstraint.isEmpty()
					&& !compareSame(allConstraint.get(allConstraint.size() - 1), curr).isEmpty();
			boolean before = i + 1 < getFilter().size() && !compareSame(getFilter().get(i + 1), curr).isEmpty();
			if (!after && (i%2==0 || before)){//even block, or one before shared items: shared go last
				if (same.size()==0){
					allConstraint.add(one);
				}else{
					if (diff.size()!=0)
						allConstraint.add(diff);
					allConstraint.add(same);
				}
			}else{ //odd block, or one after shared items: shared items go first
				if (same.size()==0){
					allConstraint.add(one);
				}else{
					allConstraint.add(same);
					if (diff.size()!=0)
						allConstraint.add(diff);
				}
			}
		}
		//set the appropriate fields active
		setFilter(allConstraint);
		dm.getData().setActiveExpList(merge(getFilter()));
	}
	
	/**
	 * Same block splitting as combineExps, applied to gene ids and filter1.
	 */
	public void combineGenes(ArrayList<String> curr){
		ArrayList<ArrayList<String>> allConstraint = new ArrayList<ArrayList<String>>();
		int i;
		for (i=0; i<getFilter1().size();i++){
			ArrayList<String> one = getFilter1().get(i);
			ArrayList<String> same = compareSame(one,curr);
			ArrayList<String> diff = getDiff(one,same);

			boolean after = !allConstraint.isEmpty()
					&& !compareSame(allConstraint.get(allConstraint.size() - 1), curr).isEmpty();
			boolean before = i + 1 < getFilter1().size() && !compareSame(getFilter1().get(i + 1), curr).isEmpty();
			if (!after && (i%2==0 || before)){//even block, or one before shared items: shared go last
				if (same.size()==0){
					allConstraint.add(one);
				}else{
					if (diff.size()!=0)
						allConstraint.add(diff);
					allConstraint.add(same);
				}
			}else{ //odd block, or one after shared items: shared items go first
				if (same.size()==0){
					allConstraint.add(one);
				}else{
					allConstraint.add(same);
					if (diff.size()!=0)
						allConstraint.add(diff);
				}
			}
		}
		//set the appropriate fields active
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
