/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.pane;

import java.awt.BorderLayout;

import javax.baja.ui.BWidget;
import javax.swing.JPanel;

public class BEdgePane extends BWidget
{
   public BEdgePane() { super(new JPanel(new BorderLayout())); }

   public void setCenter(BWidget child) { peer.add(child.getPeer(), BorderLayout.CENTER); }
   public void setBottom(BWidget child) { peer.add(child.getPeer(), BorderLayout.SOUTH); }
   public void setBounds(double x, double y, double width, double height) { peer.setBounds((int)x, (int)y, (int)width, (int)height); }
}
