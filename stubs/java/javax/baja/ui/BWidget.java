/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.baja.sys.Property;
import javax.baja.ui.event.WidgetSubscriber;
import javax.swing.JComponent;

/** A widget shown by a Swing component, its peer. */
public class BWidget
{
   public BWidget() { }
   protected BWidget(JComponent peer) { this.peer = peer; }

   public JComponent getPeer() { return peer; }

   public void setEnabled(boolean enabled) { peer.setEnabled(enabled); }
   public boolean getEnabled() { return peer.isEnabled(); }
   public void setVisible(boolean visible) { peer.setVisible(visible); }
   public void relayout() { peer.revalidate(); }
   public void repaint() { peer.repaint(); }

   public void subscribe(WidgetSubscriber subscriber) { subscribers.add(subscriber); }
   protected void fire(Consumer<WidgetSubscriber> event) { new ArrayList<>(subscribers).forEach(event); }

   /**
    * Flags and facets are ignored in this stub, and the property holds only its default, unlike
    * the host API, where a property keeps its flags and facets.
    */
   protected static Property newProperty(int flags, boolean defaultValue, Object facets) { return new Property(defaultValue); }
   public boolean getBoolean(Property p) { return (Boolean)values.getOrDefault(p, p.defaultValue); }
   public void setBoolean(Property p, boolean value, Object context) { values.put(p, value); }

   protected JComponent peer;
   private final List<WidgetSubscriber> subscribers = new ArrayList<>();
   private final Map<Property, Object> values = new HashMap<>();
}
