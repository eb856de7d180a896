/*
 * Mouse handler that keeps the migrate button in step with the item list after each release:
 * disabled when nothing is selected, and enabled when at least one item is.
 */
package com.honeywell.migrator;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Responds to user selection of list item.  Determine list state and if items selected
 * enable migrate button.
 *
 */
final class SelectionSubscriber extends WidgetSubscriber
{
   SelectionSubscriber( BHoneywellSpyderMigrationUtility util )
   {
      owner =     util;
   }

   public final void mouseReleased( BMouseEvent e )
   {
      // With zero items selected, the method returns early unless migrationActive is set. Even
      // then, the second check below fails, so the button stays disabled.
      if ( BHoneywellSpyderMigrationUtility.getItemList( owner ).getSelectedItems().length == 0 )
      {
         BHoneywellSpyderMigrationUtility.getMigrateButton( owner ).setEnabled( false );
         if( !BMigratorDialog.migrationActive ) return;
      }
      if ( BHoneywellSpyderMigrationUtility.getItemList( owner ).getSelectedItems().length > 0 )
      {
         BHoneywellSpyderMigrationUtility.getMigrateButton( owner ).setEnabled( true );
      }
   }

   final BHoneywellSpyderMigrationUtility owner;
}
