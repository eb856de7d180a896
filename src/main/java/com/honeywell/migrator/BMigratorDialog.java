/*
 * Defines a Niagara dialog type whose icon is built from two constant strings joined around the
 * module name of the dialog's own registered type. The two strings are decoded once, in the static
 * initializer. The public static migrationActive flag is kept here but is read by BWaitDialog.open
 * and SelectionSubscriber, not by this class.
 */
package com.honeywell.migrator;

import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * Dialog to perform the migration
 */
public class BMigratorDialog extends BDialog
{
   public BMigratorDialog(BWidget parent, String title, boolean isModal, BWidget content) 
   {
      super(parent, title, isModal, content);
   }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

   public Type getType() { return TYPE; }
   /**
    * Registered type. getIcon takes the module name from it, and it is initialized before the
    * static block that fills strings.
    */
   public static final Type TYPE = Sys.loadType(BMigratorDialog.class);

    ////////////////////////////////////////////////////////////////
    // Icon
    ////////////////////////////////////////////////////////////////

   public BIcon getIcon() {
      // The icon ord is strings[0], then the module name, then strings[1].
      return BIcon.make( strings[0] + TYPE.getModule().getModuleName() + strings[1] );
   }

   private static final String[] strings;
   public  static boolean        migrationActive;

   static
   {
      String a          = "\024\025\177\026f\034@4L";
      String b          = "V\023x\014dW\012u\004";

      // Runs once at class load, so getIcon always sees the decoded values.
      strings        = decodeStrings( a, b );
   }

   private static String[] decodeStrings( String a, String b )
   {
      String[] retVal = new String[2];
      retVal[0] = decodeString( toChars( a ) );
      retVal[1] = decodeString( toChars( b ) );
      return retVal;
   }

   // constants shorter than two characters get an extra key on their first character
   private static char[] toChars( String s )
   {
      char[] carr = s.toCharArray();
      if ( carr.length < 2 ) carr[0] = (char)( carr[0] ^ 0xa );
      return carr;
   }

   /**
    * Each character is XORed with one of five keys chosen by its index modulo 5. For example,
    * index 7 gives 7 % 5 = 2 and so key 27. The array is changed in place and the resulting string
    * is interned.
    */
   private static String decodeString( char[] carr )
   {
      int len = carr.length; int index = 0;
      while( index < len )
      {
         switch( index % 5 )
         {
            case 0 : carr[index] = (char)( carr[index] ^ 121 ); break;
            case 1 : carr[index] = (char)( carr[index] ^ 122 ); break;
            case 2 : carr[index] = (char)( carr[index] ^  27 ); break;
            case 3 : carr[index] = (char)( carr[index] ^  99 ); break;
            case 4 : carr[index] = (char)( carr[index] ^  10 ); break;
         }
         index++;
      }
      return new String( carr ).intern();
   }

}
