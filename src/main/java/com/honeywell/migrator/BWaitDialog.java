/*
 * A modal wait dialog that shows an image and a label naming the current migration type, and that
 * the user cannot close. open builds its content fresh each time, and windowClosed reopens the
 * dialog unless allowClose is set, which only closeWaitDialog does. Callers therefore set the
 * migration type, call open, and later call closeWaitDialog to dismiss it. Its label and image
 * strings come from four constants decoded once at class load.
 */
package com.honeywell.migrator;

import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BCanvasPane;

public class BWaitDialog extends BDialog
{
   /**
    * Guards closing. open resets it to false, and closeWaitDialog sets it to true just before
    * calling close.
    */
   public static final Property allowClose = newProperty(0, false, null);

   public BWaitDialog()
   {
      super();
      reset();
   }

   /**
    * Modal, because the third BDialog argument is true.
    */
   public BWaitDialog( BWidget parent, String title )
   {
      super( parent, title, true );
      reset();
   }

   public boolean getAllowClose() { return getBoolean(allowClose); }
   public void setAllowClose(boolean v) { setBoolean(allowClose, v, null); }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BWaitDialog.class);

   public void open()
   {
      // Read before super.open, so the verbose flip below uses the flag's value from when open
      // began.
      boolean active = BMigratorDialog.migrationActive;
      BOrd o = BOrd.make( strings[2] + TYPE.getModule().getModuleName() + strings[1] );
      // The label text is the migration type followed by strings[0]. A null type is appended as
      // the text "null".
      BLabel label = new BLabel( BImage.make( o ), migrationType + strings[0] );
      BCanvasPane pane = new BCanvasPane(); pane.add( strings[3], label );
      // A fixed 300 by 40 view. With setResizable(false) below, the user cannot enlarge it.
      pane.setViewSize( BSize.make( 300, 40 ) );
      // allowClose is cleared on every open, so a reopened dialog again resists closing.
      setContent( pane ); setAllowClose( false ); setResizable( false );
      setBoundsCenteredOnScreen();
      super.open();
      // Toggles the utility's verbose flag rather than setting it, so each open that began while
      // migrationActive was true flips it once more.
      if( active ) BHoneywellSpyderMigrationUtility.verbose = !BHoneywellSpyderMigrationUtility.verbose;
   }

   public void closeWaitDialog()
   {
      // Acts only while the dialog is showing. allowClose is set first so that windowClosed does
      // not reopen the dialog.
      if ( isShowing() ) { setAllowClose( true ); close(); }
   }

   /**
    * Runs after any close. If allowClose is still false, open is called again, which rebuilds the
    * content and clears allowClose.
    */
   public void windowClosed(BWindowEvent event)
   {
      super.windowClosed(event);
      // the dialog may only be closed through closeWaitDialog()
      if ( !this.getAllowClose() ) { this.open(); }
   }

   public void setMigrationType(String type)
   {
      migrationType = type;
   }

   private static final String[] strings;
   private String migrationType;

   static
   {
      String a          = "HeAM8\012aZF\177HiZOj\011pVL6F*";
      String b          = "GsRAlFt]O";
      String c          = "\005kW]t\015>\034\007";
      String d          = "\004eQMt";

      // Decoded once at class load. Indexes 0 to 3 of strings are used by open.
      strings        = decodeStrings( a, b, c, d );
   }

   private static String[] decodeStrings( String a, String b, String c, String d )
   {
      String[] retVal = new String[4];
      retVal[0] = decodeString( toChars( a ) );
      retVal[1] = decodeString( toChars( b ) );
      retVal[2] = decodeString( toChars( c ) );
      retVal[3] = decodeString( toChars( d ) );
      return retVal;
   }

   // constants shorter than two characters get an extra key on their first character
   private static char[] toChars( String s )
   {
      char[] carr = s.toCharArray();
      if ( carr.length < 2 ) carr[0] = (char)( carr[0] ^ 0x18 );
      return carr;
   }

   /**
    * The same in-place five-key XOR scheme as the other classes, with different keys. For example,
    * index 3 is XORed with 40.
    */
   private static String decodeString( char[] carr )
   {
      int len = carr.length; int index = 0;
      while( index < len )
      {
         switch( index % 5 )
         {
            case 0 : carr[index] = (char)( carr[index] ^ 104 ); break;
            case 1 : carr[index] = (char)( carr[index] ^   4 ); break;
            case 2 : carr[index] = (char)( carr[index] ^  51 ); break;
            case 3 : carr[index] = (char)( carr[index] ^  40 ); break;
            case 4 : carr[index] = (char)( carr[index] ^  24 ); break;
         }
         index++;
      }
      return new String( carr ).intern();
   }

   /**
    * Called from both constructors, so the migration type stays null until setMigrationType is
    * called.
    */
   private final void reset()
   {
      migrationType  = null;
   }

}
