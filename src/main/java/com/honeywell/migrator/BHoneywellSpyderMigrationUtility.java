/*
 * Runs a Workbench migration tool: invoke first checks the module registry, then builds a dialog
 * whose type drop-down, source and target fields and check list are filled by populateList, and
 * startMigration, reached through the static startMigrationFor bridge, validates the inputs and
 * starts a MigrationThread. The private migration routines copy directories and files through the
 * shared BFileSystem and parse, rewrite and re-save XML with XParser and XWriter, recording a
 * status per item name in a caller-supplied Map. Package-level static bridges expose those
 * routines, the widgets and the option texts to other classes in the package. Rewriting keeps
 * state across calls: the static sourcePrefix learned from an m attribute, and three per-file
 * noted flags that the routines clear after each saved file. Most routines read
 * BMigratorDialog.migrationActive once on entry, and their control flow differs with its value.
 */
package com.honeywell.migrator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.registry.Registry;
import javax.baja.sys.BIcon;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BCheckList;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListSelection;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Lexicon;
import javax.baja.util.TextUtil;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.tool.BWbNavNodeTool;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 * Workbench tool that copies the selected items from a source directory into
 * a target directory, rewriting module and type references in their XML.
 */
public class BHoneywellSpyderMigrationUtility extends BWbNavNodeTool
{
	/**
	 * Puts every instance field into its start state; the widget fields stay null until
	 * showMigrationDialog builds them, so methods that touch itemList, typeDropDown or the path
	 * fields must not run before the dialog exists.
	 */
	public BHoneywellSpyderMigrationUtility()
	{
		resetState();
	}

	/**
	 * Returns true when the registry holds the modules this tool's own module needs. It first
	 * looks for the module named by stringTable[59]; finding it shows an error and returns false,
	 * while any exception from that lookup is only printed. It then requires stringTable[7] and,
	 * depending on which module this type belongs to, further modules, setting errorKey first so
	 * that a ModuleNotFoundException is reported with the matching lexicon message.
	 */
	private final boolean checkRequiredModules()
	{ // Check to make sure the required modules are present.
		// Snapshot of the dialog's static flag; while it is clear, the first matching module-name
		// branch returns true at once, while it is set the later comparisons also run.
		boolean flag = BMigratorDialog.migrationActive;
		Registry reg = Sys.getRegistry();

		try
		{
			// Here the presence of the module, not its absence, is the error case that blocks the
			// tool.
			if (reg.getModule(stringTable[59]) != null) {
				BDialog.error(null,
				              lexicon.getText(stringTable[26]),
							  lexicon.getText(stringTable[65]));
				return false;
			}
		}
		catch(Exception e)
		{
			// This is OK ...
			System.out.println(stringTable[71]);
		}

		try
		{
			// A missing module throws ModuleNotFoundException into the handler below; for this
			// first lookup errorKey still holds the value from resetState or from an earlier call,
			// since it is not reset per call.
			reg.getModule(stringTable[7]);

			// compareTo giving zero means the names are equal; each branch sets its own errorKey
			// before its lookups so a failure inside it reports that branch's message.
			if (TYPE.getModule().getModuleName().compareTo(stringTable[69]) == 0)
			{
				errorKey = stringTable[70];
				reg.getModule(stringTable[6]);
				reg.getModule(stringTable[1]);
				if (!flag)
					return true;
			}
			if (TYPE.getModule().getModuleName().compareTo(stringTable[64]) == 0)
			{
				errorKey = stringTable[68];
				reg.getModule(stringTable[1]);
				if (!flag)
					return true;
			}
			if (TYPE.getModule().getModuleName().compareTo(stringTable[72]) == 0)
			{
				errorKey = stringTable[67];
				reg.getModule(stringTable[6]);
			}

			return true;
		}
		catch (ModuleNotFoundException e)
		{
			// The console line pairs the exception message with a fixed suffix from the table.
			System.out.println((new StringBuffer().append(e.getMessage()).
			                    append(stringTable[66])).toString());
			// The single format argument is the exception message followed by a closing
			// apostrophe, passed to the lexicon pattern named by errorKey.
			String args[] = { (new StringBuffer().append(e.getMessage()).
			                   append('\'')).toString() };
			BDialog.error(null, lexicon.getText(stringTable[26]),
			              lexicon.getText(errorKey, args));
		}
		catch (Exception e)
		{
			// Any other failure during the lookups gives a generic lexicon error and false.
			BDialog.error(null, lexicon.getText(stringTable[26]),
			              lexicon.getText(stringTable[63]));
			return false;
		}

		// Reached only after the ModuleNotFoundException handler, which shows its dialog but does
		// not return on its own.
		return false;
	}

	/**
	 * Builds the tool's dialog and opens it. Twelve main widgets go into a three-column BGridPane
	 * row by row, the migrate and cancel buttons sit in a flow pane at the bottom, and subscribers
	 * are attached for type changes, selection, select-all, clear, directory browsing, migrate and
	 * cancel. The list is filled for the default type before open is called.
	 */
	private final void showMigrationDialog()
	{
		BEdgePane edgePane = new BEdgePane();

		BWidget[] migratorWidgets = new BWidget[12];
		BLabel label1 = new BLabel(lexicon.getText(stringTable[13]));
		// The seven entries use the same lexicon keys as the option constants, so populateList can
		// match the selected text against optionStations and the others; selecting index 0 makes
		// stations the default type.
		typeDropDown = new BListDropDown();
		typeDropDown.getList().addItem(lexicon.getText(stringTable[25]));
		typeDropDown.getList().addItem(lexicon.getText(stringTable[30]));
		typeDropDown.getList().addItem(lexicon.getText(stringTable[16]));
		typeDropDown.getList().addItem(lexicon.getText(stringTable[20]));
		typeDropDown.getList().addItem(lexicon.getText(stringTable[23]));
		typeDropDown.getList().addItem(lexicon.getText(stringTable[12]));
		typeDropDown.getList().addItem(lexicon.getText(stringTable[19]));
		typeDropDown.setSelectedIndex(0);

		BLabel label2 = new BLabel(lexicon.getText(stringTable[14]));
		// Baja home becomes a slash-separated path and is prefixed with stringTable[22] to form
		// the ord text that BOrd.make later resolves.
		String sourcePath = Sys.getBajaHome().toString();
		sourcePath = TextUtil.replace(sourcePath, "\\", "/");
		sourcePathField = new BTextField(new StringBuffer(stringTable[22]).append(sourcePath).toString(), 40);
		browseSourceButton = new BButton(lexicon.getText(stringTable[24]));
		browseSourceButton.setEnabled(false);
		// The third argument tells the chooser subscriber which field it serves: true for the
		// source field here, false for the target field below.
		DirectoryChooserSubscriber directorychoosersubscriber = new DirectoryChooserSubscriber(this, sourcePathField, true);
		directorychoosersubscriber.subscribe(browseSourceButton);


		BLabel label3 = new BLabel(lexicon.getText(stringTable[17]));
		BLabel label4 = new BLabel(lexicon.getText(stringTable[32]));
		label4.setHalign(BHalign.left);
		BWidget checklistwidgets[] =
		{
			label3, label4
		};
		BGridPane checklistgridpane = new BGridPane(1, checklistwidgets);
		checklistgridpane.setRowGap(10D);

		// Starts with one placeholder entry and disabled; populateList replaces the contents and
		// enables the list only when the chosen type yields names.
		itemList = new BCheckList();
		itemList.addItem(stringTable[28]);
		itemList.setEnabled(false);
		itemList.setVscrollBar(new BScrollBar(BOrientation.vertical));
		SelectionSubscriber selectionsubscriber = new SelectionSubscriber(this);
		selectionsubscriber.subscribe(itemList);

		// Scroll bars appear only when the list outgrows the viewport.
		BScrollPane listscrollpane = new BScrollPane(itemList);
		listscrollpane.setHpolicy(BScrollBarPolicy.asNeeded);
		listscrollpane.setVpolicy(BScrollBarPolicy.asNeeded);
		listscrollpane.relayout();
		listscrollpane.repaint();
		// Wrapping the scroll pane in a canvas with a fixed 280 by 150 view size keeps a long item
		// list from growing the dialog.
		BCanvasPane scrollcanvaspane = new BCanvasPane();
		scrollcanvaspane.setViewSize(BSize.make(280D, 150D));
		scrollcanvaspane.add(stringTable[18], listscrollpane);

		// Select-all and clear stay disabled until populateList finds at least one item.
		selectAllButton = new BButton(lexicon.getText(stringTable[9]));
		clearButton = new BButton(lexicon.getText(stringTable[29]));
		selectAllButton.setEnabled(false);
		clearButton.setEnabled(false);
		BWidget selectbuttonswidgets[] =
		{
			selectAllButton, clearButton
		};
		BGridPane selectbuttonsgridpane = new BGridPane(1, selectbuttonswidgets);
		SelectAllSubscriber selectallsubscriber = new SelectAllSubscriber(this);
		selectallsubscriber.subscribe(selectAllButton);
		DeselectAllSubscriber deselectallsubscriber = new DeselectAllSubscriber(this);
		deselectallsubscriber.subscribe(clearButton);

		BLabel label5 = new BLabel(lexicon.getText(stringTable[27]));
		targetPathField = new BTextField("", 40);
		browseTargetButton = new BButton(lexicon.getText(stringTable[24]));
		directorychoosersubscriber = new DirectoryChooserSubscriber(this, targetPathField, false);
		directorychoosersubscriber.subscribe(browseTargetButton);
		browseTargetButton.setEnabled(false);
		sourcePathField.setEditable(false);
		targetPathField.setEditable(false);

		// Filled row by row for the three-column grid: type label, drop-down and an empty filler
		// label; source label, field and browse button; list labels, scrolled list and select
		// buttons; target label, field and browse button.
		migratorWidgets[0] = label1;
		migratorWidgets[1] = typeDropDown;
		migratorWidgets[2] = new BLabel("");

		migratorWidgets[3] = label2;
		migratorWidgets[4] = sourcePathField;
		migratorWidgets[5] = browseSourceButton;
		migratorWidgets[6] = checklistgridpane;
		migratorWidgets[7] = scrollcanvaspane;
		migratorWidgets[8] = selectbuttonsgridpane;
		migratorWidgets[9] = label5;
		migratorWidgets[10] = targetPathField;
		migratorWidgets[11] = browseTargetButton;

		BGridPane gridpane = new BGridPane(3, migratorWidgets);
		gridpane.setRowAlign(BValign.top);
		BScrollPane dialogscrollpane = new BScrollPane(gridpane);
		dialogscrollpane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
		edgePane.setCenter(dialogscrollpane);
		edgePane.setBounds(0D, 0D, 400D, 500D);

		BFlowPane buttonsflowpane = new BFlowPane(BHalign.center, 20, 20);
		migrateButton = new BButton(lexicon.getText(stringTable[31]));
		// Disabled until populateList enables it; the empty-list branch there does not disable it
		// again.
		migrateButton.setEnabled(false);
		BButton cancelbutton = new BButton(lexicon.getText(stringTable[15]));
		buttonsflowpane.add(stringTable[10], migrateButton);
		buttonsflowpane.add(stringTable[21], cancelbutton);
		buttonsflowpane.setHgap(10);
		edgePane.setBottom(buttonsflowpane);

		// Add the subscribers
		TypeChangeListener listener = new TypeChangeListener(this, label2, label3);
		// Changes in the drop-down reach TypeChangeListener, which is given the source and list
		// labels along with this tool.
		listener.subscribe(typeDropDown.getList());

		WidgetActionSubscriber actionsubscriber = new WidgetActionSubscriber(this);
		actionsubscriber.subscribe(migrateButton);

		// The edge pane sits in a canvas with a fixed 560 by 275 view size, and the dialog is
		// sized from its preferred size and centred before it opens.
		BCanvasPane maincanvaspane = new BCanvasPane();
		maincanvaspane.setViewSize(BSize.make(560D, 275D));
		maincanvaspane.add(stringTable[11], edgePane);
		BMigratorDialog migratorDialog = new BMigratorDialog(null, lexicon.getText(stringTable[26]), true, maincanvaspane);
		migratorDialog.setResizable(false);
		migratorDialog.setScreenSizeToPreferredSize();
		migratorDialog.setBoundsCenteredOnScreen();
		// Cancel is bound only after the dialog exists because the subscriber is given the dialog
		// instance.
		CloseDialogSubscriber closedialogsubscriber = new CloseDialogSubscriber(this, migratorDialog);
		closedialogsubscriber.subscribe(cancelbutton);
		// populateList must run before open so the list and target field already match the default
		// type; it works from the source field's ord text.
		BOrd bord = BOrd.make(sourcePathField.getText());

		populateList(bord);
		migratorDialog.open();
	}

	/**
	 * Opens the dialog only when the module check passes, and returns null, so the shell receives
	 * no command artifact.
	 */
	public CommandArtifact invoke(BWbShell wbshell)
		throws Exception
	{
		if (checkRequiredModules()) {
			showMigrationDialog();
		}

		return null;
	}

	/**
	 * Checks the inputs in order and shows the first problem found; only when all pass does it
	 * create a WaitDialogThread and a MigrationThread and start the latter, so the copying runs
	 * off the calling thread. Identical source and target texts are refused except for the
	 * stations and properties types. An empty selection gets a plain message taken straight from
	 * the table rather than from the lexicon.
	 */
	private final void startMigration(BWidget bwidget)
	{
		// Trimmed display text of the selected entry, compared with equals against the option
		// constants below.
		String type = typeDropDown.getSelectedItem().toString().trim();
		WaitDialogThread waitdialogthread;
		MigrationThread migrationthread;
		if (sourcePathField.getText() == null)
		{
			BDialog.error(bwidget, lexicon.getText(stringTable[26]),
			              lexicon.getText(stringTable[87]));
		}
		else
		if (targetPathField.getText() == null)
		{
			BDialog.error(bwidget, lexicon.getText(stringTable[26]),
			              lexicon.getText(stringTable[86]));
		}
		else
		if (sourcePathField.getText().equals(targetPathField.getText()) &&
		    !type.equals(optionStations) &&
		    !type.equals(optionProperties))
		{
			String args[] = { type };
			BDialog.error(bwidget, lexicon.getText(stringTable[26]),
			              lexicon.getText(stringTable[88], args));
		}
		else
		if (itemList.getSelectedItems().length == 0)
		{
			BDialog.message(bwidget, lexicon.getText(stringTable[26]),
			                stringTable[89]);
		}
		else
		{
			// The wait-dialog thread is created first because the migration thread takes it as an
			// argument.
			waitdialogthread = new WaitDialogThread(this, bwidget);
			migrationthread = new MigrationThread(this, waitdialogthread, bwidget);
			migrationthread.start();
		}
	}

	/**
	 * Migrates the selected folders of one station in two passes and records a status per folder
	 * name in map. The first pass moves each selected folder not already migrated into a staging
	 * directory with a full copy and deletes the original. The second pass walks the staging
	 * directory, writes each folder's config file and kit files back under the station with
	 * rewritten type attributes, then copies the rest with copyTree. Any exception prints a stack
	 * trace and returns false, possibly after part of the work is done.
	 */
	private final boolean migrateStation(String stationPath, Map map)
	{
		boolean flag = BMigratorDialog.migrationActive;
		// The directory is resolved from the full ord text before stationPath is cut down to the
		// part after the last stringTable[35] marker, the form used for FilePath below.
		BDirectory stationDir = (BDirectory)BOrd.make(stationPath + stringTable[83]).get();
		// For text A, the marker, then B, with that marker occurrence being the last one, the
		// result is B.
		int p = stationPath.lastIndexOf(stringTable[35]);
		stationPath = stationPath.substring(p + stringTable[35].length());

		String path;
		BDirectory targetDir = null;

		try
		{
			// The staging directory sits at the shortened station path plus stringTable[94]; if it
			// cannot be made, nothing is moved and false is returned.
			path = stationPath + stringTable[94];
			targetDir = fileSystem.makeDir(new FilePath(path));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		// Copy the selected folders into the target directory and remove the originals
		BIFile bifile[] = stationDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			if (bifile[i].isDirectory())
			{
				BDirectory spyderDir = (BDirectory)bifile[i];
				if (isSelectedItem(spyderDir.getFileName()))
				{
					try
					{
						BFileSpace fs = spyderDir.getFileSpace();
						// kitPath is the folder's file path after the last marker; the config file
						// is looked up at kitPath plus stringTable[95].
						String navOrd = spyderDir.getFilePath().toString(); // Make a String of the path
						p = navOrd.lastIndexOf(stringTable[35]);
						String kitPath = navOrd.substring(p + stringTable[35].length());
						navOrd = kitPath + stringTable[95];
						BIFile configFile = fs.findFile(new FilePath(navOrd));
						// When isAlreadyMigrated finds no element naming the stringTable[59]
						// module, the folder gets status stringTable[8]; while migrationActive is
						// clear it is then left in place and not copied.
						if ((configFile != null) && isAlreadyMigrated(parseFile(configFile)))
						{
							map.put(spyderDir.getFileName(), lexicon.getText(stringTable[8]));
							if (!flag)
								continue;
						}
						// copyAll true copies the whole tree unfiltered; the original is deleted
						// only after the copy returns without an exception, so a failing copy
						// leaves the source in place.
						copyTreeFiltered(spyderDir, path + '/' + spyderDir.getFileName(), true, map);
						fileSystem.delete(spyderDir.getFilePath());
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return false;
					}
				}
			}
		}

		// Write the rewritten copies back under the station directory
		bifile = targetDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			if (bifile[i].isDirectory())
			{
				BDirectory spyderDir = (BDirectory)bifile[i];
				// Folders already given a status in the first pass are skipped here, so only
				// folders moved to staging are written back.
				if (isSelectedItem(spyderDir.getFileName()) && (map.get(spyderDir.getFileName()) == null))
				{
					BFileSpace fs = spyderDir.getFileSpace();
					String navOrd = spyderDir.getFilePath().toString(); // Make a String of the path
					p = navOrd.lastIndexOf(stringTable[35]);
					String kitPath = navOrd.substring(p + stringTable[35].length());
					navOrd = stationDir.getFilePath().toString();
					p = navOrd.lastIndexOf(stringTable[35]);
					// tpath is the station directory's file path after the marker plus the folder
					// name; all output for this folder goes below it.
					String tpath = navOrd.substring(p + stringTable[35].length()) + '/' + spyderDir.getFileName();
					navOrd = kitPath + stringTable[95];
					BIFile configFile = fs.findFile(new FilePath(navOrd));
					if (configFile != null)
					{
						try
						{ // Parse the file, rewrite it and save it as XML
							XParser xparser = XParser.make(configFile.getInputStream());
							XElem xelem = xparser.parse();
							rewriteTypeAttributes(xelem);
							navOrd = tpath + stringTable[95];
							writeXml(xparser, xelem, new FilePath(navOrd));

						}
						catch (Exception e)
						{
							e.printStackTrace();
							return false;
						}
						// The noted flags are per file, so they are cleared after each saved file;
						// otherwise the next file would not receive its own m declarations for the
						// target modules.
						spyderTypeNoted = false;
						spyderRefNoted = false;
						spyderPointNoted = false;
					}

					// Every file in the kit sub-folder stringTable[92] is parsed as XML and
					// rewritten to the same name under tpath plus stringTable[93]; one that fails
					// to parse ends the whole station with false.
					navOrd = kitPath + stringTable[92];
					BIFile kitDir = fs.findFile(new FilePath(navOrd));
					if (kitDir != null && kitDir.isDirectory())
					{
						BIFile propfiles[] = ((BDirectory)kitDir).listFiles();
						for (int j = 0; (flag && j == 0) || ((propfiles != null) && (j < propfiles.length)); j++)
						{
							try
							{ // Parse the file, rewrite it and save it as XML
								XParser xparser = XParser.make(propfiles[j].getInputStream());
								XElem xelem = xparser.parse();
								rewriteTypeAttributes(xelem);
								navOrd = tpath + stringTable[93] + propfiles[j].getFileName();
								writeXml(xparser, xelem, new FilePath(navOrd));
								spyderTypeNoted = false;
								spyderRefNoted = false;
								spyderPointNoted = false;
							}
							catch (Exception e)
							{
								e.printStackTrace();
								return false;
							}
						}
					}

					// Cleared again so the next folder starts with no module noted, even when
					// neither the config file nor the kit folder existed.
					spyderTypeNoted = false;
					spyderRefNoted = false;
					spyderPointNoted = false;

					try
					{
						// copyTree uses the filtered copy, which skips some names and migrates
						// others instead of copying them plainly.
						copyTree(spyderDir, tpath, map);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return false;
					}

					// Status stringTable[39] is recorded only after all writes and the copy
					// succeed.
					map.put(spyderDir.getFileName(), lexicon.getText(stringTable[39]));
				}
			}
		}
		return true;
	}

	/**
	 * Filtered copy: copyTreeFiltered with copyAll false, so skipped names, the stringTable[50]
	 * folder and matching XML files get special handling.
	 */
	private final void copyTree(BDirectory srcDir, String targetDirPath, Map map)
	throws Exception
	{
		copyTreeFiltered(srcDir, targetDirPath, false, map);
	}

	/**
	 * Recursively copies srcDir into targetDirPath. With copyAll true every entry is copied byte
	 * for byte. With copyAll false, names containing stringTable[51], [53] or [52] are skipped, a
	 * folder named stringTable[50] is migrated with migrateFolderTree, and files whose name
	 * contains stringTable[49] after its first character go through migrateXmlFile instead of a
	 * plain copy. Exceptions propagate to the caller.
	 */
	private final void copyTreeFiltered(BDirectory srcDir, String targetDirPath, boolean copyAll, Map map)
	throws Exception
	{
		boolean flag = BMigratorDialog.migrationActive;
		BIFile bifile[] = srcDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			String name = bifile[i].getFileName();
			if (!copyAll && ((name.indexOf(stringTable[51]) >= 0) ||
			              (name.indexOf(stringTable[53]) >= 0) ||
			              (name.indexOf(stringTable[52]) >= 0)))
				continue; // Skip filtered names unless everything is copied
			name = targetDirPath + '/' + name;
			if (bifile[i].isDirectory())
			{
				// With migrationActive clear, this folder is handled only by migrateFolderTree, in
				// migrate-all and recursive mode, and is not copied again below.
				if (!copyAll && bifile[i].getFileName().equals(stringTable[50]))
				{
					BDirectory bdirectory = fileSystem.makeDir(new FilePath(name));
					migrateFolderTree((BDirectory)bifile[i], bdirectory, true, map, true);
					if (!flag)
						continue;
				}
				fileSystem.makeDir(new FilePath(name));
				copyTreeFiltered((BDirectory)bifile[i], name, copyAll, map);
				if (!flag)
					continue;
			}
			// indexOf greater than zero needs at least one character before the match, so a name
			// that starts with the pattern is copied plainly.
			if (!copyAll && bifile[i].getFileName().indexOf(stringTable[49]) > 0)
			{
				// makeDir is called for the current target folder because migrateXmlFile takes a
				// BDirectory; the rewritten file lands there under its own name.
				BDirectory bdirectory = fileSystem.makeDir(new FilePath(targetDirPath));
				migrateXmlFile(bifile[i], bdirectory, map);
				if (flag)
					copyFile(bifile[i], name);
			}
			else
				copyFile(bifile[i], name);
		}

	}

	/**
	 * Reads the whole source into memory, then writes the bytes to a file made at destName through
	 * the shared file system.
	 */
	private final void copyFile(BIFile source, String destName)
		throws Exception
	{
		byte data[];
		BIFile bfile;
		data = source.read();
		bfile = fileSystem.makeFile(new FilePath(destName));
		bfile.write(data);
	}

	/**
	 * For each selected folder of stationDir, copies its stringTable[34] sub-folder into
	 * patternsDir with XML rewriting and exclusions, then copies the folder's content except names
	 * containing stringTable[61], and stores a per-file status Map under the folder name. The
	 * value in map is therefore a nested Map here, unlike the String statuses the other routines
	 * record. Any exception prints a stack trace and returns false.
	 */
	private final boolean migrateDirectoryEntries(BDirectory stationDir, BDirectory patternsDir, Map map)
	{
		boolean flag = BMigratorDialog.migrationActive;
		BIFile bifile[] = stationDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			if (bifile[i].isDirectory())
			{
				BDirectory spyderDir = (BDirectory)bifile[i];
				if (!isSelectedItem(spyderDir.getFileName()))
					continue;
				BFileSpace fs = spyderDir.getFileSpace();
				String navOrd = spyderDir.getFilePath().toString();
				int p = navOrd.lastIndexOf(stringTable[35]);
				String kitPath = navOrd.substring(p + stringTable[35].length());
				navOrd = patternsDir.getFilePath().toString();
				p = navOrd.lastIndexOf(stringTable[35]);
				String tpath = navOrd.substring(p + stringTable[35].length());
				// tpath is patternsDir's path after the marker plus the folder name, so each
				// folder keeps its own name under patternsDir.
				tpath += '/' + spyderDir.getFileName();

				// migratedFolders collects folder names, not paths, that hold an already migrated
				// file; names collects per-file statuses and becomes this folder's entry in map.
				List migratedFolders = new ArrayList();
				Map names = new HashMap();
				navOrd = kitPath + stringTable[34];
				BIFile subDir = fs.findFile(new FilePath(navOrd));
				if ((subDir != null) && subDir.isDirectory())
				{
					try
					{
						containsMigratedFile((BDirectory)subDir, migratedFolders, names, spyderDir.getFileName()); // NOTE: Ignore boolean value...
						copyWithExclusions((BDirectory)subDir, tpath + stringTable[34], migratedFolders, names);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return false;
					}
				}

				try
				{
					copyDirectoryContents(spyderDir, tpath);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return false;
				}

				map.put(spyderDir.getFileName(), names);
			}
		}
		return true;
	}

	/**
	 * Depth-first search for a file whose XML names no stringTable[59] module. Folders with such a
	 * file below them are added to migratedFolders by name on the way back up. At the first such
	 * file its status stringTable[8] goes into names and true is returned at once, so later
	 * siblings are not examined. An entry that is not parsable XML makes parseFile throw, and the
	 * exception propagates.
	 */
	private final boolean containsMigratedFile(BDirectory srcDir, List migratedFolders, Map names, String relativePath)
		throws Exception
	{
		boolean flag = BMigratorDialog.migrationActive;
		BIFile bifile[] = srcDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			if (bifile[i].isDirectory())
			{
				if (containsMigratedFile((BDirectory)bifile[i], migratedFolders, names, relativePath))
					migratedFolders.add(bifile[i].getFileName());
				// With migrationActive clear, a folder is not itself parsed as a file.
				if (!flag)
					continue;
			}
			XElem xelem = parseFile(bifile[i]);
			if (isAlreadyMigrated(xelem))
			{
				names.put(bifile[i].getFileName(), lexicon.getText(stringTable[8]));
				return true;
			}
		}

		return false;
	}

	/**
	 * Recursively copies subDir to destPath. Files whose name contains stringTable[52] are parsed,
	 * rewritten with rewriteTypeAttributes and saved zipped, with status stringTable[39] in names;
	 * other files are copied byte for byte. The noted flags are cleared after every entry so each
	 * file gets its own m declarations.
	 */
	private final void copyWithExclusions(BDirectory subDir, String destPath, List migratedFolders, Map names)
		throws Exception
	{
		boolean flag = BMigratorDialog.migrationActive;
		BIFile bifile[] = subDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			String name = bifile[i].getFileName();
			String tpath = destPath + '/' + name;
			if (bifile[i].isDirectory())
			{
				fileSystem.makeDir(new FilePath(tpath));
				// Folders holding an already migrated file are copied one level deep
				if (migratedFolders.contains(name))
				{
					BIFile children[] = ((BDirectory)bifile[i]).listFiles();
					for (int count = 0; (flag && count == 0) || ((children != null) && (count < children.length)); count++)
					{
						if (children[count].isDirectory())
						{
							fileSystem.makeDir(new FilePath(tpath + '/' + children[count].getFileName()));
							if (!flag)
								continue;
						}
						String fname = children[count].getFileName();
						String filepath = tpath + '/' + fname;
						copyFile(children[count], filepath);
					}

				}
				// With migrationActive clear, a folder listed in migratedFolders gets only the
				// one-level copy above and no recursion; since matching is by name, a same-named
				// folder elsewhere is treated the same way.
				if (flag || !migratedFolders.contains(name))
					copyWithExclusions((BDirectory)bifile[i], tpath, migratedFolders, names);
				if (!flag)
					continue;
			}
			if (name.indexOf(stringTable[52]) >= 0)
			{
				XParser xparser = XParser.make(bifile[i].getInputStream());
				XElem xelem = xparser.parse();
				rewriteTypeAttributes(xelem);
				writeXml(xparser, xelem, new FilePath(tpath));
				names.put(name, lexicon.getText(stringTable[39]));
				if (flag)
					copyFile(bifile[i], tpath);
			}
			else
				copyFile(bifile[i], tpath);
			spyderTypeNoted = false;
			spyderRefNoted = false;
			spyderPointNoted = false;
		}

	}

	/**
	 * Recursive byte-for-byte copy of srcDir into destPath that skips every entry, folder or file,
	 * whose name contains stringTable[61]; a skipped folder's whole subtree is left out.
	 */
	private final void copyDirectoryContents(BDirectory srcDir, String destPath)
		throws Exception
	{
		boolean flag = BMigratorDialog.migrationActive;
		BIFile bifile[] = srcDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			String name = bifile[i].getFileName();
			if (name.indexOf(stringTable[61]) >= 0)
				continue;
			String tpath = destPath + '/' + name;
			if (bifile[i].isDirectory())
			{
				fileSystem.makeDir(new FilePath(tpath));
				copyDirectoryContents((BDirectory)bifile[i], tpath);
				if (flag)
					copyFile(bifile[i], tpath);
			}
			else
				copyFile(bifile[i], tpath);
		}
	}

	/**
	 * For each selected file of trendDir: when isAlreadyMigrated holds, the file gets status
	 * stringTable[8] and, with migrationActive clear, is skipped; otherwise its type attributes
	 * are rewritten and it is saved under the same name in targetDir with status stringTable[39].
	 * Any exception returns false at once, leaving earlier files written.
	 */
	private final boolean migrateXmlFiles(BDirectory trendDir, BDirectory targetDir, Map map)
	{
		boolean flag = BMigratorDialog.migrationActive;
		BIFile bifile[] = trendDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			if (!isSelectedItem(bifile[i].getFileName()))
				continue;
			try
			{
				XParser xparser = XParser.make(bifile[i].getInputStream());
				XElem xelem = xparser.parse();
				if (isAlreadyMigrated(xelem))
				{
					map.put(bifile[i].getFileName(), lexicon.getText(stringTable[8]));
					xparser.close();
					if (!flag)
						continue;
				}
				rewriteTypeAttributes(xelem);
				// targetDir's file path after the last marker, plus the file's name, is where the
				// zipped XML is written.
				String navOrd = targetDir.getFilePath().toString();
				int p = navOrd.lastIndexOf(stringTable[35]);
				String tpath = navOrd.substring(p + stringTable[35].length());
				tpath += '/' + bifile[i].getFileName();
				writeXml(xparser, xelem, new FilePath(tpath));
				map.put(bifile[i].getFileName(), lexicon.getText(stringTable[39]));
				spyderTypeNoted = false;
				spyderRefNoted = false;
				spyderPointNoted = false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	/**
	 * Runs migrateXmlFile for every selected entry of sourceDir; a false result only moves on to
	 * the next entry, so this always returns true and a failure shows up only as a missing status
	 * in map.
	 */
	private final boolean migrateSelected(BDirectory sourceDir, BDirectory targetDir, Map map)
	{
		boolean flag = BMigratorDialog.migrationActive;
		BIFile bifile[] = sourceDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			if (!isSelectedItem(bifile[i].getFileName()))
				continue;
			if (!migrateXmlFile(bifile[i], targetDir, map))
			{
				continue;
			}
		}

		return true;
	}

	/**
	 * Parses sourceFile, rewrites module names with rewriteModuleNames and saves the tree under
	 * the same name in targetDir. When the tree already refers to stringTable[7], status
	 * stringTable[8] is recorded and, with migrationActive clear, nothing is written, so any
	 * elements rewriteModuleNames changed before finding that are not saved. Exceptions print a
	 * stack trace and return false.
	 */
	private final boolean migrateXmlFile(BIFile sourceFile, BDirectory targetDir, Map map)
	{
		try
		{
			XParser parser = XParser.make(sourceFile.getInputStream());
			XElem configuration = parser.parse();
			if (!rewriteModuleNames(configuration))
			{
				map.put(sourceFile.getFileName(), lexicon.getText(stringTable[8]));
				parser.close();
				if (!BMigratorDialog.migrationActive)
					return true;
			}
			String navOrd = targetDir.getFilePath().toString();
			int p = navOrd.lastIndexOf(stringTable[35]);
			String tpath = navOrd.substring(p + stringTable[35].length());
			tpath += '/' + sourceFile.getFileName();
			writeXml(parser, configuration, new FilePath(tpath));
			map.put(sourceFile.getFileName(), lexicon.getText(stringTable[39]));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private final boolean migrateXmlFilesFlagged(BDirectory sourceDir, BDirectory targetDir, Map map)
	{
		boolean flag = BMigratorDialog.migrationActive;
		BIFile bifile[] = sourceDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			if (!isSelectedItem(bifile[i].getFileName()))
				continue;
			try
			{
				XParser xparser = XParser.make(bifile[i].getInputStream());
				XElem xelem = xparser.parse();
				if (isAlreadyMigrated(xelem))
				{
					map.put(bifile[i].getFileName(), lexicon.getText(stringTable[8]));
					xparser.close();
					if (!flag)
						continue;
				}
				rewriteTypeAttributes(xelem);
				String navOrd = targetDir.getFilePath().toString();
				int p = navOrd.lastIndexOf(stringTable[35]);
				String tpath = navOrd.substring(p + stringTable[35].length());
				tpath += '/' + bifile[i].getFileName();
				writeXml(xparser, xelem, new FilePath(tpath));
				spyderTypeNoted = false;
				spyderRefNoted = false;
				spyderPointNoted = false;
				map.put(bifile[i].getFileName(), lexicon.getText(stringTable[39]));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	/**
	 * Make sure all entries in the source folder are migrated to the destination folder, preserving subfolder structure
	 */
	private final boolean migrateFolderTree(BDirectory srcFolder, BDirectory destFolder, boolean migrateAll, Map map, boolean recursive)
	{
	    boolean flag = BMigratorDialog.migrationActive;
	    BIFile sources[] = srcFolder.listFiles();
	    // For each entry, destName is destFolder's path after the last marker plus the entry name.
	    // With recursive set, sub-folders are created and descended into, and files whose name
	    // lacks stringTable[76] are copied byte for byte and, with migrationActive clear, go no
	    // further. A remaining file is rewritten when migrateAll is set or its name is selected.
	    for (int i = 0; (flag && i == 0) || ((sources != null) && (i < sources.length)); i++)
	    {
		 	String navOrd = destFolder.getFilePath().toString();
			int p = navOrd.lastIndexOf(stringTable[35]);
			String destName = navOrd.substring(p + stringTable[35].length());
		   	destName += '/' + sources[i].getFileName();

		    if (recursive && sources[i].isDirectory())
		    {
				BDirectory subfolder;
	        	try
				{
					subfolder = fileSystem.makeDir(new FilePath(destName));
					migrateFolderTree((BDirectory)sources[i], subfolder, migrateAll, map, recursive);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return false;
				}
				if (!flag)
					continue;
			}

            try
			{
				if (recursive)
				{
					if (sources[i].getFileName().indexOf(stringTable[76]) < 0)
					{
				   		copyFile(sources[i], destName);
						if (!flag)
							continue;
					}
				}

				if (migrateAll || isSelectedItem(sources[i].getFileName()))
				{
					XParser parser = XParser.make(sources[i].getInputStream());
					XElem configuration = parser.parse();
					// The stringTable[96] child lists module entries by their stringTable[4]
					// attribute; a file without that child leaves modules null, the next call
					// throws, and the catch returns false.
					XElem modules = configuration.elem(stringTable[96]);
					XElem[] children = modules.elems();
					String className = null;
					boolean clean = false;
					for (int count = 0; (flag && count == 0) || ((children != null) && (count < children.length)); count++)
					{
						try
						{
							className = children[count].get(stringTable[4]);
						}
						catch (Exception e)
						{
							className = null;
						}

						// Entries for the stringTable[59] module are removed so the saved file no
						// longer declares it.
						if ((className != null) && className.equals(stringTable[59]))
						{
							modules.removeContent(children[count]);
							if (!flag)
								continue;
						}
						// An entry already naming one of the three target modules marks the file
						// stringTable[8] and sets clean.
						if ((className != null) &&
							(className.equals(stringTable[1]) ||
							 className.equals(stringTable[6]) ||
							 className.equals(stringTable[7])))
						{
							map.put(sources[i].getFileName(), lexicon.getText(stringTable[8]));
							clean = true;
						}

					}
					// Only the non-recursive mode skips a clean file; in recursive mode it is
					// still converted, written, and its status replaced with stringTable[39].
					if (clean && !recursive)
					{
						parser.close();
						continue; // already refers to the new modules
					}
					// convertElementTypes walks the stringTable[97] subtree and appends a module
					// entry to modules for each element whose name resolves as a type in a target
					// module.
					convertElementTypes(configuration.elem(stringTable[97]), modules);
					writeXml(parser, configuration, new FilePath(destName));
					map.put(sources[i].getFileName(), lexicon.getText(stringTable[39]));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}

	    return true;
	}


	/**
	 * Moves the stringTable[47] files of the source's stringTable[44] tree into a new
	 * stringTable[46] tree, then splits each selected folder's file by which target module's
	 * lexicon knows each key, writing up to three property files at paths built from the source
	 * folder's path and name. Status stringTable[39] is recorded per folder after its files are
	 * written; any exception returns false.
	 */
	private final boolean migratePropertyFiles(String sourcePath, Map map)
	{
		boolean flag = BMigratorDialog.migrationActive;
		BDirectory wbKitDir = (BDirectory)BOrd.make(sourcePath + stringTable[44]).get();
		int p = sourcePath.lastIndexOf(stringTable[35]);
		String tpath = sourcePath.substring(p + stringTable[35].length());

		String kitPath;
		BDirectory xwbKitDir = null;

		try
		{
			kitPath = tpath + stringTable[46];
			xwbKitDir = fileSystem.makeDir(new FilePath(kitPath));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		try
		{
			copyPropertyFiles(wbKitDir, kitPath);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		// The three target modules' lexicons decide where a key belongs; a key none of them knows
		// is left out of every split file.
		Lexicon deviceTypes = Lexicon.make(stringTable[7]);
		Lexicon referenceTypes = Lexicon.make(stringTable[1]);
		Lexicon pointTypes = Lexicon.make(stringTable[6]);

		BIFile bifile[] = xwbKitDir.listFiles();
		String navOrd = wbKitDir.getFilePath().toString();
		p = navOrd.lastIndexOf(stringTable[35]);
		String srcPath = navOrd.substring(p + stringTable[35].length());

		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			// Only selected folders of the new tree are split; property files of unselected
			// folders are still moved by copyPropertyFiles.
			if (bifile[i].isDirectory())
			{
				BDirectory folder = (BDirectory)bifile[i];
				if (!isSelectedItem(folder.getFileName()))
					continue;
				BIFile properties[] = folder.listFiles();
				for (int j = 0; (flag && j == 0) || ((properties != null) && (j < properties.length)); j++)
				{
					// Only files named exactly stringTable[47] are split; other entries are
					// ignored.
					if (!properties[j].getFileName().equals(stringTable[47]))
						continue;
					Properties deviceProperties = new Properties();
					Properties referenceProperties = new Properties();
					Properties pointProperties = new Properties();
					Properties sourceProperties = new Properties();
					try
					{
						try (InputStream in = properties[j].getInputStream())
						{
							sourceProperties.load(in);
						}
						Iterator itr = sourceProperties.keySet().iterator();
						// Sort each key into the first lexicon that knows it
						for (boolean first = flag; first || itr.hasNext(); first = false)
						{
							String key = (String)itr.next();
							if (deviceTypes.get(key) != null)
							{
								deviceProperties.setProperty(key, sourceProperties.getProperty(key));
								if (!flag)
									continue;
							}
							if (referenceTypes.get(key) != null)
							{
								referenceProperties.setProperty(key, sourceProperties.getProperty(key));
								if (!flag)
									continue;
							}
							if (pointTypes.get(key) != null)
							{
								pointProperties.setProperty(key, sourceProperties.getProperty(key));
								continue;
							}
						}
						// Each split file is written only when it received at least one key, with
						// the table's description string as its header comment.
						if (deviceProperties.keySet().size() > 0)
						{

							storeProperties(deviceProperties, srcPath + '/' + folder.getFileName() + stringTable[42], stringTable[43]);
						}
						if (referenceProperties.keySet().size() > 0)
						{
							storeProperties(referenceProperties, srcPath + '/' + folder.getFileName() + stringTable[41], stringTable[40]);
						}
						if (pointProperties.keySet().size() > 0)
						{
							storeProperties(pointProperties, srcPath + '/' + folder.getFileName() + stringTable[45], stringTable[48]);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return false;
					}
					map.put(folder.getFileName(), lexicon.getText(stringTable[39]));
				}
			}
		}
		return true;
	}

	/**
	 * Writes the properties in java.util.Properties text format to a file made at path, with desc
	 * as the header comment; the stream is closed even on failure.
	 */
	private final void storeProperties(Properties properties, String path, String desc)
		throws Exception
	{
		try (OutputStream out = fileSystem.makeFile(new FilePath(path)).getOutputStream())
		{
			properties.store(out, desc);
		}
	}

	/**
	 * Recursively recreates subDir's folder structure under tpath and moves each file named
	 * stringTable[47]: it is copied, then deleted from the source. Other files are not copied,
	 * though their folders are still created.
	 */
	private final void copyPropertyFiles(BDirectory subDir, String tpath)
		throws Exception
	{
		boolean flag = BMigratorDialog.migrationActive;
		BIFile bifile[] = subDir.listFiles();
		for (int i = 0; (flag && i == 0) || ((bifile != null) && (i < bifile.length)); i++)
		{
			String filename = bifile[i].getFileName();
			String name = tpath + '/' + filename;
			if (bifile[i].isDirectory())
			{
				fileSystem.makeDir(new FilePath(name));
				copyPropertyFiles((BDirectory)bifile[i], name);
				if (!flag)
					continue;
			}
			if (filename.equals(stringTable[47]))
			{
				copyFile(bifile[i], name);
				bifile[i].delete();
			}
		}

	}

	/**
	 * Appends to children, for elem and every descendant, a stringTable[2] entry whose
	 * stringTable[4] attribute names the first target module in which the element name resolves as
	 * a type; the type spec is the prefix from stringTable[5], [0] or [3] plus the element name,
	 * tried in that order. Names resolving in none add nothing, duplicate names add duplicate
	 * entries, and the method always returns true.
	 */
	private final boolean convertElementTypes(XElem elem, XElem children)
	{
		boolean flag = BMigratorDialog.migrationActive;
		String moduleName = elem.name();
		XElem child = null;

		try
		{
			// Sys.getType throws for an unknown type spec, which is what moves the search on to
			// the next module.
			Sys.getType(new StringBuffer(stringTable[5]).append(moduleName).toString());
			child = new XElem(stringTable[2]);
			child.addAttr(stringTable[4], stringTable[7]);
			children.addContent(child);
		}
		catch (Exception ex)
		{
			try
			{
				Sys.getType(new StringBuffer(stringTable[0]).append(moduleName).toString());
				child = new XElem(stringTable[2]);
				child.addAttr(stringTable[4], stringTable[1]);
				children.addContent(child);
			}
			catch (Exception ex2)
			{
				try
				{
					Sys.getType(new StringBuffer(stringTable[3]).append(moduleName).toString());
					child = new XElem(stringTable[2]);
					child.addAttr(stringTable[4], stringTable[6]);
					children.addContent(child);
				}
				catch (Exception ex3)
				{
					// Do nothing
				}
			}
		}

		XElem xelem2[] = elem.elems();
		for (int i = 0; (flag && i == 0) || ((xelem2 != null) && (i < xelem2.length)); i++)
			convertElementTypes(xelem2[i], children);

		return true;
	}

	/**
	 * Rewrites module names in the element tree.  Returns false if the tree
	 * already refers to the target module, in which case it is not migrated.
	 */
	private final boolean rewriteModuleNames(XElem configuration)
	{
		// Works on the stringTable[85] attribute of each element, depth first; it reports false as
		// soon as one contains stringTable[7] after its first character, and earlier elements may
		// already have been changed by then.
		boolean flag = BMigratorDialog.migrationActive;
		String moduleName = null;

		try
		{
			// A missing attribute leaves moduleName null; such an element is passed over but its
			// children are still visited.
			moduleName = configuration.get(stringTable[85]);
		}
		catch (Exception ex)
		{
			// do nothing
		}

		if (moduleName != null)
		{
			// indexOf greater than zero means an attribute that starts with the stringTable[7]
			// text does not count as already referring to it.
			if (moduleName.indexOf(stringTable[7]) > 0)
			{
				return false;
			}

			int location = moduleName.indexOf(stringTable[59]);
			if (location >= 0)
			{
				// Replaces the text from the stringTable[59] match up to the first stringTable[84]
				// occurrence with stringTable[7], keeping both ends; if stringTable[84] is absent,
				// indexOf gives -1, substring throws and migrateXmlFile's catch returns false.
				String newName =
					moduleName.substring(0, location) + stringTable[7] +
					moduleName.substring(moduleName.indexOf(stringTable[84]));
				configuration.setAttr(stringTable[85], newName);
			}
		}

		XElem xelem2[] = configuration.elems();
		for (int i = 0; (flag && i == 0) || ((xelem2 != null) && (i < xelem2.length)); i++)
			if (!rewriteModuleNames(xelem2[i]))
				return false;

		return true;
	}

	/**
	 * Rewrites the type attributes of the element tree before it is saved.
	 */
	private final boolean rewriteTypeAttributes(XElem configuration)
	{
		// Rewrites the tree in place, depth first. An element whose m has the form prefix=module
		// with module equal to stringTable[59] sets the static sourcePrefix. Any t attribute
		// starting with sourcePrefix is re-resolved in the three target modules in turn and given
		// that module's prefix, and any m text containing stringTable[59] has the match replaced
		// by stringTable[7]. Always returns true.
		boolean flag = BMigratorDialog.migrationActive;
		String moduleName = null;
		String moduleAttr = null;

		try
		{
			moduleAttr = configuration.get("m");
			// An m value without '=' gives indexOf -1, so moduleName becomes the whole value and
			// the prefix substring throws; the exception is swallowed with sourcePrefix unchanged.
			moduleName = moduleAttr.substring(moduleAttr.indexOf("=") + 1);
			String prefix = moduleAttr.substring(0, moduleAttr.indexOf("="));
			if ((moduleName != null) && moduleName.equals(stringTable[59]))
			{
				sourcePrefix = prefix;
			}
		}
		catch (Exception ex)
		{
			// do nothing
		}

		String dataType = null;
		// Nothing is rewritten until some element, in this or an earlier file, has supplied
		// sourcePrefix.
		if (sourcePrefix != null)
		{
			try
			{
				dataType = configuration.get("t");
			}
			catch (Exception e)
			{
				dataType = null;
			}

			// Example: with sourcePrefix p and t equal to p:Foo, the part from the colon on, :Foo,
			// is appended to stringTable[7] and looked up; if that type exists, t becomes
			// stringTable[55] plus its type name, otherwise the same suffix is tried with
			// stringTable[1] and then stringTable[6].
			if ((dataType != null) && dataType.startsWith(sourcePrefix))
			{
				try
				{
					dataType = new StringBuffer(stringTable[7]).append(dataType.substring(dataType.indexOf(":"))).toString();
					Type valueType = Sys.getType(dataType);
					configuration.setAttr("t", new StringBuffer(stringTable[55]).append(valueType.getTypeSpec().getTypeName()).toString());
					// The target module's m declaration goes on the element when it carries its
					// own m attribute, or on the first element in the file that needs that module;
					// the noted flag then keeps later elements from getting it until a caller
					// clears the flag.
					if ((moduleName != null) || !spyderTypeNoted)
					{
						setAttrValue(configuration, stringTable[54]);
						spyderTypeNoted = true;
					}
				}
				catch (Exception ex)
				{
					try
					{
						dataType = new StringBuffer(stringTable[1]).append(dataType.substring(dataType.indexOf(":"))).toString();
						Type valueType2 = Sys.getType(dataType);
						configuration.setAttr("t", new StringBuffer(stringTable[58]).append(valueType2.getTypeSpec().getTypeName()).toString());
						if ((moduleName != null) || !spyderRefNoted)
						{
							setAttrValue(configuration, stringTable[56]);
							spyderRefNoted = true;
						}
					}
					catch (Exception ex3)
					{
						try
						{
							Type valueType3 = Sys.getType(new StringBuffer(stringTable[6]).append(dataType.substring(dataType.indexOf(":"))).toString());
							configuration.setAttr("t", new StringBuffer(stringTable[60]).append(valueType3.getTypeSpec().getTypeName()).toString());
							if ((moduleName != null) || !spyderPointNoted)
							{
								setAttrValue(configuration, stringTable[57]);
								spyderPointNoted = true;
							}
						}
						catch (Exception ex4)
						{ // do nothing
						}
					}
				}
			}
		}

		// Runs after the t rewrite, so an m value just set by setAttrValue is also checked here.
		dataType = null;
		try
		{
			dataType = configuration.get("m");
		}
		catch (Exception e)
		{
			dataType = null;
		}
		if (dataType != null)
		{
			// Replaces only the first match: text before it, stringTable[7], then the text after
			// the match.
			int location = dataType.indexOf(stringTable[59]);
			if (location >= 0)
			{
				String newName =
					dataType.substring(0, location) + stringTable[7] +
					dataType.substring(location + stringTable[59].length());
				configuration.setAttr("m", newName);
			}
		}

		XElem xelem2[] = configuration.elems();
		for (int i = 0; (flag && i == 0) || ((xelem2 != null) && (i < xelem2.length)); i++)
		{
			rewriteTypeAttributes(xelem2[i]);
		}

		return true;
	}

	/**
	 * Overwrites the element's m attribute with a complete table value.
	 */
	private final void setAttrValue(XElem configuration, String value)
	{
		configuration.setAttr("m", value);
	}

	/**
	 * True when fileName equals the text of a selected entry in itemList; null gives false.
	 * Matching is exact and by name only, so equal names in different folders are all treated as
	 * selected.
	 */
	public boolean isSelectedItem(String fileName)
	{
		boolean flag = BMigratorDialog.migrationActive;
		if (fileName == null)
			return false;

		Object selected[] = itemList.getSelectedItems();
		for (int i = 0; (flag && i == 0) || (i < selected.length); i++)
			if (fileName.equals(selected[i].toString()))
				return true;

		return false;
	}

	/**
	 * Reads the whole file as one XML tree; the parser is closed even when parsing throws.
	 */
	private final XElem parseFile(BIFile file)
		throws Exception
	{
		XParser xparser = XParser.make(file.getInputStream());
		try
		{
			return xparser.parse();
		}
		finally
		{
			xparser.close();
		}
	}

	/**
	 * Saves xelem as zipped XML to a file made at filepath, then closes the writer and also the
	 * parser passed in, so callers must not use the parser afterwards.
	 */
	private final void writeXml(XParser xparser, XElem xelem, FilePath filepath)
		throws IOException
	{
		BIFile biFile = fileSystem.makeFile(filepath, null);
		XWriter xwriter = new XWriter(biFile.getOutputStream());
		xwriter.setZipped(true);
		xelem.write(xwriter);
		xwriter.flush();
		xwriter.close();
		xparser.close();
	}


	/**
	 * Refills itemList for the type selected in the drop-down, listing names found under directory
	 * and setting the target field to directory's ord text plus that type's sub-path.
	 */
	private final void populateList(BOrd directory)
	{
		boolean flag = BMigratorDialog.migrationActive;
		itemList.removeAllItems();
		BList names = null;
		String type = typeDropDown.getSelectedItem().toString().trim();

		String path = null; // Path option, corresponding to selected type
		if (type.equals(optionStations))
		{
			names = listDirectories(directory.encodeToString());
			path = stringTable[74];
		}
		else if (type.equals(optionSpyderStations))
		{
			names = listSpyderDirectories(directory.encodeToString());
			path = stringTable[78];
		}
		else if (type.equals(optionGraphics))
		{
			names = listMatchingNames(directory.encodeToString(), stringTable[80]);
			path = stringTable[81];
		}
		else if (type.equals(optionSchedules))
		{
			names = listMatchingNames(directory.encodeToString(), stringTable[49]);
			path = stringTable[75];
		}
		else if (type.equals(optionTrends))
		{
			names = listMatchingNames(directory.encodeToString(), stringTable[51]);
			path = stringTable[82];
		}
		else if (type.equals(optionPatterns))
		{
			names = listMatchingNames(directory.encodeToString(), stringTable[76]);
			path = stringTable[73];
		}
		else if (type.equals(optionProperties))
		{
			names = listPropertyFolders(directory.encodeToString());
			path = stringTable[79];
		}

		// An empty ListSelection is installed and cleared in both branches so no item starts
		// checked.
		ListSelection ls = new ListSelection();
		// No lister matched, or it found nothing: a single disabled entry made of the type text
		// and a lexicon message fills the list, and the target field is emptied.
		if ((names == null) || (names.getItemCount() == 0))
		{
			itemList.addItem(typeDropDown.getSelectedItem() + " " + lexicon.getText(stringTable[77]));
			itemList.setEnabled(false);
			itemList.setVisible(true);
			targetPathField.setText("");
			itemList.setSelection(ls);
			ls.deselectAll();
			return;
		}

		itemList.setEnabled(true);
		// Example: a directory ord text D and the stations type give a target of D, a slash, then
		// stringTable[74].
		targetPathField.setText(directory.encodeToString() + '/' + path);
		for (int i = 0; (flag && i == 0) || (i < names.getItemCount()); i++)
			itemList.addItem(names.getItem(i));

		itemList.setSelection(ls);
		ls.deselectAll();
		migrateButton.setEnabled(true);
		selectAllButton.setEnabled(true);
		clearButton.setEnabled(true);
	}

	/**
	 * Lists every entry name, files and folders alike, in the stringTable[83] sub-folder of the
	 * directory named by navOrd; returns null when navOrd is null or that sub-folder is missing or
	 * not a directory. The ord becomes a file-space path by keeping what follows the last
	 * stringTable[35] marker.
	 */
	private final BList listDirectories(String navOrd)
	{
		boolean flag = BMigratorDialog.migrationActive;
		BDirectory configDir = null;

		if (navOrd == null)
		{
			return null;
		}

		// The cast throws ClassCastException if the ord resolves to something other than a
		// directory.
		configDir = (BDirectory)BOrd.make(navOrd).get();
		BFileSpace fileSpace = configDir.getFileSpace(); // Get the filespace

		navOrd = configDir.getFilePath().toString();
		int p = navOrd.lastIndexOf(stringTable[35]);
		navOrd = navOrd.substring(p + stringTable[35].length());
		navOrd += stringTable[83];

		BIFile bIFile = fileSpace.findFile(new FilePath(navOrd));
		if ((bIFile == null) || !(bIFile instanceof BDirectory))
			return null;

		BIFile directories[] = ((BDirectory)bIFile).listFiles();
		BList folderList = new BList();
		for (int i = 0; (flag && i == 0) || (i < directories.length); i++)
			folderList.addItem(directories[i].getFileName());

		return folderList;
	}

	/**
	 * Lists names in the directory itself that contain matchString after their first character, so
	 * a name starting with it is left out; returns null for a null ord or one that resolves to
	 * null.
	 */
	private final BList listMatchingNames(String navOrd, String matchString)
	{
		boolean flag = BMigratorDialog.migrationActive;
		BDirectory configDir = null;

		if (navOrd == null)
		{
			return null;
		}

		configDir = (BDirectory)BOrd.make(navOrd).get();
		if (configDir == null)
			return null;

		BIFile directories[] = configDir.listFiles();
		BList fileList = new BList();
		for (int i = 0; (flag && i == 0) || (i < directories.length); i++)
			if (directories[i].getFileName().indexOf(matchString) > 0)
				fileList.addItem(directories[i].getFileName());

		return fileList;
	}

	/**
	 * Lists the sub-folders of the ord's directory that isSpyderDirectory accepts, checking each
	 * through its own nav ord.
	 */
	private final BList listSpyderDirectories(String navOrd)
	{
		boolean flag = BMigratorDialog.migrationActive;
		if (navOrd == null)
		{
			return null;
		}
		BDirectory fsDir = (BDirectory)BOrd.make(navOrd).get();
		BIFile directories[] = fsDir.listFiles();
		BList folderList = new BList();
		for (int i = 0; (flag && i == 0) || (i < directories.length); i++)
			if ((directories[i] instanceof BDirectory) && isSpyderDirectory(directories[i].getNavOrd().toString()))
				folderList.addItem(directories[i].getFileName());

		return folderList;
	}

	/**
	 * Same steps as listDirectories, but looks in the stringTable[44] sub-folder.
	 */
	private final BList listPropertyFolders(String navOrd)
	{
		boolean flag = BMigratorDialog.migrationActive;
		BDirectory configDir = null;

		if (navOrd == null)
		{
			return null;
		}
		configDir = (BDirectory)BOrd.make(navOrd).get();
		BFileSpace fileSpace = configDir.getFileSpace(); // Get the filespace

		navOrd = configDir.getFilePath().toString();
		int p = navOrd.lastIndexOf(stringTable[35]);
		navOrd = navOrd.substring(p + stringTable[35].length());
		navOrd += stringTable[44];

		BIFile bIFile = fileSpace.findFile(new FilePath(navOrd));
		if ((bIFile == null) || !(bIFile instanceof BDirectory))
			return null;

		BIFile directories[] = ((BDirectory)bIFile).listFiles();
		BList folderList = new BList();
		for (int i = 0; (flag && i == 0) || (i < directories.length); i++)
			folderList.addItem(directories[i].getFileName());

		return folderList;
	}

	/**
	 * Accepts a folder only when it contains all three of stringTable[34], [38] and [37], and the
	 * root element of the [37] file is named stringTable[36]. Any exception, including a file that
	 * is not XML, prints a stack trace and gives false.
	 */
	private final boolean isSpyderDirectory(String navOrd)
	{
		if (navOrd == null)
			return false;
		try
		{
			BDirectory configDir = (BDirectory)BOrd.make(navOrd).get();
			BFileSpace fileSpace = configDir.getFileSpace(); // Get the filespace
			navOrd = configDir.getFilePath().toString(); // Make this a String
			int p = navOrd.lastIndexOf(stringTable[35]);
			navOrd = navOrd.substring(p + stringTable[35].length());
			try
			{
				// findFile returns null for a missing path, so each absent entry rejects the
				// folder before any parsing.
				if (fileSpace.findFile(new FilePath(navOrd + stringTable[34])) == null)
					return false;
				if (fileSpace.findFile(new FilePath(navOrd + stringTable[38])) == null)
					return false;
				if (fileSpace.findFile(new FilePath(navOrd + stringTable[37])) == null)
					return false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			BIFile engineFile = fileSpace.makeFile(new FilePath(navOrd + stringTable[37]));
			XElem xml = parseFile(engineFile);
			String name = xml.name();
			if (name.compareTo(stringTable[36]) == 0)
			{ // Good to go here
			}
			else
			{
				System.out.println(stringTable[33]);
				return false;
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True when no element of the tree has an m attribute whose module part equals
	 * stringTable[59]. The module part is the text after the first '=', so an m of p=X gives X,
	 * and a value without '=' is taken whole. A missing or unreadable m counts as no module, so a
	 * tree with no m attributes at all counts as already migrated.
	 */
	private final boolean isAlreadyMigrated(XElem elem)
	{
		boolean flag = BMigratorDialog.migrationActive;
		String moduleName = null;

		try
		{
			moduleName = elem.get("m");
			moduleName = moduleName.substring(moduleName.indexOf("=") + 1);
		}
		catch (Exception ex)
		{
			// do nothing
		}

		if ((moduleName != null) && moduleName.equals(stringTable[59]))
			return false;

		// Any child tree that still names the module makes the whole tree count as not migrated.
		XElem xelem2[] = elem.elems();
		for (int i = 0; (flag && i == 0) || ((xelem2 != null) && (i < xelem2.length)); i++)
			if (!isAlreadyMigrated(xelem2[i]))
				return false;

		return true;
	}

	/**
	 * The icon ord is stringTable[90], this type's module name and stringTable[91] joined, so the
	 * icon comes from the module this class is loaded from.
	 */
	public BIcon getIcon()
	{
		return BIcon.make(new StringBuffer(stringTable[90]).append(TYPE.getModule().getModuleName()).append(stringTable[91]).toString());
	}

	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Static package-level bridges: each forwards to the private method of the given instance with
	 * the same arguments, so other classes in the package can run the migration steps.
	 */
	static final boolean migrateStationFor(BHoneywellSpyderMigrationUtility migrator, String s, Map map)
	{
		return migrator.migrateStation(s, map);
	}

	static final boolean migrateDirectoryEntriesFor(BHoneywellSpyderMigrationUtility migrator, BDirectory bdirectory, BDirectory bdirectory1, Map map)
	{
		return migrator.migrateDirectoryEntries(bdirectory, bdirectory1, map);
	}

	static final boolean migrateXmlFilesFor(BHoneywellSpyderMigrationUtility migrator, BDirectory bdirectory, BDirectory bdirectory1, Map map)
	{
		return migrator.migrateXmlFiles(bdirectory, bdirectory1, map);
	}

	static final boolean migrateSelectedFor(BHoneywellSpyderMigrationUtility migrator, BDirectory bdirectory, BDirectory bdirectory1, Map map)
	{
		return migrator.migrateSelected(bdirectory, bdirectory1, map);
	}

	static final boolean migrateXmlFilesFlaggedFor(BHoneywellSpyderMigrationUtility migrator, BDirectory bdirectory, BDirectory bdirectory1, Map map)
	{
		return migrator.migrateXmlFilesFlagged(bdirectory, bdirectory1, map);
	}

	static final boolean migrateFolderTreeFor(BHoneywellSpyderMigrationUtility migrator, BDirectory bdirectory, BDirectory bdirectory1, boolean migrateAll, Map map, boolean recursive)
	{
		return migrator.migrateFolderTree(bdirectory, bdirectory1, migrateAll, map, recursive);
	}

	static final boolean migratePropertyFilesFor(BHoneywellSpyderMigrationUtility migrator, String s, Map map)
	{
		return migrator.migratePropertyFiles(s, map);
	}

	/**
	 * Reloads the item list for the given directory ord through populateList.
	 */
	static final void refreshOptions(BHoneywellSpyderMigrationUtility migrator, BOrd bord)
	{
		migrator.populateList(bord);
	}

	static final void startMigrationFor(BHoneywellSpyderMigrationUtility migrator, BWidget bwidget)
	{
		migrator.startMigration(bwidget);
	}

	/**
	 * Package-level accessors hand other classes in the package the instance's widgets and file
	 * system, plus the shared lexicon and option texts.
	 */
	static BCheckList getItemList(BHoneywellSpyderMigrationUtility hsm) { return hsm.itemList; }
	static BButton getMigrateButton(BHoneywellSpyderMigrationUtility hsm) { return hsm.migrateButton; }
	static BListDropDown getTypeDropDown(BHoneywellSpyderMigrationUtility hsm) { return hsm.typeDropDown; }

	static Lexicon getLexicon() { return lexicon; }

	static String getOptionStations() { return optionStations; }
	static String getOptionSpyderStations() { return optionSpyderStations; }
	static String getOptionGraphics() { return optionGraphics; }
	static String getOptionSchedules() { return optionSchedules; }
	static String getOptionTrends() { return optionTrends; }
	static String getOptionPatterns() { return optionPatterns; }
	static String getOptionProperties() { return optionProperties; }

	static BButton getBrowseSourceButton(BHoneywellSpyderMigrationUtility hsm) { return hsm.browseSourceButton; }
	static BButton getBrowseTargetButton(BHoneywellSpyderMigrationUtility hsm) { return hsm.browseTargetButton; }
	static BTextField getSourcePathField(BHoneywellSpyderMigrationUtility hsm) { return hsm.sourcePathField; }
	static BTextField getTargetPathField(BHoneywellSpyderMigrationUtility hsm) { return hsm.targetPathField; }
	static BFileSystem getFileSystem(BHoneywellSpyderMigrationUtility hsm) { return hsm.fileSystem; }

	/**
	 * Restores defaults: errorKey to its general message key, the three noted flags to false,
	 * widget references to null and fileSystem to BFileSystem.INSTANCE. sourcePrefix is static and
	 * is not touched here.
	 */
	private void resetState()
	{
		errorKey = stringTable[62];
		spyderTypeNoted = false;
		spyderRefNoted = false;
		spyderPointNoted = false;
		sourcePathField = null;
		itemList = null;
		targetPathField = null;
		typeDropDown = null;
		fileSystem = BFileSystem.INSTANCE;
		migrateButton = null;
		browseSourceButton = null;
		browseTargetButton = null;
		selectAllButton = null;
		clearButton = null;
	}

	/**
	 * Holds the Class passed to Sys.loadType; filled on first use in the TYPE initializer.
	 */
	static Class typeClass;

	// Declared before the fields below, whose initializers read it
	static private final String stringTable[] =
	{
		decodeString(decodeChars("O;\010S:N\031\024Q:N.\037T:\006")), decodeString(decodeChars("O;\010S:N\031\024Q:N.\037T:")), decodeString(decodeChars("Q$\025B3Y")), decodeString(decodeChars("O;\010S:N\033\036^1Hq")), decodeString(decodeChars("R*\034R")),
		decodeString(decodeChars("O;\010S:N\017\024A6_.K")), decodeString(decodeChars("O;\010S:N\033\036^1H")), decodeString(decodeChars("O;\010S:N\017\024A6_.")), decodeString(decodeChars("R$\005z6[9\020C:X")), decodeString(decodeChars("O.\035R<H\012\035[")),
		decodeString(decodeChars("Q\042\026E>H.")), decodeString(decodeChars("_$\037C:R?")), decodeString(decodeChars("W\042\037SqL*\005C:N%\002")), decodeString(decodeChars("W\042\037S\023])\024[")), decodeString(decodeChars("O$\004E<Y\007\020U:P")),
		decodeString(decodeChars("_*\037T:P")), decodeString(decodeChars("W\042\037Sq[9\020G7U(\002")), decodeString(decodeChars("U?\024Z,p*\023R3")), decodeString(decodeChars("P\042\002C")), decodeString(decodeChars("W\042\037SqL9\036G:N?\030R,")),
		decodeString(decodeChars("W\042\037SqO(\031R;I'\024D")), decodeString(decodeChars("_*\037T:P")), decodeString(decodeChars("Z\042\035Re")), decodeString(decodeChars("W\042\037SqH9\024Y;O")), decodeString(decodeChars("^9\036@,Y")),
		decodeString(decodeChars("W\042\037SqO?\020C6S%\002")), decodeString(decodeChars("H\042\005[:")), decodeString(decodeChars("H*\003P:H\007\020U:P")), decodeString(decodeChars("\022e_")), decodeString(decodeChars("_'\024V-")),
		decodeString(decodeChars("W\042\037SqO;\010S:N\030\005V+U$\037D")), decodeString(decodeChars("Q\042\026E>H.")), decodeString(decodeChars("U?\024Z,t\042\037C")), decodeString(decodeChars("r$\005\027>\0348\001N;Y9QD+]?\030X1\006k\030C,\034.\037P6R.QQ6P.Q_>Ok\020Y0H#\024E\177N$\036C")), decodeString(decodeChars("\023/\024A6_.\002")),
		decodeString(decodeChars("Z\042\035Re")), decodeString(decodeChars("O;\010S:N\016\037P6R.")), decodeString(decodeChars("\023.\037P6R._O2P")), decodeString(decodeChars("\023'\030U-]9\010")), decodeString(decodeChars("Q\042\026E>H.\025")),
		decodeString(decodeChars("n.\027R-Y%\022R\177H2\001R,")), decodeString(decodeChars("\0239\024Q:N.\037T:h2\001R,\022;\003X/Y9\005^:O")), decodeString(decodeChars("\023/\024A6_.%N/Y8_G-S;\024E+U.\002")), decodeString(decodeChars("x.\007^<Yk\005N/Y8")), decodeString(decodeChars("\023;\003X/Y9\005^:O")),
		decodeString(decodeChars("\023;\036^1H\037\010G:Oe\001E0L.\003C6Y8")), decodeString(decodeChars("\023;\003X/Y9\005^:O\011\020T4I;")), decodeString(decodeChars("H2\001R,\022;\003X/Y9\005^:O")), decodeString(decodeChars("l$\030Y+\034?\010G:O")), decodeString(decodeChars("\0228\022_:X>\035R")),
		decodeString(decodeChars("L*\005C:N%\002")), decodeString(decodeChars("\022?\003R1X")), decodeString(decodeChars("\0223\034[")), decodeString(decodeChars("\022)\020\134")), decodeString(decodeChars("Xv\002G&X.\003s:J\042\022R")),
		decodeString(decodeChars("Xq")), decodeString(decodeChars("Nv\002G&X.\003e:Z.\003R1_.")), decodeString(decodeChars("Lv\002G&X.\003g0U%\005")), decodeString(decodeChars("Nq")), decodeString(decodeChars("P.\026V<E\030\001N;Y9")),
		decodeString(decodeChars("Lq")), decodeString(decodeChars("X.\007^<Y8")), decodeString(decodeChars("Q$\025B3Y\006\030D,U%\026")), decodeString(decodeChars("_#\024T4z*\030[:X")), decodeString(decodeChars("O;\010S:N\031\024Q:N.\037T:q\042\026E>H$\003")),
		decodeString(decodeChars("P.\026V<E\002\037D+]'\035R;")), decodeString(decodeChars("\034\042\002\0271S?Q^1O?\020[3Y/")), decodeString(decodeChars("L$\030Y+q$\025B3Y\006\030D,U%\026")), decodeString(decodeChars("N.\027R-Y%\022R\022S/\004[:q\042\002D6R,")), decodeString(decodeChars("O;\010S:N\006\030P-]?\036E")),
		decodeString(decodeChars("Q$\025B3Y8<^,O\042\037P")), decodeString(decodeChars("h#\024\0273Y,\020T&\034&\036S*P.Q^,\034%\036C\177U%\002C>P'\024S")), decodeString(decodeChars("O;\010S:N\033\036^1H\006\030P-]?\036E")), decodeString(decodeChars("L*\005C:N%\002")), decodeString(decodeChars("O?\020C6S%\002u>_ \004G")),
		decodeString(decodeChars("O(\031R;I'\024D")), decodeString(decodeChars("\022;\020C+Y9\037")), decodeString(decodeChars("R$8C:Q8")), decodeString(decodeChars("O;\010S:N\030\005V+U$\037D")), decodeString(decodeChars("L9\036G:N?\030R,~*\022\134*L")),
		decodeString(decodeChars("\022,\003V/T\042\022")), decodeString(decodeChars("[9\020G7U(\002")), decodeString(decodeChars("H9\024Y;O")), decodeString(decodeChars("\0238\005V+U$\037D")), decodeString(decodeChars("N")),
		decodeString(decodeChars("Q$\025B3Y")), decodeString(decodeChars("R$%V-[.\005")), decodeString(decodeChars("R$\042X*N(\024")), decodeString(decodeChars("O*\034R\031S'\025R-")), decodeString(decodeChars("o.\035R<Hk\020C\177P.\020D+\034$\037R\177U?\024Z\177H$QZ6[9\020C:\022")),
		decodeString(decodeChars("Q$\025B3Yq^\030")), decodeString(decodeChars("\023\042\022X1\022;\037P")), decodeString(decodeChars("\023(\036Y+N$\035[:N8")), decodeString(decodeChars("\023(\036Y+N$\035[:N8^")), decodeString(decodeChars("\0238\005V+U$\037D\035](\032B/")),
		decodeString(decodeChars("\023(\036Y9U,_O2P")), decodeString(decodeChars("Q$\025B3Y8")), decodeString(decodeChars("_$\037C:R?"))
	};
	public static boolean verbose = false;

	/**
	 * Static fields are initialized in textual order, so stringTable must already exist here, and
	 * lexicon, which reads TYPE's module, must come after this line.
	 */
	public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = BHoneywellSpyderMigrationUtility.loadTypeClass(decodeString(decodeChars("g\007\022X2\022#\036Y:E<\024[3\022&\030P-]?\036Eq~\003\036Y:E<\024[3o;\010S:N\006\030P-]?\030X1i?\030[6H2J")), false)) : typeClass);
	/**
	 * Static, so a prefix learned while rewriting one file stays in effect for later files and
	 * later instances until another matching m attribute replaces it.
	 */
	private static String sourcePrefix = null;
	/**
	 * Lexicon of this type's own module; the option constants below read it, so it must be
	 * initialized first.
	 */
	private static Lexicon lexicon = Lexicon.make(TYPE.getModule().getModuleName());
	/**
	 * Display texts of the seven types, built from the same keys as the drop-down entries so the
	 * selected text can be compared with equals.
	 */
	private static final String optionStations = lexicon.getText(stringTable[25]);
	private static final String optionSpyderStations = lexicon.getText(stringTable[30]);
	private static final String optionGraphics = lexicon.getText(stringTable[16]);
	private static final String optionSchedules = lexicon.getText(stringTable[20]);
	private static final String optionTrends = lexicon.getText(stringTable[23]);
	private static final String optionPatterns = lexicon.getText(stringTable[12]);
	private static final String optionProperties = lexicon.getText(stringTable[19]);

	/**
	 * Lexicon key of the missing-module message; checkRequiredModules replaces it before each
	 * group of module lookups.
	 */
	private String errorKey;
	/**
	 * Per-file flags, one per target module, set once that module's m declaration has been written
	 * into the current file; the migration routines clear them after each saved file.
	 */
	private boolean spyderTypeNoted;
	private boolean spyderRefNoted;
	private boolean spyderPointNoted;
	private BTextField sourcePathField;
	private BCheckList itemList;
	private BTextField targetPathField;
	private BListDropDown typeDropDown;
	/**
	 * Shared file system used for every makeDir, makeFile and delete; resetState sets it to
	 * BFileSystem.INSTANCE.
	 */
	private BFileSystem fileSystem;
	private BButton migrateButton;
	private BButton browseSourceButton;
	private BButton browseTargetButton;
	private BButton selectAllButton;
	private BButton clearButton;

	/**
	 * Loads a class by name; when flag is false the component type of the loaded class is returned
	 * instead, which is null unless it is an array class. A ClassNotFoundException becomes a
	 * NoClassDefFoundError carrying the same message.
	 */
	static Class loadTypeClass(String s, boolean flag)
	{
		try
		{
			Class class1 = Class.forName(s);
			if (!flag)
				class1 = class1.getComponentType();
			return class1;
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			String s1 = classnotfoundexception.getMessage();
			throw new NoClassDefFoundError(s1);
		}
	}

	/**
	 * Strings of two or more characters come back as character arrays unchanged; a one-character
	 * string has its character XORed with SINGLE_CHAR_KEY.
	 */
	private static char[] decodeChars(String s)
	{
		char ac[] = s.toCharArray();
		int length;
		do
		{
			length = ac.length;
			if (length >= 2)
				return ac;
		}
		while (length == 0);
		ac[0] ^= SINGLE_CHAR_KEY;
		return ac;
	}

	/**
	 * Restores each character by XOR with one of five fixed keys chosen by its position modulo
	 * five, changing the array in place, and interns the result so equal entries share one String.
	 */
	private static String decodeString(char ac[])
	{
		int i = 0;
		do
		{
			int j = ac[i];
			switch (i % 5)
			{
			case 0: // '\0'
				j ^= 0x3c;
				break;

			case 1: // '\001'
				j ^= 0x4b;
				break;

			case 2: // '\002'
				j ^= 0x71;
				break;

			case 3: // '\003'
				j ^= 0x37;
				break;

			default:
				j ^= 0x5f;
				break;
			}
			ac[i] = (char)j;
			i++;
		}
		while (i < ac.length);

		return (new String(ac)).intern();
	}

	/**
	 * A compile-time constant, so decodeChars can use it while the table above is being built even
	 * though it is declared last.
	 */
	private static final int SINGLE_CHAR_KEY = 95; //'_'

}
