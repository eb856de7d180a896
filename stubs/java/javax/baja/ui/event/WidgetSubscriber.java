/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

/** Receives the events of the widgets that it subscribes to. */
public class WidgetSubscriber
{
   public void subscribe(BWidget widget) { widget.subscribe(this); }

   /** A button was pressed. */
   public void actionPerformed(BWidgetEvent event) { }

   /** The mouse was released over the widget. */
   public void mouseReleased(BMouseEvent event) { }

   /** The selected item of a list changed. */
   public void selectionModified(BWidgetEvent event) { }
}
