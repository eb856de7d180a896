/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.swing.JScrollPane;

public class BScrollPane extends BWidget
{
   public BScrollPane(BWidget content) { super(new JScrollPane(content.getPeer())); }

   public void setHpolicy(BScrollBarPolicy policy) { }
   public void setVpolicy(BScrollBarPolicy policy) { }
   public void setViewportBackground(BBrush brush) { ((JScrollPane)peer).getViewport().getView().setBackground(brush.getColor().toAwt()); }
}
