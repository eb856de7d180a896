/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.pane;

import java.awt.FlowLayout;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.swing.JPanel;

public class BFlowPane extends BWidget
{
   public BFlowPane(BHalign align, int hgap, int vgap)
   {
      super(new JPanel(new FlowLayout(align == BHalign.left ? FlowLayout.LEFT : FlowLayout.CENTER, hgap, vgap)));
   }

   public void add(String name, BWidget child) { child.getPeer().setName(name); peer.add(child.getPeer()); }
   public void setHgap(int gap) { ((FlowLayout)peer.getLayout()).setHgap(gap); }
}
