/*
 * Action handler that selects every item in the utility's list and enables the migrate button. It
 * ignores the event while the list is disabled.
 */
package com.honeywell.migrator;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.ListSelection;

final class SelectAllSubscriber extends WidgetSubscriber
{
   SelectAllSubscriber( BHoneywellSpyderMigrationUtility util )
   {
      owner = util;
   }

   public final void actionPerformed( BWidgetEvent e ) {
      if ( BHoneywellSpyderMigrationUtility.getItemList( owner ).getEnabled() == false )
         return;
      // Installed on the list before selectAll, so the list shows every row as selected.
      ListSelection selection = new ListSelection();
      BHoneywellSpyderMigrationUtility.getItemList( owner ).setSelection( selection );
      selection.selectAll();
      BHoneywellSpyderMigrationUtility.getMigrateButton( owner ).setEnabled( true );
   }

   final BHoneywellSpyderMigrationUtility owner;
}
