/*
 * Drives the migration tool end to end through its real Swing windows with the Ui helpers, each
 * test on a fresh copy of the sample home. The tests check the dialog's first state, the module
 * checks at start, how the kind, browsing and selection refill or enable the dialog, and the
 * refusals of Migrate. Then, for each of the seven kinds, they check the report text and which
 * files were rewritten, backed up, copied unchanged or left out. The dialog field remembers the
 * open main dialog so tearDown can cancel it, and every test must let the tool thread end within
 * 20 seconds.
 */
package com.honeywell.migrator;

import static com.honeywell.migrator.Ui.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.xml.XElem;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MigrationUtilityTest
{
   /**
    * Set by open(); stays null when a test never opens the main dialog, and then tearDown only
    * joins the thread.
    */
   JDialog dialog;

   /**
    * Each test gets its own copy of the sample home, so changes made by one migration cannot reach
    * another test.
    */
   @Before public void setUp() throws Exception { newHome(); }

   @After public void tearDown() throws Exception
   {
      if (dialog != null && dialog.isShowing()) click(dialog, "Cancel");
      // A tool thread still alive 20 seconds after Cancel fails the test.
      tool.join(20000);
      assertFalse(tool.isAlive());
   }

   JDialog open() { start(); return dialog = dialog(); }

   static List<Object> items(JDialog d)
   {
      // The dialog holds a single list, so the first one found is it.
      JList<?> list = find(d, JList.class, l -> true);
      List<Object> items = new ArrayList<>();
      for (int i = 0; i < list.getModel().getSize(); i++) items.add(list.getModel().getElementAt(i));
      return items;
   }

   /** The source (0) or target (1) field. */
   static JTextField field(JDialog d, int index) { return all(d, JTextField.class).get(index); }

   /** Browses for the source (0) or target (1) folder and picks dir. */
   static void browse(JDialog d, int index, File dir)
   {
      List<AbstractButton> buttons = new ArrayList<>();
      // The two "Browse..." buttons come in on-show order, source then target, which is what index
      // picks.
      for (AbstractButton b : all(d, AbstractButton.class)) if ("Browse...".equals(b.getText())) buttons.add(b);
      // Clicked later because the chooser it opens waits for the user; choose then waits for that
      // chooser to show.
      SwingUtilities.invokeLater(buttons.get(index)::doClick);
      choose(dir);
   }

   static void kind(JDialog d, String kind) throws Exception
   {
      JComboBox<?> combo = find(d, JComboBox.class, c -> true);
      // The selection change on the event thread fires the kind listener, which refills labels,
      // list and target.
      onEdt(() -> combo.setSelectedItem(kind));
   }

   /** Migrates the items of the kind from the home, and gives the report. */
   String migrate(String kind, String... items) throws Exception
   {
      JDialog d = open();
      // Stations is already the selected kind when the dialog opens.
      if (!kind.equals("Stations")) kind(d, kind);
      // Each click toggles one item, so every name listed ends up selected.
      for (String item : items) clickItem(find(d, JList.class, l -> true), item);
      click(d, "Migrate");
      // The report is the text of the message shown after the work, and message() closes it.
      return message();
   }

   static XElem p(XElem root, String name)
   {
      // Gives the first child whose "n" attribute equals name, or null, on which the checks below
      // would fail with a NullPointerException.
      for (XElem e : root.elems()) if (name.equals(e.get("n"))) return e;
      return null;
   }

   /** The legacy references of a file rewritten to the new modules' types. */
   static void assertRewritten(XElem root)
   {
      // Each named child must carry the new type in "t" and its module in "m"; the folder's type
      // is checked only.
      assertEquals("d:VavController", p(root, "vav1").get("t"));
      assertEquals("d=spyderDevice", p(root, "vav1").get("m"));
      assertEquals("r:SensorReference", p(root, "sensor").get("t"));
      assertEquals("r=spyderReference", p(root, "sensor").get("m"));
      assertEquals("p:PollPoint", p(root, "point").get("t"));
      assertEquals("p=spyderPoint", p(root, "point").get("m"));
      assertEquals("b:Folder", p(root, "folder").get("t"));
   }

   static List<String> modules(XElem pattern)
   {
      List<String> names = new ArrayList<>();
      // Names come in document order, so the expected lists below also fix the order.
      for (XElem m : pattern.elem("modules").elems()) names.add(m.get("name"));
      return names;
   }

   @Test public void startOpensTheDialogOnTheHome() throws Exception
   {
      JDialog d = open();
      JComboBox<?> combo = find(d, JComboBox.class, c -> true);
      List<Object> kinds = new ArrayList<>();
      for (int i = 0; i < combo.getItemCount(); i++) kinds.add(combo.getItemAt(i));
      // The kinds and their order on show; the first, Stations, is selected when the dialog opens.
      assertEquals(Arrays.asList("Stations", "Spyder Stations", "Graphics", "Schedules", "Trends", "Patterns", "Properties"), kinds);
      assertEquals("file:" + home, field(d, 0).getText());
      assertEquals(Arrays.asList("Lab", "Office"), items(d));
      // The target starts as the home's stationsBackup folder.
      assertEquals("file:" + home + "/stationsBackup", field(d, 1).getText());
   }

   @Test public void moduleChecksRefuseToStart() throws Exception
   {
      // A legacySpyder module folder with a module.xml makes start refuse with a message instead
      // of opening the dialog.
      new File(home, "modules/legacySpyder").mkdirs();
      java.nio.file.Files.write(new File(home, "modules/legacySpyder/module.xml").toPath(), "<module name=\"legacySpyder\"/>".getBytes());
      start();
      assertEquals("The legacy module is installed: remove it before migrating.", message());
      // The refused tool must end before the home is replaced.
      tool.join(20000);

      newHome();
      // Deleting the module.xml of spyderPoint makes start refuse, naming that module.
      assertTrue(new File(home, "modules/spyderPoint/module.xml").delete());
      start();
      assertEquals("The required module 'spyderPoint' is not installed.", message());
   }

   @Test public void cancelClosesTheDialog() throws Exception
   {
      JDialog d = open();
      click(d, "Cancel");
      tool.join(20000);
      assertFalse(d.isShowing());
   }

   @Test public void changingTheKindRefillsTheDialog() throws Exception
   {
      JDialog d = open();
      kind(d, "Graphics");
      assertEquals(Arrays.asList("lobby.graphic", "roof.graphic"), items(d));
      // Changing the kind moves the target to the home's folder for that kind, here graphics.
      assertEquals("file:" + home + "/graphics", field(d, 1).getText());
      assertNotNull(find(d, JLabel.class, l -> l.getText().equals("Graphics folder:")));
      assertNotNull(find(d, JLabel.class, l -> l.getText().equals("Graphics to migrate:")));
      assertTrue(button(d, "Browse...").isEnabled());
   }

   @Test public void browsingTheSourceRefillsTheList() throws Exception
   {
      JDialog d = open();
      kind(d, "Trends");
      browse(d, 0, new File(home, "stations/Office"));
      // The list is refilled from the chosen source, so the Office station shows only zone.trend
      // while the home shows both trends; await covers the chooser's delayed approval.
      await(() -> items(d).equals(Arrays.asList("zone.trend")));
      assertEquals("file:" + home + "/stations/Office", field(d, 0).getText());
      browse(d, 0, home);
      await(() -> items(d).equals(Arrays.asList("hall.trend", "zone.trend")));
      assertEquals("file:" + home, field(d, 0).getText());
   }

   @Test public void browsingTheTargetSetsIt() throws Exception
   {
      JDialog d = open();
      kind(d, "Trends");
      browse(d, 1, new File(home, "stations"));
      await(() -> field(d, 1).getText().equals("file:" + home + "/stations"));
      // Choosing a target changes only the target field; the list still comes from the source.
      assertEquals(Arrays.asList("hall.trend", "zone.trend"), items(d));
   }

   @Test public void selectAllClearAndClicksEnableMigrate() throws Exception
   {
      JDialog d = open();
      JList<?> list = find(d, JList.class, l -> true);
      click(d, "Select All");
      // Select All selects both stations, which enables Migrate.
      await(() -> list.getSelectedIndices().length == 2);
      assertTrue(button(d, "Migrate").isEnabled());
      click(d, "Clear");
      await(() -> !button(d, "Migrate").isEnabled());
      assertEquals(0, list.getSelectedIndices().length);
      // A click on an unselected item selects just it and enables Migrate; a second click
      // deselects it and disables Migrate.
      clickItem(list, "Office");
      assertEquals(Arrays.asList("Office"), list.getSelectedValuesList());
      assertTrue(button(d, "Migrate").isEnabled());
      clickItem(list, "Office");
      assertEquals(0, list.getSelectedIndices().length);
      assertFalse(button(d, "Migrate").isEnabled());
   }

   @Test public void migrateRefusesSameFoldersAndNoSelection() throws Exception
   {
      JDialog d = open();
      click(d, "Migrate");
      // With nothing selected Migrate is refused with a message.
      assertEquals("Select at least one item to migrate.", message());
      kind(d, "Graphics");
      // A target equal to the source home is refused, and the message names the kind.
      browse(d, 1, home);
      await(() -> field(d, 1).getText().equals("file:" + home));
      click(d, "Migrate");
      assertEquals("The source and target folders of the Graphics must differ.", message());
   }

   @Test public void migratesStations() throws Exception
   {
      // Read before migrating so the backup can be compared with the unrewritten file.
      String original = text("stations/Office/config.xml");
      String report = migrate("Stations", "Lab", "Office");
      assertTrue(report, report.contains("Office: Migrated") && report.contains("Lab: Not migrated"));
      // Office's config is backed up unchanged before being rewritten in place.
      assertEquals(original, text("stationsBackup/Office/config.xml"));
      assertRewritten(xml("stations/Office/config.xml"));
      assertRewritten(xml("stations/Office/controllers/ahu1.xml"));
      assertEquals(Arrays.asList("baja", "spyderDevice", "spyderPoint"), modules(xml("stations/Office/patterns/floor.pattern")));
      assertEquals("sched=spyderDevice-rt", xml("stations/Office/occupancy.schedule").get("module"));
      // Plain text files keep their content; the zone.trend file is expected absent from the
      // migrated station.
      assertEquals("Office station notes\n", text("stations/Office/notes.txt"));
      assertFalse(new File(home, "stations/Office/zone.trend").exists());
      // Lab, reported Not migrated, has no backup and keeps its legacy type.
      assertFalse(new File(home, "stationsBackup/Lab").exists());
      assertTrue(text("stations/Lab/config.xml").contains("d:VavController"));
   }

   @Test public void migratesSpyderStations() throws Exception
   {
      // The home's copy of a file reported Not migrated, kept to show it reaches the target
      // unchanged.
      String clean = text("Plant1/devices/done/vav.xml");
      String report = migrate("Spyder Stations", "Plant1", "Plant2");
      // Spyder Stations report per station, with each file indented four spaces under it.
      assertTrue(report, report.contains("Plant1\n    ahu.xml: Migrated\n    vav.xml: Not migrated"));
      assertRewritten(xml("spyderStations/Plant1/devices/ahu.xml"));
      assertRewritten(xml("spyderStations/Plant2/devices/zone1/vav.xml"));
      assertEquals(clean, text("spyderStations/Plant1/devices/done/vav.xml"));
      // Only the root element's name of engine.xml is checked.
      assertEquals("spyderEngine", xml("spyderStations/Plant1/engine.xml").name());
      assertEquals("Library of Plant2\n", text("spyderStations/Plant2/library/readme.txt"));
   }

   @Test public void migratesGraphics() throws Exception
   {
      String report = migrate("Graphics", "lobby.graphic", "roof.graphic");
      assertTrue(report, report.contains("lobby.graphic: Migrated") && report.contains("roof.graphic: Not migrated"));
      assertRewritten(xml("graphics/lobby.graphic"));
      // An item reported Not migrated is not copied to the target.
      assertFalse(new File(home, "graphics/roof.graphic").exists());
   }

   @Test public void brokenItemStopsTheMigrationWithAnError() throws Exception
   {
      // Cut-off XML that cannot be parsed.
      java.nio.file.Files.write(new File(home, "broken.graphic").toPath(), "<graphic".getBytes());
      String report = migrate("Graphics", "broken.graphic", "lobby.graphic");
      // The error report ends with the lexicon's failure text after the items already done.
      assertTrue(report, report.endsWith("The migration stopped on an error; the items above were done."));
      // broken.graphic sorts before lobby.graphic, so lobby.graphic is never reached once the
      // error stops the work.
      assertFalse(new File(home, "graphics/lobby.graphic").exists());

      click(dialog, "Cancel");
      tool.join(20000);
      newHome();
      new File(home, "spyderStations/Plant2").mkdirs();
      // A file named library stands where the Plant2 library folder must be made in the target, so
      // the migration fails there.
      java.nio.file.Files.write(new File(home, "spyderStations/Plant2/library").toPath(), "in the way".getBytes());
      report = migrate("Spyder Stations", "Plant2");
      assertTrue(report, report.endsWith("The migration stopped on an error; the items above were done."));
   }

   @Test public void migratesSchedules() throws Exception
   {
      String report = migrate("Schedules", "lab.schedule", "office.schedule");
      assertTrue(report, report.contains("office.schedule: Migrated") && report.contains("lab.schedule: Not migrated"));
      // Migrated schedules get the new module in their "module" attribute.
      assertEquals("sched=spyderDevice-rt", xml("schedules/office.schedule").get("module"));
      assertFalse(new File(home, "schedules/lab.schedule").exists());
   }

   @Test public void migratesTrends() throws Exception
   {
      String report = migrate("Trends", "hall.trend", "zone.trend");
      assertTrue(report, report.contains("zone.trend: Migrated") && report.contains("hall.trend: Not migrated"));
      assertRewritten(xml("trends/zone.trend"));
      assertFalse(new File(home, "trends/hall.trend").exists());
   }

   @Test public void migratesPatterns() throws Exception
   {
      // twice.pattern is floor.pattern with a legacySpyder module entry added to its modules list.
      java.nio.file.Files.write(new File(home, "twice.pattern").toPath(), text("floor.pattern").replace("<modules>", "<modules>\n    <module name=\"legacySpyder\"/>").getBytes());
      String report = migrate("Patterns", "floor.pattern", "twice.pattern", "wing.pattern");
      assertTrue(report, report.contains("floor.pattern: Migrated") && report.contains("wing.pattern: Not migrated"));
      assertEquals(Arrays.asList("baja", "spyderDevice", "spyderPoint"), modules(xml("patterns/floor.pattern")));
      // Both patterns end with the same three modules, with no legacySpyder entry left.
      assertEquals(Arrays.asList("baja", "spyderDevice", "spyderPoint"), modules(xml("patterns/twice.pattern")));
      assertFalse(new File(home, "patterns/wing.pattern").exists());
   }

   @Test public void migratesProperties() throws Exception
   {
      // A third properties folder, Yard, with only a types.properties file.
      new File(home, "properties/Yard").mkdirs();
      java.nio.file.Files.write(new File(home, "properties/Yard/types.properties").toPath(), "Boiler=Yard boiler\n".getBytes());
      String report = migrate("Properties", "Lab", "Office", "Yard");
      assertTrue(report, report.contains("Lab: Migrated") && report.contains("Office: Migrated") && report.contains("Yard: Migrated"));
      java.util.Properties office = new java.util.Properties();
      // Loaded with Properties so the check does not depend on line layout.
      office.load(new java.io.StringReader(text("properties/Office/deviceTypes.properties")));
      assertEquals("Office VAV", office.getProperty("VavController"));
      assertTrue(text("properties/Lab/referenceTypes.properties").contains("SensorReference=Lab sensor"));
      // The untouched types.properties of Lab is kept in propertiesBackup.
      assertEquals("SensorReference=Lab sensor\n", text("propertiesBackup/Lab/types.properties"));
      // The checks expect Office's types.properties to be absent from the target after migration.
      assertFalse(new File(home, "properties/Office/types.properties").exists());
   }
}
