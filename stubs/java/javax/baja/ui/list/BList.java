/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.list;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.baja.ui.BScrollBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;

public class BList extends BWidget
{
   public BList()
   {
      super(new JList<Object>(new DefaultComboBoxModel<Object>()));
      peer.addMouseListener(new MouseAdapter()
      {
         public void mouseReleased(MouseEvent e) { fire(s -> s.mouseReleased(new BMouseEvent(BList.this))); }
      });
   }

   public void addItem(Object item) { model().addElement(item); }
   public int getItemCount() { return model().getSize(); }
   public Object getItem(int index) { return model().getElementAt(index); }
   public void removeAllItems() { model().removeAllElements(); }
   public Object[] getSelectedItems() { return list().getSelectedValuesList().toArray(); }
   public void setSelection(ListSelection selection) { selection.list = list(); }
   /**
    * This stub ignores the bar and has no scroll bar of its own, unlike the host's list, which
    * takes the given bar as its vertical scroll bar.
    */
   public void setVscrollBar(BScrollBar bar) { }

   JList<Object> list() { return (JList<Object>)peer; }
   private DefaultComboBoxModel<Object> model() { return (DefaultComboBoxModel<Object>)list().getModel(); }
}
