/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.pane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BValign;
import javax.swing.JPanel;

/** Its children in rows of the given number of columns. */
public class BGridPane extends BWidget
{
   public BGridPane(int columns, BWidget[] children)
   {
      super(new JPanel(new GridBagLayout()));
      this.columns = columns;
      this.children = children;
      layout(4);
   }

   public void setRowGap(double gap) { layout((int)gap); }
   public void setRowAlign(BValign align) { }

   private void layout(int gap)
   {
      peer.removeAll();
      for (int i = 0; i < children.length; i++)
      {
         GridBagConstraints c = new GridBagConstraints();
         c.gridx = i % columns; c.gridy = i / columns;
         c.anchor = GridBagConstraints.NORTHWEST;
         c.insets = new Insets(gap / 2, 4, gap / 2, 4);
         peer.add(children[i].getPeer(), c);
      }
   }

   private final int columns;
   private final BWidget[] children;
}
