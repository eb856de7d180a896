/*
 * Lets the user pick a directory for a text field. The field's current text seeds the chooser, the
 * chosen ord is written back to the field, and the utility can optionally refresh its options from
 * it. A chosen value whose text matches strings[1] is replaced by strings[0] followed by the Baja
 * home path, with backslashes turned into forward slashes.
 */
package com.honeywell.migrator;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.ui.BTextField;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.util.TextUtil;

/**
 * Handles the process where user browses for an ord via the directory chooser.
 */
class DirectoryChooserSubscriber extends WidgetSubscriber
{
   /**
    * reset runs before the fields are assigned, so the textField and flag passed in are what
    * remain.
    */
   public DirectoryChooserSubscriber( BHoneywellSpyderMigrationUtility util, BTextField textField, boolean updateFields )
   {
      owner =             util;
      reset();
      this.textField =    textField;
      updateField =       updateFields;
   }

   public void actionPerformed( BWidgetEvent event )
   {
      BDirectoryChooser dirChooser = BDirectoryChooser.make( event.getWidget() );
      String textOrd = textField.getText().trim();
      // Blank text leaves the chooser at its default starting directory.
      if ( textOrd.equals( "" ) == false )
      {
         try
         {
            // An ord that cannot be made or used is ignored, and the chooser still opens.
            dirChooser.setCurrentDirectory( BOrd.make( textOrd ) );
         } catch ( Exception e ) { }
      }
      BOrd dir = dirChooser.show();
      // A null result leaves both the field and the options unchanged.
      if ( dir != null )
      {
         textField.setText( dir.toString() );
         // Compares the field text after setText, so the ord's string form is what gets matched.
         if( textField.getText().equals( strings[1] ) )
         {
             // Backslashes become forward slashes, so C:\niagara turns into C:/niagara after the
             // prefix.
             dir = BOrd.make( strings[0] + TextUtil.replace( Sys.getBajaHome().toString(), "\\", "/" ) );
             textField.setText( dir.toString() );
         }
         // Only instances built with updateFields set to true refresh the utility, and they pass
         // the possibly rewritten dir.
         if ( updateField )
            BHoneywellSpyderMigrationUtility.refreshOptions( owner, dir );
      }
   }

   //////////////////////////////////////////////////////////////////
   // Fields
   //////////////////////////////////////////////////////////////////

   private BTextField textField;
   private boolean    updateField;

   private static final String[] strings;
   static
   {
      String a          = "T@-%\013";
      String b          = "T@-%\013\023";
      String[] c     = new String[2];
        c[0]            = decodeString( a.toCharArray() );
        c[1]            = decodeString( b.toCharArray() );
      strings        = c;
   }

   /**
    * Keys 50, 41, 65, 64 and 49 cycle by index modulo 5. Unlike the other classes, there is no
    * extra step for short constants.
    */
   private static String decodeString( char[] carr )
   {
      int len = carr.length; int index = 0;
      while( index < len )
      {
         switch( index % 5 )
         {
            case 0 : carr[index] = (char)( carr[index] ^ 50 ); break;
            case 1 : carr[index] = (char)( carr[index] ^ 41 ); break;
            case 2 : carr[index] = (char)( carr[index] ^ 65 ); break;
            case 3 : carr[index] = (char)( carr[index] ^ 64 ); break;
            case 4 : carr[index] = (char)( carr[index] ^ 49 ); break;
         }
         index++;
      }
      return new String( carr ).intern();
   }

   private final void reset()
   {
      textField =    null;
      updateField =  false;
   }

   final BHoneywellSpyderMigrationUtility owner;
}
