/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.pane;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.baja.gx.BSize;
import javax.baja.ui.BWidget;
import javax.swing.JPanel;

public class BCanvasPane extends BWidget
{
   public BCanvasPane() { super(new JPanel(new BorderLayout())); }

   public void add(String name, BWidget child) { child.getPeer().setName(name); peer.add(child.getPeer()); }
   public void setViewSize(BSize size) { peer.setPreferredSize(new Dimension((int)size.getWidth(), (int)size.getHeight())); }
}
