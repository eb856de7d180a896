/*
 * Test helpers that run the tool on a thread of its own and work its windows the way a user would.
 * Components are found by walking showing windows depth first, and clicks are posted to the event
 * thread. Waits poll every 20 ms and give up after 20 seconds with an AssertionError. home and
 * tool are static state shared with the tests: newHome must run before start, so the tool reads
 * the new copy.
 */
package com.honeywell.migrator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.baja.workbench.BWbShell;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the tool through its real windows, as a user of the Workbench would. */
class Ui
{
   /**
    * Title of the tool's main dialog, used by dialog() to tell it apart.
    */
   static final String TITLE = "Spyder Migration Utility";
   static File home;
   static Thread tool;

   /** A fresh copy of the sample home, set as the home. */
   static File newHome() throws Exception
   {
      // Only files are copied, each creating its parent folders, so empty folders of stubs/home
      // are not copied.
      Path from = new File("stubs/home").toPath(), to = Files.createTempDirectory("home");
      try (Stream<Path> files = Files.walk(from))
      {
         for (Path p : (Iterable<Path>)files::iterator)
            if (!Files.isDirectory(p)) { Files.createDirectories(to.resolve(from.relativize(p)).getParent()); Files.copy(p, to.resolve(from.relativize(p))); }
      }
      home = to.toFile();
      // The tool finds its home through this property, so it must be set before start.
      System.setProperty("baja.home", home.getPath());
      return home;
   }

   /** Invokes the tool as the Workbench does, on a thread of its own. */
   static void start()
   {
      // Checked exceptions are wrapped so that they end the tool thread.
      tool = new Thread(() -> { try { new BHoneywellSpyderMigrationUtility().invoke(new BWbShell()); } catch (Exception e) { throw new RuntimeException(e); } });
      tool.start();
   }

   static JDialog window(Predicate<JDialog> which)
   {
      // A one-element array holds the match because the lambda cannot assign a local.
      JDialog[] found = new JDialog[1];
      await(() -> {
         for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && which.test((JDialog)w)) { found[0] = (JDialog)w; return true; }
         return false;
      });
      return found[0];
   }

   /**
    * Message boxes are dialogs holding a JOptionPane, so excluding them leaves the main dialog.
    */
   static JDialog dialog() { return window(d -> TITLE.equals(d.getTitle()) && find(d, JOptionPane.class, p -> true) == null); }

   /** Closes the message on show and gives its text. */
   static String message()
   {
      JDialog d = window(w -> find(w, JOptionPane.class, p -> true) != null);
      // The message text is read before OK is clicked.
      String text = find(d, JOptionPane.class, p -> true).getMessage().toString();
      click(d, "OK");
      // Waiting until it closes keeps the next message() from finding this same box again.
      await(() -> !d.isShowing());
      return text;
   }

   /** Picks the folder in the directory chooser on show. */
   static void choose(File dir)
   {
      JFileChooser chooser = find(window(d -> find(d, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
      // Approval runs later on the event thread, so callers await its effect.
      SwingUtilities.invokeLater(() -> { chooser.setSelectedFile(dir); chooser.approveSelection(); });
   }

   static <T> T find(Component c, Class<T> type, Predicate<T> which)
   {
      // Gives the first match in depth-first order, or null.
      for (T t : all(c, type)) if (which.test(t)) return t;
      return null;
   }

   /** The components of the type in c, in their order on show. */
   static <T> java.util.List<T> all(Component c, Class<T> type)
   {
      java.util.List<T> found = new java.util.ArrayList<>();
      // A parent comes before its children, and children in getComponents order, for example
      // source field before target field.
      if (type.isInstance(c)) found.add(type.cast(c));
      if (c instanceof Container)
         for (Component child : ((Container)c).getComponents()) found.addAll(all(child, type));
      return found;
   }

   static AbstractButton button(Container c, String text) { return find(c, AbstractButton.class, b -> text.equals(b.getText())); }

   /** Presses the button later, as a click does: what it opens may wait for the user. */
   static void click(Container c, String text)
   {
      AbstractButton b = button(c, text);
      // Posted later because a button that opens a modal window would block this thread until that
      // window closed.
      SwingUtilities.invokeLater(b::doClick);
   }

   /** Clicks the list's item with the mouse. */
   static void clickItem(JList<?> list, String item) throws Exception
   {
      onEdt(() -> {
         // The item is matched by equals against the list's model.
         int i = 0;
         while (!item.equals(list.getModel().getElementAt(i))) i++;
         java.awt.Rectangle r = list.getCellBounds(i, i);
         // A press and release of the first button 2 pixels inside the item's cell, dispatched
         // straight to the list.
         list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
         list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
      });
   }

   /**
    * Runs r on the event thread and waits for it, so its effect is visible on return.
    */
   static void onEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

   static void await(BooleanSupplier condition)
   {
      // Rechecks the condition every 20 ms; past 20 seconds it fails with "timed out".
      for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); )
      {
         if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
         try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
      }
   }

   static XElem xml(String path) throws Exception
   {
      try (FileInputStream in = new FileInputStream(new File(home, path))) { return XParser.make(in).parse(); }
   }

   /**
    * Decodes the bytes with the platform's default charset.
    */
   static String text(String path) throws Exception { return new String(Files.readAllBytes(new File(home, path).toPath())); }
}
