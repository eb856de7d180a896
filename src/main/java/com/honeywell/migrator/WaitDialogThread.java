/*
 * A Thread that opens a BWaitDialog from run, so the dialog opens on the new thread once start is
 * called. The caller can later close it through closeDialog. The dialog is created in the
 * constructor, with a title looked up in the utility's lexicon. setMigrationType must be called
 * before start, because run copies the type into the dialog just before opening it.
 */
package com.honeywell.migrator;

import javax.baja.ui.BWidget;

class WaitDialogThread extends Thread
{
   public WaitDialogThread( BHoneywellSpyderMigrationUtility util, BWidget widget )
   {
      super();
      owner          = util;
      // reset clears every field first. widget and waitDialog are assigned next, so only
      // migrationType stays null until it is set.
      reset();
      this.widget    = widget;
      waitDialog     = new BWaitDialog( this.widget, BHoneywellSpyderMigrationUtility.getLexicon().getText( dialogTitle ) );
   }

   public void setMigrationType( String type )
   {
      migrationType = type;
   }

   public void closeDialog()
   {
      // Delegates to closeWaitDialog, which does nothing if the dialog is not showing, for example
      // when called before run has opened it.
      waitDialog.closeWaitDialog();
   }

   public void run()
   {
      waitDialog.setMigrationType( migrationType );
      waitDialog.open();
   }

   //////////////////////////////////////////////////////////////////////////
   // Private Fields
   //////////////////////////////////////////////////////////////////////////

   private BWaitDialog     waitDialog;
   private BWidget         widget;

   private static final String dialogTitle;
   static
   {
      String a          = "F*J\014\033X?O\035";
      // A lexicon key, decoded once at class load and used for the dialog title.
      dialogTitle = decodeString( a.toCharArray() );
   }

   private static String decodeString( char[] carr )
   {
      int len = carr.length; int index = 0;
      while( index < len )
      {
         switch( index % 5 )
         {
            case 0 : carr[index] = (char)( carr[index] ^  49 ); break;
            case 1 : carr[index] = (char)( carr[index] ^  75 ); break;
            case 2 : carr[index] = (char)( carr[index] ^  35 ); break;
            case 3 : carr[index] = (char)( carr[index] ^ 120 ); break;
            case 4 : carr[index] = (char)( carr[index] ^  79 ); break;
         }
         index++;
      }
      return new String( carr ).intern();
   }

   private String migrationType;

   private final void reset()
   {
      waitDialog     = null;
      widget         = null;
      migrationType  = null;
   }

   final BHoneywellSpyderMigrationUtility owner;
}
