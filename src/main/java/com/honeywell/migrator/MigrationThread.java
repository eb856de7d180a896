/*
 * Runs one migration away from the UI thread. It reads the kind, source and target from the
 * utility's fields and starts the wait dialog thread. It then hands the work to the utility's
 * migrate method for that kind, which fills a results map with one entry per item. Afterwards it
 * closes the wait dialog and shows the results as an indented report. The wait dialog is started
 * before the work and closed before any result dialog opens.
 */
package com.honeywell.migrator;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.file.BDirectory;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/**
 * Migrates the selected items of the chosen kind from the source folder to the
 * target folder behind the wait dialog, then reports what became of each item.
 */
class MigrationThread extends Thread
{
   /**
    * util supplies the fields read in run; widget parents the result dialogs.
    */
   public MigrationThread( BHoneywellSpyderMigrationUtility util, WaitDialogThread waitDialogThread, BWidget widget )
   {
      super();
      owner =                 util;
      this.waitDialogThread = waitDialogThread;
      this.widget =           widget;
   }

   public void run()
   {
      // Trimmed because it is matched to the option strings with equals; an unmatched kind runs no
      // branch, leaves done false and gives the error dialog.
      String type =   BHoneywellSpyderMigrationUtility.getTypeDropDown( owner ).getSelectedItem().toString().trim();
      String source = BHoneywellSpyderMigrationUtility.getSourcePathField( owner ).getText();
      String target = BHoneywellSpyderMigrationUtility.getTargetPathField( owner ).getText();
      // A TreeMap lists items in key order, so "Lab" reports before "Office" whatever order they
      // migrate in.
      Map results =   new TreeMap();
      boolean done =  false;

      // Set before start() so the type is in place before the thread begins.
      waitDialogThread.setMigrationType( type );
      waitDialogThread.start();
      try
      {
         // Both folders are resolved before any branch; makeDir creates a missing target and
         // throws if it cannot, so then no item is migrated.
         BDirectory sourceDir = (BDirectory)BOrd.make( source ).get();
         BDirectory targetDir = BHoneywellSpyderMigrationUtility.getFileSystem( owner ).makeDir( new FilePath( target ) );
         // The Stations and Properties branches take the source path text rather than sourceDir.
         if ( type.equals( BHoneywellSpyderMigrationUtility.getOptionStations() ) )
            done = BHoneywellSpyderMigrationUtility.migrateStationFor( owner, source, results );
         else if ( type.equals( BHoneywellSpyderMigrationUtility.getOptionSpyderStations() ) )
            done = BHoneywellSpyderMigrationUtility.migrateDirectoryEntriesFor( owner, sourceDir, targetDir, results );
         else if ( type.equals( BHoneywellSpyderMigrationUtility.getOptionGraphics() ) )
            done = BHoneywellSpyderMigrationUtility.migrateXmlFilesFlaggedFor( owner, sourceDir, targetDir, results );
         else if ( type.equals( BHoneywellSpyderMigrationUtility.getOptionSchedules() ) )
            done = BHoneywellSpyderMigrationUtility.migrateSelectedFor( owner, sourceDir, targetDir, results );
         else if ( type.equals( BHoneywellSpyderMigrationUtility.getOptionTrends() ) )
            done = BHoneywellSpyderMigrationUtility.migrateXmlFilesFor( owner, sourceDir, targetDir, results );
         else if ( type.equals( BHoneywellSpyderMigrationUtility.getOptionPatterns() ) )
            done = BHoneywellSpyderMigrationUtility.migrateFolderTreeFor( owner, sourceDir, targetDir, false, results, false );
         else if ( type.equals( BHoneywellSpyderMigrationUtility.getOptionProperties() ) )
            done = BHoneywellSpyderMigrationUtility.migratePropertyFilesFor( owner, source, results );
      }
      catch ( Exception e )
      {
         // An exception stops the migration with done still false; results keep the items finished
         // before it, so the error report lists them.
         e.printStackTrace();
      }
      // Runs on success and after an exception alike.
      closeWaitDialog();

      Lexicon lexicon = BHoneywellSpyderMigrationUtility.getLexicon();
      // An empty indent puts item names at the left margin.
      String report = report( results, "" );
      if ( done )
         BDialog.message( widget, lexicon.getText( "resultsTitle" ), report );
      else
         BDialog.error( widget, lexicon.getText( "resultsTitle" ), report + lexicon.getText( "failed" ) );
   }

   // The wait dialog opens on its own thread: close it once it shows, however soon the work ends
   private void closeWaitDialog()
   {
      try
      {
         do
         {
            // closeDialog may run before the dialog has shown, so it is repeated until the wait
            // thread ends, each round waiting up to 50 ms.
            waitDialogThread.closeDialog();
            waitDialogThread.join( 50 );
         }
         while ( waitDialogThread.isAlive() );
      }
      catch ( InterruptedException e ) { }
   }

   // A line per item; the files of an item (a map) follow it, indented
   private static String report( Map results, String indent )
   {
      StringBuffer text = new StringBuffer();
      for ( Iterator it = results.entrySet().iterator(); it.hasNext(); )
      {
         // A Map value holds an item's files, for example {"Plant1": {"ahu.xml": "Migrated"}}
         // gives "Plant1\n    ahu.xml: Migrated\n", each level indented four more spaces.
         Map.Entry entry = (Map.Entry)it.next();
         text.append( indent ).append( entry.getKey() );
         if ( entry.getValue() instanceof Map )
            text.append( '\n' ).append( report( (Map)entry.getValue(), indent + "    " ) );
         else
            text.append( ": " ).append( entry.getValue() ).append( '\n' );
      }
      return text.toString();
   }

   /**
    * Shared by run and closeWaitDialog.
    */
   private final WaitDialogThread waitDialogThread;
   private final BWidget widget;

   final BHoneywellSpyderMigrationUtility owner;
}
