/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.baja.ui.event.BWindowEvent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/** A dialog in a window of its own; open() waits for a modal one to close. */
public class BDialog extends BWidget
{
   public BDialog() { this(null, null, true); }

   public BDialog(BWidget parent, String title, boolean isModal)
   {
      dialog = new JDialog(null, title, isModal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
      peer = dialog.getRootPane();
      dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      dialog.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { close(); } });
   }

   public BDialog(BWidget parent, String title, boolean isModal, BWidget content)
   {
      this(parent, title, isModal);
      setContent(content);
   }

   public void setContent(BWidget content) { dialog.setContentPane(content.getPeer()); }
   public void setResizable(boolean resizable) { dialog.setResizable(resizable); }
   public void setScreenSizeToPreferredSize() { dialog.pack(); }
   public void setBoundsCenteredOnScreen() { dialog.pack(); dialog.setLocationRelativeTo(null); }
   public boolean isShowing() { return dialog.isShowing(); }

   public void open() { onUi(() -> dialog.setVisible(true)); }

   public void close()
   {
      onUi(() -> dialog.setVisible(false));
      windowClosed(new BWindowEvent(this));
   }

   public void windowClosed(BWindowEvent event) { }

   public static void error(BWidget parent, String title, Object message)
   {
      onUi(() -> JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE));
   }

   public static void message(BWidget parent, String title, Object message)
   {
      onUi(() -> JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE));
   }

   // Windows show and hide on Swing's thread, as on the host's UI thread: a modal window shown on
   // another thread can miss a close that comes while it starts, and then never returns
   private static void onUi(Runnable r)
   {
      if (SwingUtilities.isEventDispatchThread()) r.run();
      else try { SwingUtilities.invokeAndWait(r); } catch (Exception e) { throw new RuntimeException(e); }
   }

   private final JDialog dialog;
}
