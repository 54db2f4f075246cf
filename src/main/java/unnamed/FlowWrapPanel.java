/*
 * Arranges its children in a grid of equal cells, each the preferred size of the first child, with
 * as many columns as fit the parent's width and at least one. getPreferredSize and doLayout work
 * out the same column count, so the size the panel reports matches where its children are placed.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;

class FlowWrapPanel extends JPanel {
	protected int hGap;
	protected int vGap;
	private final NavigationController owner;

	FlowWrapPanel(NavigationController owner) {
		this.owner = owner;
		hGap=16;
		vGap=10;
	}
	
	public Dimension getPreferredSize() {
		int n=getComponentCount();
		if (n==0)
			return new Dimension(hGap,vGap);
		Dimension compD=getComponent(0).getPreferredSize();
		int wC=compD.width;
		int hC=compD.height;
		int panelW=getParent().getSize().width;
		int hFinal=0;
		int wFinal=0;
		
			// how many columns can we have?
			int nCol = Math.max((panelW-hGap)/(wC+hGap), 1);
			// With a parent 500 wide, cells 100 wide and hGap 16, (500-16)/116 gives 4 columns; 10
			// children then need 3 rows, and the preferred width is 4*116+16 = 480.
			int nRow=n/nCol;
			if (nRow*nCol<n)
				nRow++;
			wFinal=nCol*(wC+hGap)+hGap;
			hFinal=nRow*(hC+vGap)+vGap;
		
		Insets insets = getInsets();
		return new Dimension(wFinal+insets.left+insets.right, 
							 hFinal+insets.top+insets.bottom);
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void doLayout() {
		Insets insets = getInsets();
		int x = insets.left+hGap;
		int y = insets.top+vGap;

		int n=getComponentCount();
		if (n==0)
			return;
		Dimension compD=getComponent(0).getPreferredSize();
		int wC=compD.width;
		int hC=compD.height;
		int panelW=getParent().getSize().width;
	
		// how many columns can we have?
		int nCol = Math.max((panelW-hGap)/(wC+hGap), 1);
		int nRow=n/nCol;
		if (nRow*nCol<n)
			nRow++;
		
		int m=0;
		for (int i=0;i<nRow;i++) {
			for (int j=0;j<nCol;j++) {
				// Placement stops after the last child, so the final row may be only partly
				// filled.
				if (m<n) {
					getComponent(m++).setBounds(x, y, wC, hC);
					x += wC+hGap;
				}
				else
					return;
			}
			y += hC+vGap;
			x = insets.left+hGap;
		}
	}
}
