/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BWidgetEvent
{
   public BWidgetEvent(BWidget widget) { this.widget = widget; }
   public BWidget getWidget() { return widget; }
   private final BWidget widget;
}
