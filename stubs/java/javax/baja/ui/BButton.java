/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.swing.JButton;

public class BButton extends BWidget
{
   public BButton(String text)
   {
      super(new JButton(text));
      ((JButton)peer).addActionListener(e -> fire(s -> s.actionPerformed(new BWidgetEvent(this))));
   }
}
